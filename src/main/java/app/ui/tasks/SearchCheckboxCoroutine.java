/*
 * Syncs the directory fragment's radioButton with the current selection. The coroutine body
 * compares the adapter's file list with the fragment's selectedFiles using containsAllFiles and
 * sets the button checked and selected to match. create and invoke each build a fresh instance
 * bound to the same fragment. invoke runs the body immediately on the calling thread and returns
 * Unit.
 */
package app.ui.tasks;

import android.view.View;
import android.widget.CompoundButton;

import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;

import java.util.ArrayList;

import app.browser.FileListAdapter2;
import app.files.browser.FileUtilsKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo$search$1$2", f = "DirectoryFragmentTwo.kt", l = {}, m = "invokeSuspend")
public final class SearchCheckboxCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DirectoryFragmentTwo fragment;

    public SearchCheckboxCoroutine(DirectoryFragmentTwo directoryFragmentTwo, Continuation<? super SearchCheckboxCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = directoryFragmentTwo;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SearchCheckboxCoroutine(this.fragment, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument, the coroutine scope, is ignored; only the continuation is kept.
        SearchCheckboxCoroutine coroutine = new SearchCheckboxCoroutine(this.fragment, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ArrayList arrayList;
        // Rethrows if the resumed value carries a failure, before any view is touched.
        ResultKt.throwOnFailure(obj);
        FileListAdapter2 fileListAdapter2 = this.fragment.adapter;
        if (fileListAdapter2 != null) {
            arrayList = fileListAdapter2.files;
        } else {
            arrayList = null;
        }
        // Throws if the fragment has no adapter or the adapter has no file list.
        Intrinsics.checkNotNull(arrayList);
        if (FileUtilsKt.containsAllFiles(arrayList, this.fragment.selectedFiles)) {
            CompoundButton compoundButton = this.fragment.radioButton;
            // radioButton must be set before this runs, or checkNotNull throws.
            Intrinsics.checkNotNull(compoundButton);
            // Checked and selected are always set together, to the same value in either branch.
            compoundButton.setChecked(true);
            View view = this.fragment.radioButton;
            Intrinsics.checkNotNull(view);
            view.setSelected(true);
        } else {
            CompoundButton compoundButton2 = this.fragment.radioButton;
            Intrinsics.checkNotNull(compoundButton2);
            compoundButton2.setChecked(false);
            View view2 = this.fragment.radioButton;
            Intrinsics.checkNotNull(view2);
            view2.setSelected(false);
        }
        return Unit.INSTANCE;
    }
}
