/*
 * Sets the fragment's radioButton to checked and selected when FileUtilsKt.containsAllFiles
 * approves listOfItems against the fragment's selectedFiles, and clears both states otherwise. The
 * test and the view change run in one body, unlike the LoadPathInfoCoroutine pair, which splits
 * them. Here the button must exist.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import android.widget.CompoundButton;

import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;
import app.files.browser.FileUtilsKt;

import java.util.ArrayList;

@DebugMetadata(
        c = "fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo$loadPathInfo$1$1$1",
        f = "DirectoryFragmentTwo.kt",
        l = {},
        m = "invokeSuspend"
)
public final class DirectoryCheckStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // List tested against selectedFiles; the same list is passed on to every copy made by create
    // and invoke.
    public final ArrayList<FileInfo> listOfItems;
    // Supplies selectedFiles and radioButton, both read when the body runs rather than when it is
    // built.
    public final DirectoryFragmentTwo fragment;

    public DirectoryCheckStateCoroutine(ArrayList<FileInfo> listOfItems, DirectoryFragmentTwo fragment, Continuation<? super DirectoryCheckStateCoroutine> completion) {
        super(2, (Continuation) completion);
        this.listOfItems = listOfItems;
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // listOfItems goes first and selectedFiles second; swapping them would change what is
        // tested.
        if (FileUtilsKt.containsAllFiles(listOfItems, this.fragment.selectedFiles)) {
            CompoundButton button = this.fragment.radioButton;
            // checkNotNull throws if radioButton is still null, so this body must run only after
            // the button exists.
            Intrinsics.checkNotNull(button);
            button.setChecked(true);
            // Checked and selected are always set to the same value, so the two states never
            // disagree after this body runs.
            button = this.fragment.radioButton;
            Intrinsics.checkNotNull(button);
            button.setSelected(true);
        } else {
            CompoundButton button = this.fragment.radioButton;
            Intrinsics.checkNotNull(button);
            button.setChecked(false);
            button = this.fragment.radioButton;
            Intrinsics.checkNotNull(button);
            button.setSelected(false);
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Copies both captured values into the new instance; the value argument is ignored.
        return (Continuation<Unit>) (Continuation) new DirectoryCheckStateCoroutine(this.listOfItems, this.fragment, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Runs the body directly and returns Unit; the body has no suspension points.
        DirectoryCheckStateCoroutine coroutine = new DirectoryCheckStateCoroutine(this.listOfItems, this.fragment, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }
}
