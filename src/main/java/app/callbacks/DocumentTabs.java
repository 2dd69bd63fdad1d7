/*
 * Supplies the titles for a six-tab document pager: TabLayoutMediator calls onConfigureTab for
 * each tab position, and positions 0 through 5 each get a fixed label. The static block builds the
 * six shared instances with modes 0 to 5, and onConfigureTab never reads the mode.
 */
package app.callbacks;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import fileextractor.unzip.archiver.rarfile.ui.fragments.DocumentsReaderFragment;

/**
 * Titles the document tabs. Each MODE constant is a shared instance; every mode titles the tabs
 * alike.
 */
public final class DocumentTabs implements TabLayoutMediator.TabConfigurationStrategy {
    public static final DocumentTabs FIFTH_MODE;
    public static final DocumentTabs FIRST_MODE;
    public static final DocumentTabs FOURTH_MODE;
    public static final DocumentTabs SECOND_MODE;
    public static final DocumentTabs SIXTH_MODE;
    public static final DocumentTabs THIRD_MODE;
    public final int mode;

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // Read only for its side effect of initializing the fragment class.
        DocumentsReaderFragment.Companion companion = DocumentsReaderFragment.Companion;
        // Positions map in order to All, Word, Excel, PDF, PPT and TXT, and a match ends the chain
        // by returning or leaving the else-if. A position outside 0 to 5 leaves the tab without a
        // title from this method.
        if (position == 0) {
            tab.setText("All");
            return;
        }
        if (position == 1) {
            tab.setText("Word");
            return;
        }
        if (position == 2) {
            tab.setText("Excel");
            return;
        }
        if (position == 3) {
            tab.setText("PDF");
        } else if (position == 4) {
            tab.setText("PPT");
        } else if (position == 5) {
            tab.setText("TXT");
        }
    }

    public DocumentTabs(int mode) {
        this.mode = mode;
    }

    static {
        FIRST_MODE = new DocumentTabs(0);
        SECOND_MODE = new DocumentTabs(1);
        THIRD_MODE = new DocumentTabs(2);
        FOURTH_MODE = new DocumentTabs(3);
        FIFTH_MODE = new DocumentTabs(4);
        SIXTH_MODE = new DocumentTabs(5);
    }
}
