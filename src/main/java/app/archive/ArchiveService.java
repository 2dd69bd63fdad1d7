/*
 * Runs one archive-creation job as a foreground service and logs its progress. onStartCommand
 * reads two JSON extras from the intent: "CInfo", the compression settings, and "selectedFiles",
 * the input paths. It shows a low-importance notification, enters the foreground, and then starts
 * a thread that passes both to Archive.createArchive. The service itself is passed as the
 * UpdateCallback1, so the callback methods below receive the job's reports. Only setTotal and
 * setCompleted share state, through the total field.
 */
package app.archive;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.mg.zeearchiver.Archive;
import com.mg.zeearchiver.UpdateCallback1;
import com.mg.zeearchiver.utils.compression.CInfo;

import fileextractor.unzip.archiver.rarfile.R;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public final class ArchiveService extends Service implements UpdateCallback1 {
    /**
     * Last value given to setTotal; setCompleted divides by it, after replacing 0 with 1.
     */
    public long total;

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        String selectedFiles;
        String cInfoJson = null;
        if (intent != null) {
            selectedFiles = intent.getStringExtra("selectedFiles");
        } else {
            selectedFiles = null;
        }
        if (intent != null) {
            cInfoJson = intent.getStringExtra("CInfo");
        }
        // A null intent or a missing "CInfo" extra makes this throw before any notification or
        // thread is created.
        Intrinsics.checkNotNull(cInfoJson);
        // The TypeToken subclass carries the target type CInfo through to Gson, which builds the
        // settings object from the JSON fields.
        Object parsedInfo = new Gson().fromJson(cInfoJson, new CInfoTypeToken().getType());
        Intrinsics.checkNotNullExpressionValue(parsedInfo, "Gson().fromJson(cInfo!!, type)");
        CInfo cInfo = (CInfo) parsedInfo;
        Intrinsics.checkNotNull(selectedFiles);
        // The extra must be a JSON string array; for example ["/sdcard/a.txt","/sdcard/b"] gives
        // two paths, and paths.length (2) is passed to createArchive as the count.
        Object parsedPaths = new Gson().fromJson(selectedFiles, new StringArrayTypeToken().getType());
        Intrinsics.checkNotNullExpressionValue(parsedPaths, "Gson().fromJson(data!!, arrayPathType)");
        String[] paths = (String[]) parsedPaths;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channelID");
        builder.setContentTitle("foregroundServiceNotificationTitle");
        builder.setSmallIcon(R.drawable.ic_archive_2);
        Notification notification = builder.build();
        Intrinsics.checkNotNullExpressionValue(notification, "Builder(this, \"channelID\u2026ent)\n            .build()");
        // On Android 8 and later, the channel "channelID" must exist for this notification to post.
        NotificationManagerCompat.from(this).createNotificationChannel(new NotificationChannelCompat.Builder("channelID", NotificationManagerCompat.IMPORTANCE_LOW).setName("channelID").build());
        // Notification id 1 stays on screen while the service is in the foreground; nothing in
        // this class removes it.
        startForeground(1, notification);
        // The archive is written off the main thread, once the service is in the foreground.
        new Thread(() -> {
            // Every setting is read from the parsed CInfo; the final argument, this service, is
            // the UpdateCallback1 that receives the job's callbacks.
            new Archive().createArchive(cInfo.ArchiveName, paths, paths.length, cInfo.Level, cInfo.Dictionary, cInfo.Order, cInfo.OrderMode, cInfo.SolidIsSpecified, cInfo.SolidBlockSize, cInfo.Method, cInfo.EncryptionMethod, cInfo.FormatIndex, cInfo.EncryptHeaders, cInfo.EncryptHeadersIsAllowed, cInfo.Password, cInfo.MultiThreadIsAllowed, this);
        }).start();
        // 2 is START_NOT_STICKY, so a killed service is not restarted with a null intent.
        return 2;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only through
        // startService-style intents.
        return null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void addErrorMessage(String message) {
        // Errors are only written to the log; they do not stop the job or change the notification.
        Log.i("TAG", "Error: " + message + " ");
    }

    @Override
    public final long checkBreak() {
        Log.i("TAG", "checkBreak: ");
        // Like the other logging callbacks here, this ignores its inputs apart from logging them
        // and returns 0.
        return 0;
    }

    @Override
    public final long getStream(String name, boolean isDirectory) {
        Log.i("TAG", "getStream: " + name + "  " + isDirectory);
        // A null name is logged first and then makes this call throw.
        Intrinsics.checkNotNull(name);
        return 0;
    }

    @Override
    public final long openCheckBreak() {
        Log.i("TAG", "openCheckBreak: ");
        return 0;
    }

    @Override
    public final long openSetCompleted(long numFiles, long numBytes) {
        Log.i("TAG", "openSetCompleted: " + numFiles + " " + numBytes);
        return 0;
    }

    @Override
    public final long scanProgress(long numFolders, long numFiles, String path) {
        Log.i("TAG", "scanProgress: " + numFiles + " " + numFolders + " " + path);
        return 0;
    }

    @Override
    public final long setCompleted(long completed) {
        // Keeps the division below from failing when setTotal was never called or reported 0.
        if (this.total == 0) {
            this.total = 1;
        }
        if (this.total == 0) {
            this.total = 1;
        }
        // With total 200 and completed 50, this gives 25.
        long percent = (completed * 100) / this.total;
        Log.i("TAG", "setCompleted: " + completed);
        return 0;
    }

    @Override
    public final long setNumFiles(long numFiles) {
        Log.i("TAG", "setNumFiles: " + numFiles + " ");
        return 0;
    }

    @Override
    public final long setOperationResult(long result) {
        Log.i("TAG", "setOperationResult: " + result);
        return 0;
    }

    @Override
    public final long setRatioInfo(long inSize, long outSize) {
        Log.i("TAG", "setRatioInfo: " + inSize + "  " + outSize);
        return 0;
    }

    @Override
    public final long setTotal(long total) {
        // Stored for later setCompleted calls; a 0 here is replaced by 1 at the next setCompleted.
        this.total = total;
        return 0;
    }

    @Override
    public final long startArchive(String name, boolean updating) {
        Log.i("TAG", "startArchive: " + name + " " + updating + " ");
        return 0;
    }
}
