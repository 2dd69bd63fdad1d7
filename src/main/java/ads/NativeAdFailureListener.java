/*
 * Turns a native ad load failure into its error message and passes it to the listener given to
 * loadNativeAd.
 */
package ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class NativeAdFailureListener extends AdListener {
    public final NativeAdLoader.NativeAdListener listener;

    public NativeAdFailureListener(NativeAdLoader.NativeAdListener nativeAdListener) {
        this.listener = nativeAdListener;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        NativeAdLoader.NativeAdListener nativeAdListener = this.listener;
        String message = loadAdError.getMessage();
        // The listener is called without a null check, so it must be non-null.
        nativeAdListener.onError(message);
    }
}
