// Stand-in for Android's media provider (MediaStore, authority "media"), which the host here
// (Robolectric) doesn't have: the files of the external storage folder, indexed as a phone's media
// scanner would (path, names, size, dates, MIME type from the extension) in an in-memory files
// table that each call brings up to date. Where the app is started under the host (the tests'
// base, AppTest, which the README's start command extends), it is registered for "media".
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MediaProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT UNIQUE, title TEXT, _display_name TEXT,"
                + " _size INTEGER, date_added INTEGER, date_modified INTEGER, mime_type TEXT)");
        return true;
    }

    /** content://media/external/file, .../images/media, .../video/media, .../audio/media, each with an optional /ID. */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        scan();
        List<String> where = new ArrayList<>();
        List<String> args = new ArrayList<>();
        if (selection != null) where.add("(" + selection + ")");
        if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
        List<String> segments = uri.getPathSegments();
        if (segments.contains("images")) where.add("mime_type LIKE 'image/%'");
        else if (segments.contains("video")) where.add("mime_type LIKE 'video/%'");
        else if (segments.contains("audio")) where.add("mime_type LIKE 'audio/%'");
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            where.add("_id = ?");
            args.add(last);
        }
        return db.query("files", projection, where.isEmpty() ? null : String.join(" AND ", where),
                args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        scan();
        return db.delete("files", selection, selectionArgs);
    }

    /** The app adds no rows itself: its files come from the scan. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** Adds the files the storage folder has gained, updates the changed ones and drops the gone ones. */
    private void scan() {
        Set<String> seen = new HashSet<>();
        walk(Environment.getExternalStorageDirectory(), seen);
        try (Cursor rows = db.query("files", new String[]{"_data"}, null, null, null, null, null)) {
            while (rows.moveToNext()) {
                if (!seen.contains(rows.getString(0))) db.delete("files", "_data = ?", new String[]{rows.getString(0)});
            }
        }
    }

    private void walk(File dir, Set<String> seen) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File file : children) {
            if (file.isDirectory()) {
                walk(file, seen);
                continue;
            }
            seen.add(file.getPath());
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            String extension = dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.US) : "";
            ContentValues values = new ContentValues();
            values.put("_data", file.getPath());
            values.put("title", dot > 0 ? name.substring(0, dot) : name);
            values.put("_display_name", name);
            values.put("_size", file.length());
            values.put("date_modified", file.lastModified() / 1000);
            values.put("mime_type", MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
            if (db.update("files", values, "_data = ?", new String[]{file.getPath()}) == 0) {
                // First seen now: the file's own time stands for when it was added
                values.put("date_added", file.lastModified() / 1000);
                db.insert("files", null, values);
            }
        }
    }
}
