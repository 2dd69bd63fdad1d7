/*
 * A single shared scan-completion callback for MediaScannerConnection that ignores both the
 * scanned path and its content Uri.
 */
package app.archive;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final MediaScanListener INSTANCE = new MediaScanListener();

    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
