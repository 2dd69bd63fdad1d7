package fileextractor.unzip.archiver.rarfile.ui.fragments;

import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;
import app.files.browser.FileUtilsKt;

import java.util.ArrayList;

/**
 * Compares listRef.d with selectedFiles when q runs. It then launches the matching CheckedTrue or
 * CheckedFalse coroutine.
 */
@n8.e_2(
        c = "fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo$loadPathInfo$1$2$2",
        f = "DirectoryFragmentTwo.kt",
        l = {},
        m = "invokeSuspend"
)
public final class LoadPathInfoCoroutine extends n8.h_2 implements t8.p_2 {
    public Object scope;
    public final u8.x<ArrayList<FileInfo>> listRef;
    public final DirectoryFragmentTwo fragment;

    public LoadPathInfoCoroutine(u8.x<ArrayList<FileInfo>> listRef, DirectoryFragmentTwo fragment, l8.d_2<? super LoadPathInfoCoroutine> completion) {
        super(2, (l8.d_2) completion);
        this.listRef = listRef;
        this.fragment = fragment;
    }

    @Override
    public final Object q(Object result) {
        d.d_2.n(result);
        // scope is filled in by a() or m() before q runs, and the button update is launched from
        // it.
        jb.z launchScope = (jb.z)this.scope;
        // Update the select-all button on the main dispatcher
        if (FileUtilsKt.containsAllPaths(this.listRef.d, this.fragment.selectedFiles)) {
            i8.k_2.t(launchScope, ob.l_2.a, new CheckedTrueCoroutine(this.fragment, null), 2);
        } else {
            i8.k_2.t(launchScope, ob.l_2.a, new CheckedFalseCoroutine(this.fragment, null), 2);
        }

        return i8.m_2.a;
    }

    @Override
    public final l8.d_2<i8.m_2> a(Object value, l8.d_2<?> completion) {
        LoadPathInfoCoroutine coroutine = new LoadPathInfoCoroutine(this.listRef, this.fragment, (l8.d_2) completion);
        // Keeps the passed scope so q can launch child work in it.
        coroutine.scope = value;
        return (l8.d_2<i8.m_2>) (l8.d_2) coroutine;
    }

    @Override
    public final Object m(Object scope, Object completion) {
        LoadPathInfoCoroutine coroutine = new LoadPathInfoCoroutine(this.listRef, this.fragment, (l8.d_2) completion);
        coroutine.scope = (jb.z) scope;
        i8.m_2 unit = i8.m_2.a;
        coroutine.q(unit);
        return unit;
    }
}
