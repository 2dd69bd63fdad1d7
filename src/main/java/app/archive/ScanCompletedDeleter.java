/*
 * Deletes the content-provider record of a file after the media scanner reports on it. It uses the
 * MyWorker's context to reach the ContentResolver. The scanner's URI is used when given; otherwise
 * a file URI built from the path is used. Any exception during the deletion is swallowed.
 */
package app.archive;

import android.content.ContentResolver;
import android.media.MediaScannerConnection;
import android.net.Uri;

import fileextractor.unzip.archiver.rarfile.ui.MyWorker;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class ScanCompletedDeleter implements MediaScannerConnection.OnScanCompletedListener {
    public final MyWorker worker;

    public ScanCompletedDeleter(MyWorker myWorker) {
        this.worker = myWorker;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // Throws if the worker is null, before any deletion is tried.
        Intrinsics.checkNotNullParameter(this.worker, "this$0");
        try {
            // A non-null URI is deleted and the method returns at once, so the path is never used
            // in that case.
            if (uri != null) {
                ContentResolver contentResolver = this.worker.context.getContentResolver();
                if (contentResolver != null) {
                    contentResolver.delete(uri, null, null);
                    return;
                }
                return;
            }
            // Without a URI, a null or empty path means nothing is deleted.
            if (((path == null || path.length() == 0) ? 1 : 0) == 0) {
                ContentResolver contentResolver2 = this.worker.context.getContentResolver();
                if (contentResolver2 != null) {
                    Uri fileUri = Uri.fromFile(new File(path));
                    Intrinsics.checkNotNullExpressionValue(fileUri, "fromFile(this)");
                    contentResolver2.delete(fileUri, null, null);
                }
            }
        } catch (Exception unused) {
        }
    }
}
