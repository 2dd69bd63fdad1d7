/*
 * Maps values by mode: 0 reads a setting from a Database, 1 runs an update or delete statement and
 * returns its result, 2 reads the first column of the cursor's first row as a Long, 3 reports
 * whether the cursor has another row, and any other mode passes a CrashlyticsReport to
 * DataTransportCrashlyticsReportSender.a.
 */
package app.callbacks;

import android.database.Cursor;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;

import eventstore.EventStore;
import functions.Mapper;
import sqlite.Database;
import sqlite.Statement;
import transport.Encoding;
import transport.Transformer;

// DocumentTabs' library members (datatransport / Crashlytics report transforms), kept out of the
// build: excluded-sources.txt.
public final class DocumentTabsLibraryParts implements Mapper, EventStore.Query, Transformer {
    public final int mode;

    @Override
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                return ((Database) obj).readSetting();
            case 1:
                return ((Statement) obj).executeUpdateDelete();
            case 2:
                Cursor cursor = (Cursor) obj;
                // Read only for its side effect of initializing EventStore.
                Encoding encoding = EventStore.DEFAULT_ENCODING;
                if (cursor.moveToNext()) {
                    return Long.valueOf(cursor.getLong(0));
                }
                // No row gives null rather than 0.
                return null;
            case 3:
                // This advances the cursor, so another call tests the following row.
                return Boolean.valueOf(((Cursor) obj).moveToNext());
            default:
                CrashlyticsReport crashlyticsReport = (CrashlyticsReport) obj;
                return DataTransportCrashlyticsReportSender.a(crashlyticsReport);
        }
    }
}
