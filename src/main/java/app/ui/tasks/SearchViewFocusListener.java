/*
 * Focus listener that shows the soft keyboard for the captured SearchView when focus arrives and
 * hides it when focus leaves. Both kinds run the same steps, so kind does not change the behavior.
 */
package app.ui.tasks;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import fileextractor.unzip.archiver.rarfile.ui.fragments.CopyMoveFragment;
import fileextractor.unzip.archiver.rarfile.ui.fragments.FilterFragment;
import kotlin.jvm.internal.Intrinsics;

public final class SearchViewFocusListener implements View.OnFocusChangeListener {

    public final int kind;

    public final SearchView searchView;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {

        switch (kind) {
            case 0: {
                SearchView searchView2 = searchView;
                Intrinsics.checkNotNullParameter(searchView2, "$searchView");
                // Acts on the captured search view rather than the view argument, so the keyboard
                // follows that search view whichever view reported the focus change.
                if (hasFocus) {
                    CollectionUtils.showKeyboard(searchView2);
                } else {
                    CollectionUtils.hideKeyboard(searchView2);
                }
                return;
            }
            default: {
                SearchView searchView3 = searchView;
                final int defaultIndex = FilterFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(searchView3, "$searchView");
                if (hasFocus) {
                    CollectionUtils.showKeyboard(searchView3);
                } else {
                    CollectionUtils.hideKeyboard(searchView3);
                }
                return;
            }
        }

    }

    public SearchViewFocusListener(SearchView searchView2, int defaultIndex) {
        this.kind = defaultIndex;
        searchView = searchView2;
    }
}
