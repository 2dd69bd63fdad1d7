package tasks;

import android.app.Activity;

import com.google.android.ump.UserMessagingPlatform;

import app.archive.SplashAdCallback;
import fileextractor.unzip.archiver.rarfile.ui.Splash;

/**
 * Posted by StatementBinder when ads cannot be requested yet. Mode 2 shows the consent form over
 * the first object, an activity; once it is dismissed, SplashAdCallback lets the splash, the
 * second object, go on.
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
        UserMessagingPlatform.loadAndShowConsentFormIfRequired((Activity) this.first, new SplashAdCallback((Splash) this.second));
    }
}
