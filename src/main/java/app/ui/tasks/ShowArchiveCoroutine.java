package app.ui.tasks;

import android.content.Context;

import app.compression.ArchiveTask;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;

import java.io.File;

/**
 * Coroutine body that starts an ArchiveTask for file, targeting the fragment's current folder. It
 * does no suspending work, so it finishes in one step.
 */
@n8.e_2(c = "fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo$showCopyMoveView$1$2", f = "DirectoryFragmentTwo.kt", l = {}, m = "invokeSuspend")
public final class ShowArchiveCoroutine extends n8.h_2 implements t8.p_2 {

    public final DirectoryFragmentTwo fragment;

    public final File file;

    @Override
    public final Object m(Object coroutineScope, Object continuation2) {

        // Builds a fresh instance for the given continuation, runs its body at once and returns
        // the unit value.
        ShowArchiveCoroutine coroutine = new ShowArchiveCoroutine(this.fragment, this.file, (l8.d_2) continuation2);
        i8.m_2 unitValue = i8.m_2.a;
        coroutine.q(unitValue);
        return unitValue;
    }

    @Override
    public final Object q(Object obj) {

        d.d_2.n(obj);
        Context requireContext = fragment.requireContext();
        k4.e_2.h(requireContext, "requireContext()");
        ArchiveTask archiveTask = new ArchiveTask(requireContext, fragment, false);
        // Task arguments: source path, destination folder and an empty third value.
        String[] strArr = new String[3];
        strArr[0] = file.getPath();
        strArr[1] = fragment.currentPath;
        strArr[2] = "";
        archiveTask.execute(strArr);
        return i8.m_2.a;
    }

    public ShowArchiveCoroutine(DirectoryFragmentTwo directoryFragmentTwo, File file2, l8.d_2<? super ShowArchiveCoroutine> continuation2) {
        super(2, (l8.d_2) continuation2);
        this.fragment = directoryFragmentTwo;
        this.file = file2;
    }

    @Override
    public final l8.d_2<i8.m_2> a(Object obj, l8.d_2<?> continuation2) {

        return (l8.d_2<i8.m_2>) (l8.d_2) new ShowArchiveCoroutine(this.fragment, this.file, (l8.d_2) continuation2);
    }
}
