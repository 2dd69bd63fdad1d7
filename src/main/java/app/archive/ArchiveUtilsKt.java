package app.archive;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import app.compression.ExtractionTask;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import tasks.TaskExecutor;

public class ArchiveUtilsKt {
    public static void startExtraction(Activity activity, String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        // new Handler() binds to the calling thread's looper, so this must be called on a looper
        // thread; the flag is set one second later.
        new Handler().postDelayed(new AppOpenEnabler(), 1000);
        Log.e("chq3qwqweqw0", "77");
        String packageName = activity.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "packageName");
        HashMap map = new HashMap<>();
        // The task gets the package name, an empty string and an empty map.
        TaskExecutor.execute(new ExtractionTask(activity, path, packageName, "", map));
    }
}
