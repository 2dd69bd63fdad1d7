/*
 * Requests Google native ads and binds a loaded ad into a NativeAdView's icon, body,
 * call-to-action and headline views. loadNativeAd builds an AdLoader whose success path goes
 * through StatementBinder, which receives this loader and the listener, and whose failure path
 * goes through NativeAdFailureListener. populateNativeAdView fills the views: each one is shown
 * and registered with the ad view only when both the view and the matching ad asset exist, and is
 * hidden otherwise. Any exception while binding hides the whole ad view.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.callbacks.StatementBinder;

import java.util.Objects;

public final class NativeAdLoader {
    public final Activity activity;
    public NativeAd nativeAd;

    public interface NativeAdListener {
        void onLoaded(NativeAd nativeAd);

        void onError(String error);
    }

    public NativeAdLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call builds a new AdLoader with default native options and sends a fresh request.
     */
    public final void loadNativeAd(String adUnitId, NativeAdListener listener) {
        AdLoader adLoader = new com.google.android.gms.ads.AdLoader.Builder(activity, adUnitId)
                .forNativeAd(new StatementBinder(this, listener))
                .withAdListener(new NativeAdFailureListener(listener))
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * textView receives the headline and textView2 the body; any of the four asset views may be
     * null.
     */
    public final void populateNativeAdView(NativeAd nativeAd, NativeAdView nativeAdView, ImageView imageView, TextView textView, TextView textView2, Button button) {
        try {
            // A null nativeAdView throws here and lands in the outer catch, whose own null check
            // then skips hiding.
            Objects.requireNonNull(nativeAdView);
            nativeAdView.setVisibility(View.VISIBLE);
            // Icon and headline are hidden with GONE, which frees their layout space, while body
            // and button use INVISIBLE, which keeps it.
            if (imageView == null || nativeAd.getIcon() == null) {
                if (imageView != null) {
                    try {
                        imageView.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                imageView.setVisibility(View.VISIBLE);
                try {
                    // Glide is bound to the application context, and the icon's drawable is drawn
                    // with corners rounded by a radius of 10 pixels.
                    RequestManager requestManager = Glide.with(imageView.getContext().getApplicationContext());
                    NativeAd.Image icon = nativeAd.getIcon();
                    Objects.requireNonNull(icon);
                    // An image loading error is swallowed; the icon view is still registered
                    // below.
                    requestManager.load(icon.getDrawable()).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(imageView);
                } catch (Exception ignored) {
                }
                nativeAdView.setIconView(imageView);
            }
            if (textView2 == null || nativeAd.getBody() == null) {
                if (textView2 != null) {
                    try {
                        // INVISIBLE keeps the body's space in the layout, so surrounding views do
                        // not shift when an ad has no body.
                        textView2.setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                textView2.setVisibility(View.VISIBLE);
                textView2.setText(nativeAd.getBody());
                nativeAdView.setBodyView(textView2);
            }
            if (button == null || nativeAd.getCallToAction() == null) {
                if (button != null) {
                    try {
                        button.setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (button != null) {
                    button.setVisibility(View.VISIBLE);
                    button.setText(nativeAd.getCallToAction());
                }
                nativeAdView.setCallToActionView(button);
            }
            if (textView == null || nativeAd.getHeadline() == null) {
                if (textView != null) {
                    try {
                        textView.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(nativeAd.getHeadline());
                nativeAdView.setHeadlineView(textView);
            }
            // Called last, after the asset views are registered, so the ad view is handed the ad
            // with its asset views already set.
            nativeAdView.setNativeAd(nativeAd);
        } catch (Exception ignored) {
            // Hiding the whole ad view means a partly bound ad is never left on screen.
            if (nativeAdView != null) {
                try {
                    nativeAdView.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
