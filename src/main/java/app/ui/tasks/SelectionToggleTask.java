/*
 * Coroutine body that toggles the select-all state of a DirectoryFragmentTwo. It compares the
 * adapter's files with the fragment's selectedFiles, changes the selection through the fragment's
 * own methods, and then launches a follow-up action on the fragment's coroutineScope. create
 * copies the fragment into a fresh instance, and invoke builds one and runs it at once with Unit.
 */
package app.ui.tasks;

import app.browser.FileListAdapter2;
import app.files.browser.FileUtilsKt;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DeselectAction;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;
import fileextractor.unzip.archiver.rarfile.ui.fragments.SelectAction;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * The select-all radio of the home list. When every shown row is already selected the selection
 * is cleared and the radio unchecked; otherwise every row not yet selected is selected and the
 * radio checked.
 */
public final class SelectionToggleTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DirectoryFragmentTwo fragment;

    public SelectionToggleTask(DirectoryFragmentTwo fragment, Continuation<? super SelectionToggleTask> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SelectionToggleTask(this.fragment, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SelectionToggleTask) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        DirectoryFragmentTwo fragment = this.fragment;
        FileListAdapter2 adapter = fragment.adapter;
        // A null adapter ends the run with no change and no launch.
        if (adapter == null) {
            return Unit.INSTANCE;
        }
        if (FileUtilsKt.containsAllFiles(adapter.files, fragment.selectedFiles)) {
            fragment.resetSelection();
            // The follow-up is launched on the main dispatcher with the fragment's eventHandler.
            // It runs only after this step has finished changing the selection.
            BuildersKt.launch(fragment.coroutineScope, Dispatchers.getMain().plus(fragment.eventHandler), CoroutineStart.DEFAULT, new DeselectAction(fragment, null));
        } else {
            for (int position = 0; position < adapter.files.size(); position++) {
                // Only rows not yet in selectedFiles are passed on, each with a null view. For
                // example, with rows 0 to 3 and row 2 already selected, positions 0, 1 and 3 are
                // passed.
                if (!fragment.selectedFiles.contains(adapter.getItem(position))) {
                    fragment.onItemSelectionToggled(null, position);
                }
            }
            BuildersKt.launch(fragment.coroutineScope, Dispatchers.getMain().plus(fragment.eventHandler), CoroutineStart.DEFAULT, new SelectAction(fragment, null));
        }
        return Unit.INSTANCE;
    }
}
