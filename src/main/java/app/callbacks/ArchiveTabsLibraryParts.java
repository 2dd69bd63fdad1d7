/*
 * Maps query results by mode: modes 0 and 1 read a state and a mode from a Database, and any other
 * mode reads a long from the first column of the cursor's first row. extract passes a Context to
 * FirebaseCommonRegistrar.a and returns its string.
 */
package app.callbacks;

import android.content.Context;
import android.database.Cursor;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import eventstore.EventStore;
import functions.Mapper;
import sqlite.Database;
import transport.Encoding;

// ArchiveTabs' library members (datatransport event-store queries, Firebase library-version
// extractor), kept out of the build: excluded-sources.txt.
public final class ArchiveTabsLibraryParts implements Mapper, EventStore.Query, LibraryVersionComponent.VersionExtractor {
    public final int mode;

    @Override
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                return ((Database) obj).readState();
            case 1:
                return ((Database) obj).readMode();
            default:
                Cursor cursor = (Cursor) obj;
                // Read only for its side effect of initializing EventStore.
                Encoding encoding = EventStore.DEFAULT_ENCODING;
                // With no row the result is 0, where DocumentTabsLibraryParts mode 2 gives null.
                long value = 0L;
                if (cursor.moveToNext()) {
                    value = cursor.getLong(0);
                }
                return Long.valueOf(value);
        }
    }

    @Override
    public final String extract(Object obj) {
        return FirebaseCommonRegistrar.a((Context) obj);
    }
}
