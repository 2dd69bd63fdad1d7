package fileextractor.unzip.archiver.rarfile.ui.fragments;

import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import app.files.browser.FileUtilsKt;

import java.util.ArrayList;

/* compiled from: DirectoryFragmentTwo.kt */
@n8.e_2(c = "fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo$loadPathInfo$1$3$3", f = "DirectoryFragmentTwo.kt", l = {}, m = "invokeSuspend")
public final class PathInfoLoader extends n8.h_2 implements t8.p_2 {
    // Set in a() from the first argument, and used in q() as the scope for the follow-up task.
    public Object scope;
    public final DirectoryFragmentTwo fragment;
    public final u8.x<ArrayList<FileInfo>> fileItems;

    public PathInfoLoader(u8.x<ArrayList<FileInfo>> fileItems, DirectoryFragmentTwo fragment, l8.d_2<? super PathInfoLoader> continuation) {
        super(2, (l8.d_2) continuation);
        this.fileItems = fileItems;
        this.fragment = fragment;
    }

    @Override
    public final l8.d_2<i8.m_2> a(Object obj, l8.d_2<?> continuation) {
        PathInfoLoader pathInfoLoader = new PathInfoLoader(this.fileItems, this.fragment, (l8.d_2) continuation);
        pathInfoLoader.scope = obj;
        return (l8.d_2<i8.m_2>) (l8.d_2) pathInfoLoader;
    }

    @Override
    public final Object m(Object obj, Object obj2) {
        return ((PathInfoLoader) a(obj, (l8.d_2) obj2)).q(i8.m_2.a);
    }

    // Checks the radio button only if containsAllPaths finds every listed item among
    // selectedFiles, and unchecks it otherwise. The list is the one filled in by the updater
    // before this was started.
    @Override
    public final Object q(Object obj) {
        d.d_2.n(obj);
        jb.z coroutineScope = (jb.z) this.scope;
        if (FileUtilsKt.containsAllPaths(this.fileItems.d, this.fragment.selectedFiles)) {
            i8.k_2.t(coroutineScope, l8.f_2.a_2.a_3.c(ob.l_2.a, this.fragment.eventHandler), new SelectAction(this.fragment, null), 2);
        } else {
            i8.k_2.t(coroutineScope, l8.f_2.a_2.a_3.c(ob.l_2.a, this.fragment.eventHandler), new DeselectAction(this.fragment, null), 2);
        }
        return i8.m_2.a;
    }
}
