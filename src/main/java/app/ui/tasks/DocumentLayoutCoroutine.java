/*
 * Sets up the document fragment's list. It picks a linear or grid layout manager by mode, creates
 * a FileListAdapter3 seeded from the view model repository's pending paths, attaches both to the
 * document_detail_fragment RecyclerView and copies gridSpan into the adapter. When lastSortIndex
 * is 1, it also schedules the adapter to receive results.element after 300 ms. results is a shared
 * Ref, so whatever it holds when the delay ends is what gets shown. The body has no suspension
 * point and finishes synchronously.
 */
package app.ui.tasks;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import app.browser.FileListAdapter3;
import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.layoutmanagers.CustomScrollGridLayoutManager;
import fileextractor.unzip.archiver.rarfile.ui.layoutmanagers.CustomScrollLinearLayoutManager;
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;
import fragments.DocumentFragment;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

public final class DocumentLayoutCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DocumentFragment fragment;
    /**
     * A shared mutable holder that is read when the delayed runnable runs, not when this lambda is
     * built.
     */
    public final Ref.ObjectRef<ArrayList<FileInfo>> results;
    /**
     * 0 selects the linear layout and 1 the grid. Any other value keeps the fragment's existing
     * layoutManager and gridSpan.
     */
    public final int mode;

    public DocumentLayoutCoroutine(int mode, DocumentFragment documentAndZipFragment, Ref.ObjectRef<ArrayList<FileInfo>> results, Continuation<? super DocumentLayoutCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.mode = mode;
        this.fragment = documentAndZipFragment;
        this.results = results;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // create() and invoke() each build a fresh instance with the same mode, fragment and
        // results. invoke() runs invokeSuspend at once and returns unit.
        return (Continuation<Unit>) (Continuation) new DocumentLayoutCoroutine(this.mode, this.fragment, this.results, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        DocumentLayoutCoroutine documentLayoutCoroutine = new DocumentLayoutCoroutine(this.mode, this.fragment, this.results, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        documentLayoutCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure result, before any view work
        // happens.
        ResultKt.throwOnFailure(obj);
        int currentMode = this.mode;
        if (currentMode != 0) {
            // The grid manager pairs with gridSpan 1 and the linear manager with gridSpan 2. This
            // number later becomes the adapter's layoutType.
            if (currentMode == 1) {
                DocumentFragment gridFragment = this.fragment;
                gridFragment.layoutManager = new CustomScrollGridLayoutManager(gridFragment.getActivity());
                this.fragment.gridSpan = 1;
            }
        } else {
            DocumentFragment listFragment = this.fragment;
            listFragment.layoutManager = new CustomScrollLinearLayoutManager(listFragment.getActivity());
            this.fragment.gridSpan = 2;
        }
        // findCachedView must return the RecyclerView here, or setAdapter below throws
        // NullPointerException.
        RecyclerView documentList = (RecyclerView) this.fragment.findCachedView(R.id.document_detail_fragment);
        DocumentFragment adapterFragment = this.fragment;
        // The adapter starts with the shared selection of the view model's repository. The
        // fragment's gridSpan set above is written to layoutType just below.
        FileListAdapter3 fileListAdapter3 = new FileListAdapter3(adapterFragment.getActivity(), adapterFragment, DocumentFragment.getViewModel(adapterFragment).repository.getPendingPaths());
        // The adapter is stored and attached before the layoutManager null check, so it stays
        // attached even if that check throws.
        this.fragment.adapter = fileListAdapter3;
        documentList.setAdapter(fileListAdapter3);
        RecyclerView layoutTarget = (RecyclerView) this.fragment.findCachedView(R.id.document_detail_fragment);
        RecyclerView.LayoutManager layoutManager = this.fragment.layoutManager;
        // A null manager is possible only when mode is neither 0 nor 1 and the fragment had none.
        // It ends in an UninitializedPropertyAccessException naming linearLayoutManagerList.
        if (layoutManager != null) {
            layoutTarget.setLayoutManager(layoutManager);
            DocumentFragment spanFragment = this.fragment;
            FileListAdapter3 currentAdapter = spanFragment.adapter;
            if (currentAdapter != null) {
                int gridSpan = spanFragment.gridSpan;
                currentAdapter.layoutType = gridSpan;
            }
            // The file list is filled only when lastSortIndex is 1. It happens 300 ms later, using
            // results.element as it is at that moment.
            if (this.fragment.lastSortIndex == 1) {
                // new Handler() binds to the calling thread's Looper, so this code must run on a
                // thread that has one.
                new Handler().postDelayed(new Runnable() {
                    final DocumentFragment handlerFragment = fragment;
                    final Ref.ObjectRef handlerResults = results;

                    @Override
                    public final void run() {
                        try {
                            // The adapter is read when the runnable runs, so an adapter replaced
                            // during the 300 ms wait is the one that gets the list. Failures are
                            // swallowed.
                            FileListAdapter3 listAdapter = this.handlerFragment.adapter;
                            if (listAdapter != null) {
                                listAdapter.setFileList((ArrayList) this.handlerResults.element);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }, 300L);
            }
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("linearLayoutManagerList");
        throw null;
    }
}
