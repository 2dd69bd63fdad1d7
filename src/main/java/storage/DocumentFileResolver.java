package storage;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;

/**
 * Finds the DocumentFile a uri names: a file uri gives the file itself, a tree or document uri
 * the provider's document, and any other content uri the file its _data column names.
 */
public final class DocumentFileResolver {

    public static DocumentFile find(Context context, Uri uri) {
        // A null uri names no document.
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return DocumentFile.fromFile(new File(uri.getPath()));
        }
        if (DocumentsContract.isTreeUri(uri)) {
            return DocumentFile.fromTreeUri(context, uri);
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            return DocumentFile.fromSingleUri(context, uri);
        }
        // MediaStore rows keep the file path under _data; a provider without it gives null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("_data");
                if (index != -1 && !cursor.isNull(index)) {
                    return DocumentFile.fromFile(new File(cursor.getString(index)));
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
