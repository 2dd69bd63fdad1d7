// Stand-in for the native 7-Zip engine's helper class (com.mg.zeearchiver.utils.Utils): copies an archive given by a content Uri into the cache folder.
package com.mg.zeearchiver.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
    /** Copies the Uri's content to a file in the cache folder; its path, or null when the Uri can't be read. */
    public static String copyFileToCache(Context context, Uri uri) {
        if (context == null || uri == null || uri.toString().isEmpty()) return null;
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) name = cursor.getString(0);
        } catch (Exception ignored) {
        }
        if (name == null || name.isEmpty()) name = uri.getLastPathSegment();
        if (name == null || name.isEmpty()) name = "archive";
        File target = new File(context.getCacheDir(), new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) return null;
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            }
            return target.getPath();
        } catch (Exception e) {
            target.delete();
            return null;
        }
    }
}
