package app.ui.tasks;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import app.browser.FileListAdapter3;
import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.layoutmanagers.CustomScrollGridLayoutManager;
import fileextractor.unzip.archiver.rarfile.ui.layoutmanagers.CustomScrollLinearLayoutManager;
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import java.util.ArrayList;

/**
 * Coroutine body that rebuilds the document list's layout manager and adapter for the given mode.
 */
public final class DocumentLayoutCoroutine extends n8.h_2 implements t8.p_2 {
    public final DocumentAndZipFragment fragment;
    public final u8.x<ArrayList<FileInfo>> results;
    public final int mode;

    public DocumentLayoutCoroutine(int mode, DocumentAndZipFragment documentAndZipFragment, u8.x<ArrayList<FileInfo>> results, l8.d_2<? super DocumentLayoutCoroutine> continuation) {
        super(2, (l8.d_2) continuation);
        this.mode = mode;
        this.fragment = documentAndZipFragment;
        this.results = results;
    }

    @Override
    public final l8.d_2<i8.m_2> a(Object obj, l8.d_2<?> continuation) {
        // a() and m() each build a fresh instance with the same mode, fragment and results. m()
        // runs q at once and returns unit.
        return (l8.d_2<i8.m_2>) (l8.d_2) new DocumentLayoutCoroutine(this.mode, this.fragment, this.results, (l8.d_2) continuation);
    }

    @Override
    public final Object m(Object obj, Object continuation) {
        DocumentLayoutCoroutine documentLayoutCoroutine = new DocumentLayoutCoroutine(this.mode, this.fragment, this.results, (l8.d_2) continuation);
        i8.m_2 unit = i8.m_2.a;
        documentLayoutCoroutine.q(unit);
        return unit;
    }

    @Override
    public final Object q(Object obj) {
        d.d_2.n(obj);
        int currentMode = this.mode;
        // Mode 0 picks the linear manager with gridSpan 2, and mode 1 picks the grid manager with
        // gridSpan 1. Any other mode keeps the existing layoutManager and gridSpan.
        if (currentMode != 0) {
            if (currentMode == 1) {
                DocumentAndZipFragment gridFragment = this.fragment;
                gridFragment.layoutManager = new CustomScrollGridLayoutManager(gridFragment.getActivity());
                this.fragment.gridSpan = 1;
            }
        } else {
            DocumentAndZipFragment listFragment = this.fragment;
            listFragment.layoutManager = new CustomScrollLinearLayoutManager(listFragment.getActivity());
            this.fragment.gridSpan = 2;
        }
        RecyclerView documentList = (RecyclerView) this.fragment.findCachedView(R.id.document_detail_fragment);
        DocumentAndZipFragment adapterFragment = this.fragment;
        // The adapter is built with the gridSpan from the view model's layoutManager, not with the
        // fragment's gridSpan set above. The fragment value is written to layoutType just below.
        FileListAdapter3 fileListAdapter3 = new FileListAdapter3(adapterFragment.getActivity(), adapterFragment, DocumentAndZipFragment.getViewModel(adapterFragment).layoutManager.gridSpan);
        this.fragment.adapter = fileListAdapter3;
        documentList.setAdapter(fileListAdapter3);
        RecyclerView layoutTarget = (RecyclerView) this.fragment.findCachedView(R.id.document_detail_fragment);
        RecyclerView.LayoutManager layoutManager = this.fragment.layoutManager;
        // With no manager (an unknown mode and none set before), the new adapter is already
        // attached when the method throws.
        if (layoutManager != null) {
            layoutTarget.setLayoutManager(layoutManager);
            DocumentAndZipFragment spanFragment = this.fragment;
            FileListAdapter3 currentAdapter = spanFragment.adapter;
            if (currentAdapter != null) {
                int gridSpan = spanFragment.gridSpan;
                k4.b_2.a(gridSpan);
                currentAdapter.layoutType = gridSpan;
            }
            // The file list is filled only when lastSortIndex is 1. It happens 300 ms later, using
            // results.d as it is at that moment.
            if (this.fragment.lastSortIndex == 1) {
                // Handler() with no argument binds to the looper of the thread running this step.
                new Handler().postDelayed(new Runnable() {
                    final DocumentAndZipFragment handlerFragment = fragment;
                    final u8.x handlerResults = results;

                    @Override
                    public final void run() {
                        try {
                            FileListAdapter3 listAdapter = this.handlerFragment.adapter;
                            if (listAdapter != null) {
                                listAdapter.setFileList((ArrayList) this.handlerResults.d);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }, 300L);
            }
            return i8.m_2.a;
        }
        k4.e_2.p("linearLayoutManagerList");
        throw null;
    }
}
