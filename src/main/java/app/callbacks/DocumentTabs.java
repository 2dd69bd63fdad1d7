package app.callbacks;

import android.database.Cursor;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;

import eventstore.EventStore;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DocumentsReaderFragment;
import functions.Mapper;
import sqlite.Database;
import sqlite.Statement;
import transport.Encoding;
import transport.Transformer;

/**
 * The mode set at construction picks the branch of apply, and each MODE constant is a shared
 * instance for one mode.
 */
public final class DocumentTabs implements Mapper, EventStore.Query, Transformer,
        TabLayoutMediator.TabConfigurationStrategy {
    public static final DocumentTabs FIFTH_MODE;
    public static final DocumentTabs FIRST_MODE;
    public static final DocumentTabs FOURTH_MODE;
    public static final DocumentTabs SECOND_MODE;
    public static final DocumentTabs SIXTH_MODE;
    public static final DocumentTabs THIRD_MODE;
    public final int mode;

    @Override
    public final Object apply(Object obj) {
        // Mode 0 expects a Database, 1 a Statement, 2 and 3 a Cursor, and any other mode a
        // CrashlyticsReport. A mismatched argument throws ClassCastException.
        switch (this.mode) {
            case 0:
                return ((Database) obj).readSetting();
            case 1:
                return ((Statement) obj).executeUpdateDelete();
            case 2:
                Cursor cursor = (Cursor) obj;
                // Read only for its side effect of initializing EventStore.
                Encoding encoding = EventStore.DEFAULT_ENCODING;
                // An empty cursor yields null here, not 0.
                if (cursor.moveToNext()) {
                    return Long.valueOf(cursor.getLong(0));
                }
                return null;
            case 3:
                // This advances the cursor by one row and reports whether a row was there.
                return Boolean.valueOf(((Cursor) obj).moveToNext());
            default:
                CrashlyticsReport crashlyticsReport = (CrashlyticsReport) obj;
                return DataTransportCrashlyticsReportSender.a(crashlyticsReport);
        }
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // Read only for its side effect of initializing the fragment class.
        DocumentsReaderFragment.Companion companion = DocumentsReaderFragment.Companion;
        // Positions 0 to 5 get titles. Any other position leaves the tab untitled.
        if (position == 0) {
            tab.a("All");
            return;
        }
        if (position == 1) {
            tab.a("Word");
            return;
        }
        if (position == 2) {
            tab.a("Excel");
            return;
        }
        if (position == 3) {
            tab.a("PDF");
        } else if (position == 4) {
            tab.a("PPT");
        } else if (position == 5) {
            tab.a("TXT");
        }
    }

    public DocumentTabs(int mode) {
        this.mode = mode;
    }

    static {
        // Each constant's mode equals its index, so SIXTH_MODE is mode 5.
        FIRST_MODE = new DocumentTabs(0);
        SECOND_MODE = new DocumentTabs(1);
        THIRD_MODE = new DocumentTabs(2);
        FOURTH_MODE = new DocumentTabs(3);
        FIFTH_MODE = new DocumentTabs(4);
        SIXTH_MODE = new DocumentTabs(5);
    }
}
