package fileextractor.unzip.archiver.rarfile.ui.fragments;

import android.widget.CompoundButton;

import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;
import app.files.browser.FileUtilsKt;

import java.util.ArrayList;

/**
 * Checks the fragment's select-all radio button when every item in listOfItems is in
 * selectedFiles, and clears it otherwise.
 */
@n8.e_2(
        c = "fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo$loadPathInfo$1$1$1",
        f = "DirectoryFragmentTwo.kt",
        l = {},
        m = "invokeSuspend"
)
public final class DirectoryCheckStateCoroutine extends n8.h_2 implements t8.p_2 {
    public final ArrayList<FileInfo> listOfItems;
    public final DirectoryFragmentTwo fragment;

    public DirectoryCheckStateCoroutine(ArrayList<FileInfo> listOfItems, DirectoryFragmentTwo fragment, l8.d_2<? super DirectoryCheckStateCoroutine> completion) {
        super(2, (l8.d_2) completion);
        this.listOfItems = listOfItems;
        this.fragment = fragment;
    }

    @Override
    public final Object q(Object result) {
        d.d_2.n(result);
        // Checked and selected are always set together, so the two states never disagree.
        if (FileUtilsKt.containsAllPaths(listOfItems, this.fragment.selectedFiles)) {
            CompoundButton button = this.fragment.radioButton;
            k4.e_2.f(button);
            button.setChecked(true);
            button = this.fragment.radioButton;
            k4.e_2.f(button);
            button.setSelected(true);
        } else {
            CompoundButton button = this.fragment.radioButton;
            k4.e_2.f(button);
            button.setChecked(false);
            button = this.fragment.radioButton;
            k4.e_2.f(button);
            button.setSelected(false);
        }

        return i8.m_2.a;
    }

    @Override
    public final l8.d_2<i8.m_2> a(Object value, l8.d_2<?> completion) {
        return (l8.d_2<i8.m_2>) (l8.d_2) new DirectoryCheckStateCoroutine(this.listOfItems, this.fragment, (l8.d_2) completion);
    }

    // Builds a fresh instance with the same list and fragment and runs q at once on the calling
    // thread.
    @Override
    public final Object m(Object scope, Object completion) {
        DirectoryCheckStateCoroutine coroutine = new DirectoryCheckStateCoroutine(this.listOfItems, this.fragment, (l8.d_2) completion);
        i8.m_2 unit = i8.m_2.a;
        coroutine.q(unit);
        return unit;
    }
}
