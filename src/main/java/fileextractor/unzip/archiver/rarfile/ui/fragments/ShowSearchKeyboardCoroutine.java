package fileextractor.unzip.archiver.rarfile.ui.fragments;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.browser.FilePickerAdapter;
import fileextractor.unzip.archiver.rarfile.R;

/**
 * Resets the adapter, focuses the all-files search field and asks for the soft keyboard.
 */
@n8.e_2(
        c = "fileextractor.unzip.archiver.rarfile.ui.fragments.SearchInAllFilesFragment$onViewCreated$1$1",
        f = "SearchInAllFilesFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ShowSearchKeyboardCoroutine extends n8.h_2 implements t8.p_2 {
    public final SearchInAllFilesFragment fragment;

    public ShowSearchKeyboardCoroutine(SearchInAllFilesFragment fragment, l8.d_2<? super ShowSearchKeyboardCoroutine> completion) {
        super(2, (l8.d_2) completion);
        this.fragment = fragment;
    }

    @Override
    public final Object q(Object result) {
        d.d_2.n(result);
        FilePickerAdapter adapter = this.fragment.adapter;
        // The adapter may be null; clearing and adding the chip group are each skipped then.
        if (adapter != null) {
            adapter.clearItems();
        }

        adapter = this.fragment.adapter;
        if (adapter != null) {
            adapter.addChipGroup();
        }

        ((EditText)this.fragment.findCachedView(R.id.etn_search_all_files)).requestFocus();
        // getContext returns null when the fragment is not attached. In that case no keyboard is
        // requested.
        Context context = this.fragment.getContext();
        InputMethodManager imm = (InputMethodManager)(context != null ? context.getSystemService("input_method") : null);
        if (imm != null) {
            // Flag 1 is SHOW_IMPLICIT. The field was given focus above so the keyboard request
            // targets it.
            imm.showSoftInput((EditText)this.fragment.findCachedView(R.id.etn_search_all_files), 1);
        }

        return i8.m_2.a;
    }

    @Override
    public final l8.d_2<i8.m_2> a(Object value, l8.d_2<?> completion) {
        return (l8.d_2<i8.m_2>) (l8.d_2) new ShowSearchKeyboardCoroutine(this.fragment, (l8.d_2) completion);
    }

    @Override
    public final Object m(Object scope, Object completion) {
        ShowSearchKeyboardCoroutine coroutine = new ShowSearchKeyboardCoroutine(this.fragment, (l8.d_2) completion);
        i8.m_2 unit = i8.m_2.a;
        coroutine.q(unit);
        return unit;
    }
}
