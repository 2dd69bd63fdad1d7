/*
 * A click listener whose behaviour is picked by an int type, with one shared instance for each of
 * the three types. In every case onClick only reads a static member of the related fragment class
 * and returns, so no view or state changes.
 */
package app.ui.tasks;

import android.view.View;

import fileextractor.unzip.archiver.rarfile.ui.fragments.CompressionFragment2;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DocumentsReaderFragment;

public final class FragmentClickListener2 implements View.OnClickListener {
    public static final FragmentClickListener2 compression = new FragmentClickListener2(0);
    public static final FragmentClickListener2 directory = new FragmentClickListener2(1);
    public static final FragmentClickListener2 documents = new FragmentClickListener2(2);
    /**
     * 0 and 1 select the first two cases; 2 and any other value take the default branch.
     */
    public final int type;

    public FragmentClickListener2(int i) {
        this.type = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                int i = CompressionFragment2.INITIAL_INDEX;
                return;
            case 1:
                DirectoryFragmentTwo.Companion.getClass();
                return;
            default:
                DocumentsReaderFragment.Companion companion = DocumentsReaderFragment.Companion;
                return;
        }
    }
}
