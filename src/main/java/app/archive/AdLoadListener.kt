/*
 * Fills the home screen's bottom native ad slot when an ad load finishes, and removes the loading
 * placeholder when it fails. onLoaded keeps the ad on the MainActivity and links the headline,
 * body, call-to-action and icon views, found by id, into the NativeAdView. Any asset that is null
 * has its view hidden. It then registers the ad and swaps the shimmer placeholder for the ad view.
 * onError stops the shimmer and hides the whole ad container; both callbacks need these ids in the
 * activity's current layout.
 */
package app.archive

import ads.NativeAdLoader
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.storage.NavigationHelper
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.MainActivity

class AdLoadListener(val activity: MainActivity) : NativeAdLoader.NativeAdListener {
    override fun onLoaded(nativeAds: NativeAd) {
        // Storing the ad on the activity lets other code reach it after this callback returns.
        activity.homeNativeAd = nativeAds
        val mBannerAd = activity.findViewById<NativeAdView?>(R.id.homeBottomBannerAdView)
        // Any exception while binding, such as a failed cast, is swallowed, so the placeholder
        // below is still replaced by the ad view.
        try {
            mBannerAd?.headlineView = activity.findViewById(R.id.tv_title)
            mBannerAd?.bodyView = activity.findViewById(R.id.adDescription)
            // INVISIBLE rather than GONE keeps the view's space, so the ad layout does not shift
            // when an asset is missing.
            if (nativeAds.body == null) {
                mBannerAd?.bodyView?.visibility = View.INVISIBLE
            } else {
                mBannerAd?.bodyView?.visibility = View.VISIBLE
                (mBannerAd?.bodyView as TextView).text = nativeAds.body
            }
            mBannerAd?.callToActionView = activity.findViewById<View>(R.id.btn_click3)
            mBannerAd?.iconView = activity.findViewById<View>(R.id.icon_ad)
            (mBannerAd?.headlineView as TextView).text = nativeAds.headline
            if (nativeAds.headline == null) {
                mBannerAd?.headlineView?.visibility = View.INVISIBLE
            } else {
                mBannerAd?.headlineView?.visibility = View.VISIBLE
                (mBannerAd?.headlineView as TextView).text = nativeAds.headline
            }
            if (nativeAds.callToAction == null) {
                mBannerAd?.callToActionView?.visibility = View.INVISIBLE
            } else {
                mBannerAd?.callToActionView?.visibility = View.VISIBLE
                (mBannerAd?.callToActionView as Button).text = nativeAds.callToAction
            }
            if (nativeAds.icon != null) {
                // Glide gets the application context, so the icon request is not tied to the
                // activity's lifecycle.
                Glide.with((mBannerAd?.iconView as ImageView).context.applicationContext)
                    .load(nativeAds.icon?.drawable)
                    .into(mBannerAd?.iconView as ImageView)
                mBannerAd?.iconView?.visibility = View.VISIBLE
            } else {
                mBannerAd?.iconView?.visibility = View.INVISIBLE
            }
            // This runs after every asset view is assigned, so the SDK sees the final views when
            // the ad is attached.
            mBannerAd?.setNativeAd(nativeAds)
        } catch (e: Exception) {

        }
        // The ad view is shown even when binding above failed part way.
        val mAd = activity.findViewById<NativeAdView>(R.id.homeBottomBannerAdView)
        NavigationHelper.show(mAd)
        NavigationHelper.hide(activity.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container))
        // The shimmer is stopped in its own try so a missing view does not crash the callback.
        try {
            activity.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).stopShimmer()
        } catch (e: Exception) {

        }
    }

    /**
     * A failed load hides the whole ad container rather than leaving an empty slot.
     */
    override fun onError(message: String) {
        try {
            activity.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).stopShimmer()
        } catch (e: Exception) {

        }
        try {
            NavigationHelper.hide(activity.findViewById<ConstraintLayout>(R.id.container_ads))
        } catch (e: Exception) {

        }
    }
}
