/*
 * Static helpers: fixed lock-state constants, array allocation, copying and clearing,
 * storage-access URI classification, lenient string formatting, simple geometry, and a failure
 * wrapper paired with its rethrow. isWritableUri combines isExternalStorageDocument,
 * isPrimaryStorageDocument and isAndroidDataDocument, so changing any of those changes its result.
 * failure wraps a throwable in an i8.g_2.a_2, and throwIfFailure recognises that same type and
 * throws its d field.
 */
package app.storage;

import android.app.Activity;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;

import androidx.lifecycle.ViewModelStoreOwner;

import com.mg.zeearchiver.R;

import files.FileUtils;

import hb.m_2;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import ob.s_2;

public final class ResultKt {
    /**
     * Three s_2 values labelled by fixed strings. The two qb.a_2 results below wrap the locked and
     * unlocked states; the unlock-fail state has no result wrapper here.
     */
    public static final s_2 unlockFailState = new s_2("UNLOCK_FAIL");
    public static final s_2 lockedState = new s_2("LOCKED");
    public static final s_2 unlockedState = new s_2("UNLOCKED");
    public static final qb.a_2 lockedResult = new qb.a_2(lockedState);
    public static final qb.a_2 unlockedResult = new qb.a_2(unlockedState);

    /**
     * A capacity of zero gives an empty array, and a negative capacity throws
     * IllegalArgumentException before any allocation.
     */
    public static final Object[] newArray(int i) {
        boolean z = false;
        if (i >= 0) {
            z = true;
        }
        if (z) {
            return new Object[i];
        }
        throw new IllegalArgumentException("capacity must be non-negative.".toString());
    }

    public static final boolean isAndroidDataDocument(Activity activity, Uri uri) {
        // The uri must first have the external-storage authority; only then are the tree document
        // id and ":Android" passed to m_2.W.
        return isExternalStorageDocument(uri) && m_2.W(DocumentsContract.getTreeDocumentId(uri), ":Android", false);
    }

    public static final boolean isExternalStorageDocument(Uri uri) {
        return k4.e_2.d("com.android.externalstorage.documents", uri.getAuthority());
    }

    public static final boolean isPrimaryStorageDocument(Activity activity, Uri uri) {
        // Same shape as isAndroidDataDocument, but the string handed to m_2.W is "primary".
        return isExternalStorageDocument(uri) && m_2.W(DocumentsContract.getTreeDocumentId(uri), "primary", false);
    }

    public static final boolean isWritableUri(Activity activity, String str, Uri uri) {
        k4.e_2.i(activity, "<this>");
        k4.e_2.i(str, "path");
        // SD-card and OTG paths get the same test: the uri must be an external-storage document
        // that is not primary and passes the Android-data check. Any other path needs a primary
        // document that passes that check.
        return FileUtils.isPathOnSdCard(activity, str) ? isExternalStorageDocument(uri) && !isPrimaryStorageDocument(activity, uri) && isAndroidDataDocument(activity, uri) : FileUtils.isPathOnOtg(activity, str) ? isExternalStorageDocument(uri) && !isPrimaryStorageDocument(activity, uri) && isAndroidDataDocument(activity, uri) : isPrimaryStorageDocument(activity, uri) && isAndroidDataDocument(activity, uri);
    }

    public static String lenientFormat(String str, Object... objArr) {
        String name;
        String str2 = str;
        Object[] objArr2 = objArr;
        int i = 0;
        int i2 = 0;
        // The first pass replaces each argument in place with its text, so the caller's array ends
        // up holding strings. An argument whose toString throws becomes "<ClassName@hexhash threw
        // ExceptionClass>", and the exception is logged as a warning.
        while (i2 < objArr2.length) {
            Object obj = objArr2[i2];
            try {
                name = String.valueOf(obj);
            } catch (Exception e) {
                name = obj.getClass().getName();
                String hexString = Integer.toHexString(System.identityHashCode(obj));
                Logger.getLogger("com.google.common.base.Strings").log(Level.WARNING, "Exception during lenientFormat for " + name + '@' + hexString, e);
                name = "<" + name + '@' + hexString + " threw " + e.getClass().getName() + ">";
            }
            objArr2[i2] = name;
            i2++;
        }
        // The initial capacity allows 16 characters per argument on top of the template length.
        StringBuilder sb = new StringBuilder((objArr2.length * 16) + str2.length());
        int i3 = 0;
        // Each "%s" in turn takes the next argument. The loop stops when the arguments run out or
        // no "%s" remains, so ("a %s b %s", 1) gives "a 1 b %s".
        while (i < objArr2.length) {
            int indexOf = str2.indexOf("%s", i3);
            if (indexOf == -1) {
                break;
            }
            sb.append(str2, i3, indexOf);
            sb.append(objArr2[i]);
            i3 = indexOf + 2;
            i++;
        }
        sb.append(str2, i3, str.length());
        // Leftover arguments are added in brackets rather than dropped: ("x %s", 1, 2, 3) gives "x
        // 1 [2, 3]".
        if (i < objArr2.length) {
            sb.append(" [");
            sb.append(objArr2[i]);
            int i4 = i + 1;
            while (i4 < objArr2.length) {
                sb.append(", ");
                sb.append(objArr2[i4]);
                i4++;
            }
            sb.append(']');
        }
        return sb.toString();
    }

    public static final Object[] copyOfArray(Object[] objArr, int i) {
        k4.e_2.i(objArr, "<this>");
        // A larger size pads the copy with nulls and a smaller size truncates it; a negative size
        // throws.
        Object[] copyOf = Arrays.copyOf(objArr, i);
        k4.e_2.h(copyOf, "copyOf(this, newSize)");
        return copyOf;
    }

    public static final Object failure(Throwable th) {
        k4.e_2.i(th, "exception");
        return new i8.g_2.a_2(th);
    }

    public static float distance(float f, float f2, float f3, float f4) {
        // Euclidean distance between (f, f2) and (f3, f4): from (0,0) to (3,4) gives 5.
        return (float) Math.hypot((double) (f3 - f), (double) (f4 - f2));
    }

    public static float lerp(float f, float f2, float f3) {
        // f3 is the weight on f2 against f: lerp(10, 20, 0.25) = 0.75*10 + 0.25*20 = 12.5. Values
        // of f3 outside 0..1 extrapolate.
        return f3 * f2 + (1.0f - f3) * f;
    }

    public static final void clearAt(Object[] objArr, int i) {
        k4.e_2.i(objArr, "<this>");
        objArr[i] = null;
    }

    public static final void clearRange(Object[] objArr, int i, int i2) {
        k4.e_2.i(objArr, "<this>");
        // Clears from i inclusive to i2 exclusive; when i >= i2 the array is left untouched.
        while (i < i2) {
            objArr[i] = null;
            i++;
        }
    }

    public static void setViewTreeViewModelStoreOwner(View view, ViewModelStoreOwner owner) {
        // The owner is stored as a view tag under this id, so a lookup with the same id on this
        // view finds it.
        view.setTag(R.id.view_tree_view_model_store_owner, owner);
    }

    public static final void throwIfFailure(Object obj) {
        try {
            if (obj instanceof i8.g_2.a_2) {
                // Any other value returns normally. For the wrapper, its d field is thrown, and
                // the catch below passes it through sneakyThrow so checked throwables escape
                // unchecked.
                throw ((i8.g_2.a_2) obj).d;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime and never checked, so the original object is what
        // propagates. The RuntimeException return type lets callers write "throw sneakyThrow(x)",
        // which the compiler treats as ending the path.
        throw (T) thrown;
    }
}
