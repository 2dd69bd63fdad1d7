/*
 * Static helpers for argument and state checks, null checks, equality, media-URI detection,
 * dp-to-pixel conversion, file-name extraction and ViewModel creation extras. Each check either
 * returns its input or throws at once, so callers can use it inline. The only shared state is the
 * constant attribute-id array.
 */
package app.storage;

import android.content.res.Resources;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import fileextractor.unzip.archiver.rarfile.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Objects;

public final class CommonUtils {
    public static final int[] lottieAttrs = {R.attr.lottie_autoPlay, R.attr.lottie_cacheComposition, R.attr.lottie_colorFilter, R.attr.lottie_enableMergePathsForKitKatAndAbove, R.attr.lottie_fallbackRes, R.attr.lottie_fileName, R.attr.lottie_imageAssetsFolder, R.attr.lottie_loop, R.attr.lottie_progress, R.attr.lottie_rawRes, R.attr.lottie_renderMode, R.attr.lottie_repeatCount, R.attr.lottie_repeatMode, R.attr.lottie_scale, R.attr.lottie_speed, R.attr.lottie_url};

    /**
     * Returns obj unchanged when it is non-null; otherwise the NullPointerException message names
     * the index, e.g. "at index 3".
     */
    public static Object requireNonNullIndex(Object obj, int i) {
        if (obj != null) {
            return obj;
        }
        throw new NullPointerException("at index " + i);
    }

    /**
     * Owners that do not implement HasDefaultViewModelProviderFactory get the fixed fallback
     * CreationExtras.Empty.
     */
    public static final CreationExtras getCreationExtras(ViewModelStoreOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        return owner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
    }

    public static boolean isMediaStoreUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * The message goes through String.valueOf, so a null message becomes the text "null" instead
     * of causing a second failure.
     */
    public static void checkArgument(boolean z, Object obj) {
        if (!z) {
            throw new IllegalArgumentException(String.valueOf(obj));
        }
    }

    public static void checkArgument(boolean z, String str) {
        if (!z) {
            throw new IllegalArgumentException(str);
        }
    }

    public static void checkArgument(boolean z) {
        if (!z) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Zero passes and only negatives throw; the value is returned so the call can wrap an
     * expression.
     */
    public static int checkNonNegative(int i) {
        if (i < 0) {
            throw new IllegalArgumentException();
        }
        return i;
    }

    public static int checkNonNegative(int i, String str) {
        if (i < 0) {
            throw new IllegalArgumentException(str);
        }
        return i;
    }

    /**
     * Works like requireNonNullIndex but takes a caller-supplied message, which String.valueOf
     * turns into text.
     */
    public static Object checkNotNull(Object obj, Object obj2) {
        if (obj != null) {
            return obj;
        }
        throw new NullPointerException(String.valueOf(obj2));
    }

    public static Object requireNonNull(Object obj) {
        Objects.requireNonNull(obj, "Argument must not be null");
        return obj;
    }

    /**
     * A false condition throws IllegalStateException, unlike the checkArgument overloads, which
     * throw IllegalArgumentException.
     */
    public static void checkState(boolean z, String str) {
        if (!z) {
            throw new IllegalStateException(str);
        }
    }

    public static final float dpToPx(View view, int i) {
        Intrinsics.checkParameterIsNotNull(view, "$this$dp");
        Resources resources = view.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so i is scaled by display density: 8 dp at
        // density 2.0 gives 16.0 px.
        return TypedValue.applyDimension(1, (float) i, resources.getDisplayMetrics());
    }

    public static boolean areEqual(Object obj, Object obj2) {
        // The identity test comes first, so two nulls count as equal. Otherwise obj's own equals
        // decides, so areEqual(null, x) is false for any non-null x.
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }

    public static final String fileNameOf(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        // Keeps the text after the last slash, or the whole string when there is no slash:
        // "/a/b.zip" gives "b.zip", "b.zip" stays "b.zip", and "dir/" gives an empty string.
        return StringsKt.substringAfterLast(str, '/', str);
    }
}
