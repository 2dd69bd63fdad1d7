/*
 * Runs one of three small UI actions on a DirectoryFragmentTwo, chosen by kind. With 0 it checks
 * and selects the fragment's radioButton, with 1 it hides the loading_main layout, and with any
 * other value it collapses the search view.
 */
package app.ui.tasks;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;
import kotlin.jvm.internal.Intrinsics;

public final class DirectoryFragmentRunnable implements Runnable {
    /**
     * Fixed at construction; any value other than 0 or 1 falls to the search-collapse default.
     */
    public final int kind;
    public final DirectoryFragmentTwo fragment;

    public DirectoryFragmentRunnable(DirectoryFragmentTwo frag, int kind) {
        this.kind = kind;
        fragment = frag;
    }

    @Override
    public void run() {
        DirectoryFragmentTwo frag = fragment;
        switch (kind) {
            case 0: {
                CompoundButton radioButton2 = frag.radioButton;
                // radioButton must be set by the time this runs; a null value throws here.
                Intrinsics.checkNotNull(radioButton2);
                radioButton2.setChecked(true);
                CompoundButton radioButton22 = frag.radioButton;
                Intrinsics.checkNotNull(radioButton22);
                radioButton22.setSelected(true);
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(frag, "this$0");
                RelativeLayout rl = (RelativeLayout) frag.getCachedView(R.id.loading_main);
                // A missing loading view is skipped without error.
                if (rl != null) {
                    rl.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(frag, "this$0");
                SearchView searchView = frag.searchView;
                // With no search view there is nothing to collapse, and the runnable ends quietly.
                if (searchView != null) {
                    searchView.onActionViewCollapsed();
                    break;
                } else {
                    break;
                }
            }
        }
    }
}
