/*
 * Supplies the titles for a five-tab archive pager: TabLayoutMediator calls onConfigureTab once
 * per tab position, and the method sets a fixed label for each position from 0 to 4. The five
 * static instances differ only in the stored mode number, and onConfigureTab never reads it.
 */
package app.callbacks;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import fileextractor.unzip.archiver.rarfile.ui.fragments.DocumentsReaderFragment;

/**
 * Titles the archive tabs. Each MODE constant is a shared instance; every mode titles the tabs
 * alike.
 */
public final class ArchiveTabs implements TabLayoutMediator.TabConfigurationStrategy {
    public static final ArchiveTabs FIFTH_MODE;
    public static final ArchiveTabs FIRST_MODE;
    public static final ArchiveTabs FOURTH_MODE;
    public static final ArchiveTabs SECOND_MODE;
    public static final ArchiveTabs THIRD_MODE;
    public final int mode;

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // Read only for its side effect of initializing the fragment class.
        DocumentsReaderFragment.Companion companion = DocumentsReaderFragment.Companion;
        // Positions map in order to All, Zip, RAR, 7z and Tar, and each early return ends the
        // chain after a match. Any position below 0 or above 4 leaves the tab's text as it was.
        if (position == 0) {
            tab.setText("All");
            return;
        }
        if (position == 1) {
            tab.setText("Zip");
            return;
        }
        if (position == 2) {
            tab.setText("RAR");
            return;
        }
        if (position == 3) {
            tab.setText("7z");
        } else if (position == 4) {
            tab.setText("Tar");
        }
    }

    public ArchiveTabs(int mode) {
        this.mode = mode;
    }

    static {
        FIRST_MODE = new ArchiveTabs(0);
        SECOND_MODE = new ArchiveTabs(1);
        THIRD_MODE = new ArchiveTabs(2);
        FOURTH_MODE = new ArchiveTabs(3);
        FIFTH_MODE = new ArchiveTabs(4);
    }
}
