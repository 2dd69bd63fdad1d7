package tasks;

import android.app.Activity;
import android.content.Intent;

import fileextractor.unzip.archiver.rarfile.ui.MainActivity;

/**
 * Posted by StatementBinder when ads cannot be requested. Mode 2 leaves the splash for
 * MainActivity without setting up any ads.
 */
public final class PostedTask implements Runnable {
    public final Object first;
    public final Object second;
    public final int mode;

    public PostedTask(Object first, Object second, int mode) {
        this.first = first;
        this.second = second;
        this.mode = mode;
    }

    @Override
    public final void run() {
        Activity act = (Activity) this.first;
        act.startActivity(new Intent(act, MainActivity.class));
        ((Activity) this.second).finish();
    }
}
