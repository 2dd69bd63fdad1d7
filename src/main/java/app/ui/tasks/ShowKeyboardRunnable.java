/*
 * Asks FileOpenHelper to show the soft keyboard for an EditText, using the fragment's activity.
 */
package app.ui.tasks;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;
import helpers.FileOpenHelper;
import kotlin.jvm.internal.Intrinsics;

public final class ShowKeyboardRunnable implements Runnable {
    public final DirectoryFragmentTwo fragment;
    public final EditText editText;

    public ShowKeyboardRunnable(DirectoryFragmentTwo directoryFragmentTwo, EditText editText) {
        this.fragment = directoryFragmentTwo;
        this.editText = editText;
    }

    @Override
    public final void run() {
        try {
            // requireActivity throws IllegalStateException when the fragment has no activity. The
            // catch swallows it, so a run after detachment does nothing.
            FragmentActivity requireActivity = this.fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            Intrinsics.checkNotNullExpressionValue(this.editText, "editText");
            FileOpenHelper.showKeyboard(requireActivity, this.editText);
        } catch (Exception ignored) {
        }
    }
}
