package app.callbacks;

import android.content.Context;
import android.database.Cursor;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import eventstore.EventStore;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DocumentsReaderFragment;
import functions.Mapper;
import sqlite.Database;
import transport.Encoding;

/**
 * One class serves several callback interfaces. The mode set at construction picks the branch that
 * apply runs, and each MODE constant is a shared instance for one mode.
 */
public final class ArchiveTabs implements Mapper, EventStore.Query, LibraryVersionComponent.VersionExtractor,
        TabLayoutMediator.TabConfigurationStrategy {
    public static final ArchiveTabs FIFTH_MODE;
    public static final ArchiveTabs FIRST_MODE;
    public static final ArchiveTabs FOURTH_MODE;
    public static final ArchiveTabs SECOND_MODE;
    public static final ArchiveTabs THIRD_MODE;
    public final int mode;

    @Override
    public final Object apply(Object obj) {
        // Modes 0 and 1 expect a Database and every other mode expects a Cursor. An argument of
        // the wrong type throws ClassCastException.
        switch (this.mode) {
            case 0:
                return ((Database) obj).readState();
            case 1:
                return ((Database) obj).readMode();
            default:
                Cursor cursor = (Cursor) obj;
                // Read only for its side effect of initializing EventStore.
                Encoding encoding = EventStore.DEFAULT_ENCODING;
                // A cursor with no rows yields 0, never null.
                long value = 0L;
                if (cursor.moveToNext()) {
                    value = cursor.getLong(0);
                }
                return Long.valueOf(value);
        }
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // Read only for its side effect of initializing the fragment class.
        DocumentsReaderFragment.Companion companion = DocumentsReaderFragment.Companion;
        // Positions 0 to 4 get titles. Any other position leaves the tab untitled.
        if (position == 0) {
            tab.a("All");
            return;
        }
        if (position == 1) {
            tab.a("Zip");
            return;
        }
        if (position == 2) {
            tab.a("RAR");
            return;
        }
        if (position == 3) {
            tab.a("7z");
        } else if (position == 4) {
            tab.a("Tar");
        }
    }

    public ArchiveTabs(int mode) {
        this.mode = mode;
    }

    static {
        // Each constant's mode equals its index, so FIRST_MODE is mode 0 and FIFTH_MODE is mode 4.
        FIRST_MODE = new ArchiveTabs(0);
        SECOND_MODE = new ArchiveTabs(1);
        THIRD_MODE = new ArchiveTabs(2);
        FOURTH_MODE = new ArchiveTabs(3);
        FIFTH_MODE = new ArchiveTabs(4);
    }

    @Override
    public final String extract(Object obj) {
        return FirebaseCommonRegistrar.a((Context) obj);
    }
}
