package app.ui.tasks;

import android.content.Context;

import app.fileutil.ExtractTask;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;

import java.io.File;

/**
 * Coroutine body that starts an ExtractTask for file, targeting the fragment's current folder. It
 * does no suspending work, so it finishes in one step.
 */
@n8.e_2(c = "fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo$showCopyMoveView$1$1", f = "DirectoryFragmentTwo.kt", l = {}, m = "invokeSuspend")
public final class ShowCopyMoveCoroutine extends n8.h_2 implements t8.p_2 {

    public final DirectoryFragmentTwo fragment;

    public final File file;

    @Override
    public final Object m(Object coroutineScope, Object continuation2) {

        ShowCopyMoveCoroutine coroutine = new ShowCopyMoveCoroutine(this.fragment, this.file, (l8.d_2) continuation2);
        i8.m_2 unitValue = i8.m_2.a;
        coroutine.q(unitValue);
        return unitValue;
    }

    @Override
    public final Object q(Object obj) {

        d.d_2.n(obj);
        Context requireContext = fragment.requireContext();
        k4.e_2.h(requireContext, "requireContext()");
        ExtractTask extractTask = new ExtractTask(requireContext, fragment, false);
        // Task arguments: index 0 is the source path, index 1 the destination folder.
        String[] strArr = new String[2];
        strArr[0] = file.getPath();
        strArr[1] = fragment.currentPath;
        extractTask.execute(strArr);
        return i8.m_2.a;
    }

    public ShowCopyMoveCoroutine(DirectoryFragmentTwo directoryFragmentTwo, File file2, l8.d_2<? super ShowCopyMoveCoroutine> continuation2) {
        super(2, (l8.d_2) continuation2);
        this.fragment = directoryFragmentTwo;
        this.file = file2;
    }

    @Override
    public final l8.d_2<i8.m_2> a(Object obj, l8.d_2<?> continuation2) {

        return (l8.d_2<i8.m_2>) (l8.d_2) new ShowCopyMoveCoroutine(this.fragment, this.file, (l8.d_2) continuation2);
    }
}
