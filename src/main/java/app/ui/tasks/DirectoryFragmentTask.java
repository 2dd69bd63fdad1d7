/*
 * Runs one of three small UI actions on a DirectoryFragmentTwo, chosen by the integer type fixed
 * at construction. It is meant to be posted to a view's queue. Type 0 collapses the search view if
 * one exists, type 1 hides the main loading layout, and any other value resets the back-press
 * flag.
 */
package app.ui.tasks;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;
import kotlin.jvm.internal.Intrinsics;

public final class DirectoryFragmentTask implements Runnable {
    public final int type;
    public final DirectoryFragmentTwo directoryFragment;

    public DirectoryFragmentTask(DirectoryFragmentTwo directoryFragmentTwo, int i) {
        this.type = i;
        this.directoryFragment = directoryFragmentTwo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // An unknown type falls to the default branch rather than failing.
        switch (this.type) {
            case 0: {
                DirectoryFragmentTwo fragment = this.directoryFragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                SearchView searchView = fragment.searchView;
                if (searchView != null) {
                    searchView.onActionViewCollapsed();
                    return;
                }
                return;
            }
            case 1: {
                // The loading layout below is set to 8, which is View.GONE, so it takes no layout
                // space.
                DirectoryFragmentTwo fragment = this.directoryFragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ((RelativeLayout) fragment.getCachedView(R.id.loading_main)).setVisibility(8);
                return;
            }
            default: {
                DirectoryFragmentTwo fragment = this.directoryFragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                try {
                    // The next back press then sees backPressedOnce as false again.
                    fragment.backPressedOnce = false;
                    return;
                } catch (Exception unused) {
                    return;
                }
            }
        }
    }
}
