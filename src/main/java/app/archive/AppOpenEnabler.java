/*
 * Sets the shared AppOpenManager.isAdDisabled flag to true when run, ignoring any exception.
 */
package app.archive;

import fileextractor.unzip.archiver.rarfile.AppOpenManager;

public final class AppOpenEnabler implements Runnable {
    @Override
    public final void run() {
        try {
            AppOpenManager.isAdDisabled = true;
        } catch (Exception unused) {
        }
    }
}
