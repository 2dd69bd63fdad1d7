package app.ui.tasks;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

/**
 * Small helpers of the file sheets and search boxes: the soft keyboard, recursive counts of a
 * folder's files and folders, the progress value a delete step publishes, and a refusal shake.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    // Focuses the view and asks for the soft keyboard on it.
    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // Hides the soft keyboard of the view's window; a null view does nothing.
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // 1 for a plain file; for a folder the number of plain files under it, at any depth.
    public static int countFiles(File file) {
        if (!file.isDirectory()) {
            return 1;
        }
        int count = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                count += child.isDirectory() ? countFiles(child) : 1;
            }
        }
        return count;
    }

    // 0 for a plain file; for a folder the number of folders under it, at any depth, not itself.
    public static int countFolders(File file) {
        int count = 0;
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    count += 1 + countFolders(child);
                }
            }
        }
        return count;
    }

    // The value published as "Progress" while a file is deleted: its name.
    public static String progressOf(File file) {
        return file.getName();
    }

    // A short horizontal shake of the view, for a refused input.
    public static void shake(View view) {
        ObjectAnimator.ofFloat(view, "translationX", 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f).setDuration(500L).start();
    }
}
