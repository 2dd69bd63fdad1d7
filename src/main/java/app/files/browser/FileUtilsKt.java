/*
 * Extension helpers for the browser's activities and file lists: comparing two lists by path,
 * checking storage access, choosing what an image loader should show for a path, a loading dialog,
 * and a clearable search field. getItemToLoad may hand OTG paths to getOtgDocumentUri, which reads
 * the external URI, partition and path from StorageUtils' config. setupClearButtonWithAction pairs
 * a TextWatcher that shows the close icon with ClearButtonTouchListener, so the icon and the touch
 * area for clearing sit at the same end.
 */
package app.files.browser;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.widget.EditText;

import files.FileUtils;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import androidx.core.content.ContextCompat;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.storage.StorageUtils;

public final class FileUtilsKt {
    // True only when every file of the list has a file with the same path in listToCompair; false for an empty list
    public static final boolean containsAllFiles(List<FileInfo> list, List<FileInfo> listToCompair) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        Intrinsics.checkNotNullParameter(listToCompair, "listToCompair");
        int lastIndex = list.size() - 1;
        boolean found = false;
        for (int index = 0; index <= lastIndex; index++) {
            FileInfo info = list.get(index);
            int lastCompareIndex = listToCompair.size() - 1;
            for (int compareIndex = 0; compareIndex <= lastCompareIndex; compareIndex++) {
                FileInfo compareInfo = listToCompair.get(compareIndex);
                // Paths are compared by text. The inner loop does not stop at a match, so
                // duplicates in either list leave the result unchanged.
                if (info.getFilePath().contentEquals(compareInfo.getFilePath())) {
                    found = true;
                }
            }
            // For every element but the last, a miss returns false and a hit resets the flag. The
            // last element's flag is what the method returns.
            if (index != list.size() - 1) {
                if (!found) {
                    return false;
                }
                found = false;
            }
        }
        return found;
    }

    public static final boolean hasStoragePermission(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        boolean z = true;
        // From API 30, only all-files access counts; below that, both read and write external
        // storage must be granted.
        if (Build.VERSION.SDK_INT >= 30) {
            z = Environment.isExternalStorageManager();
        } else {
            if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != 0 || ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                z = false;
            }
        }
        return z;
    }

    // APK files load their app icon; OTG paths are turned into document URIs
    public static final Object getItemToLoad(Activity activity, String path) {
        Object itemToLoad;
        Intrinsics.checkNotNullParameter(path, "path");
        try {
            if (StringsKt.endsWith(path, ".apk", true)) {
                PackageManager packageManager = activity.getPackageManager();
                PackageInfo packageArchiveInfo;
                if (packageManager != null) {
                    // Flag 1 is GET_ACTIVITIES. A null result means the file could not be parsed
                    // as a package, and the path is used instead.
                    packageArchiveInfo = packageManager.getPackageArchiveInfo(path, 1);
                } else {
                    packageArchiveInfo = null;
                }
                if (packageArchiveInfo != null) {
                    ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                    // Pointing both source fields at the archive lets loadIcon read the icon from
                    // an APK that is not installed.
                    applicationInfo.sourceDir = path;
                    applicationInfo.publicSourceDir = path;
                    itemToLoad = applicationInfo.loadIcon(activity.getPackageManager());
                } else {
                    itemToLoad = path;
                }
            } else {
                itemToLoad = path;
            }
            // An alternate item from FileUtils replaces even an APK icon. The OTG branch applies
            // only while the item is still a String path and both the external URI and the
            // partition are set.
            if (FileUtils.hasAlternateItemToLoad(activity, path)) {
                itemToLoad = FileUtils.getAlternateItemToLoad(activity, path);
            } else if (FileUtils.isOtgAvailable(activity) && (itemToLoad instanceof String) && FileUtils.isPathOnOtg(activity, (String) itemToLoad)
                    && StorageUtils.getConfig(activity).getExternalUri().length() > 0
                    && StorageUtils.getConfig(activity).getExternalPartition().length() > 0) {
                itemToLoad = getOtgDocumentUri(activity, (String) itemToLoad);
            }
            Intrinsics.checkNotNullExpressionValue(itemToLoad, "itemToLoad");
            return itemToLoad;
        } catch (Exception unused) {
            return "";
        }
    }

    public static final Dialog createLoadingDialog(Activity activity) {
        // requestWindowFeature must be called before setContentView; feature 1 is
        // FEATURE_NO_TITLE.
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.setContentView(activity.getLayoutInflater().inflate(R.layout.layout_dialog_files_loading, null));
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        // -1 is MATCH_PARENT for width and -2 is WRAP_CONTENT for height.
        window.setLayout(-1, -2);
        return dialog;
    }

    /**
     * setOnTouchListener replaces any touch listener already set on the field.
     */
    public static final void setupClearButtonWithAction(final EditText editText, Function0<Unit> onClear) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public final void afterTextChanged(Editable editable) {
                // The clear icon is shown at the end only while there is text
                boolean hasText = editable != null && editable.length() > 0;
                int icon = hasText ? R.drawable.ic_close_search : 0;
                // Resource id 0 removes a drawable, so the start, top and bottom drawables are
                // cleared as well.
                editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
            }
        });
        editText.setOnTouchListener(new ClearButtonTouchListener(editText, onClear));
    }

    public static final String getOtgDocumentUri(Activity activity, String path) {
        String config = StorageUtils.getConfig(activity).getExternalUri();
        String partition = StorageUtils.getConfig(activity).getExternalPartition();
        // Path must start with externalPath; otherwise the substring cuts at the wrong place, or
        // throws when the path is shorter.
        String relativePath = path.substring(StorageUtils.getConfig(activity).getExternalPath().length());
        Intrinsics.checkNotNullExpressionValue(relativePath, "this as java.lang.String).substring(startIndex)");
        // Only "/" is encoded, and ":" becomes %3A. Example: externalPath "/mnt/otg", partition
        // "P1" and path "/mnt/otg/Music/a.mp3" give the external URI plus
        // "/document/P1%3A%2FMusic%2Fa.mp3".
        return config + "/document/" + partition + "%3A" + StringsKt.replace(relativePath, "/", "%2F", false);
    }
}
