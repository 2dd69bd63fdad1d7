/*
 * Click listener whose branch is chosen by kind. Two shared instances exist: DIRECTORY_LISTENER
 * with kind 1 and DOCUMENTS_LISTENER with kind 2.
 */
package app.browser;

import android.view.View;

import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DocumentsReaderFragment;

public final class NavigationClickListener implements View.OnClickListener {
    public final int kind;

    public static final NavigationClickListener DIRECTORY_LISTENER = new NavigationClickListener(1);
    public static final NavigationClickListener DOCUMENTS_LISTENER = new NavigationClickListener(2);

    public NavigationClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 does nothing, and kind 1 reads DirectoryFragmentTwo's companion object into a
        // local. Every other kind reads DocumentsReaderFragment's companion object into a local.
        switch (kind) {
            case 0:
                break;
            case 1: {
                DirectoryFragmentTwo.Companion companion = DirectoryFragmentTwo.Companion;
                break;
            }
            default: {
                DocumentsReaderFragment.Companion companion = DocumentsReaderFragment.Companion;
            }
        }
    }
}
