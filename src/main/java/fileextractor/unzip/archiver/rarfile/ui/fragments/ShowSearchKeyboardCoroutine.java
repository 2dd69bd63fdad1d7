/*
 * Coroutine body that prepares the all-files search screen. It empties the fragment's
 * FilePickerAdapter, adds the chip group back, focuses the etn_search_all_files field and asks the
 * InputMethodManager to show the soft keyboard for it. Each adapter step is skipped when the
 * adapter is null, and the keyboard step is skipped when the fragment has no Context. The body has
 * no suspension points, so it runs to the end in one call.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.browser.FilePickerAdapter;
import fileextractor.unzip.archiver.rarfile.R;

@kotlin.coroutines.jvm.internal.DebugMetadata(
        c = "fileextractor.unzip.archiver.rarfile.ui.fragments.SearchInAllFilesFragment$onViewCreated$1$1",
        f = "SearchInAllFilesFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ShowSearchKeyboardCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Fragment supplying the adapter, the cached search field and the Context.
    public final SearchInAllFilesFragment fragment;

    public ShowSearchKeyboardCoroutine(SearchInAllFilesFragment fragment, kotlin.coroutines.Continuation<? super ShowSearchKeyboardCoroutine> completion) {
        super(2, (kotlin.coroutines.Continuation) completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // The adapter is read again before each call, and each read is null-checked on its own.
        FilePickerAdapter adapter = this.fragment.adapter;
        if (adapter != null) {
            adapter.clearItems();
        }

        adapter = this.fragment.adapter;
        if (adapter != null) {
            // Runs after clearItems, so the chip group is added to an emptied adapter.
            adapter.addChipGroup();
        }

        ((EditText)this.fragment.findCachedView(R.id.etn_search_all_files)).requestFocus();
        // getContext returns null while the fragment is not attached, which skips the keyboard
        // request.
        Context context = this.fragment.getContext();
        // "input_method" is the service name for InputMethodManager; the lookup happens only when
        // a Context exists.
        InputMethodManager imm = (InputMethodManager)(context != null ? context.getSystemService("input_method") : null);
        if (imm != null) {
            // Flag 1 is InputMethodManager.SHOW_IMPLICIT; the field is focused first so the
            // request targets the focused view.
            imm.showSoftInput((EditText)this.fragment.findCachedView(R.id.etn_search_all_files), 1);
        }

        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        // Only the fragment is carried into the new instance; the value argument is unused.
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new ShowSearchKeyboardCoroutine(this.fragment, (kotlin.coroutines.Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Runs the body at once on a new instance and returns Unit.
        ShowSearchKeyboardCoroutine coroutine = new ShowSearchKeyboardCoroutine(this.fragment, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }
}
