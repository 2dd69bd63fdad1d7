/*
 * Reads and writes the app's default SharedPreferences through one shared instance. getInstance
 * creates that instance on its first call and returns it afterwards, so every caller works on the
 * same preference file. Writes go through apply, which updates the in-memory values at once and
 * saves them to disk in the background.
 */
package app.fileutil;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Objects;

public final class AppPreferences {
    public static AppPreferences INSTANCE;
    public SharedPreferences prefs;

    public AppPreferences(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Only the first call's context is used. Later calls return the stored instance and ignore
     * their argument.
     */
    public static AppPreferences getInstance(Context context) {
        AppPreferences appPreferences = INSTANCE;
        if (appPreferences != null) {
            return appPreferences;
        }
        AppPreferences appPreferences2 = new AppPreferences(context);
        INSTANCE = appPreferences2;
        return appPreferences2;
    }

    public final boolean getBoolean(String str) {
        // A key that was never written reads as false.
        return this.prefs.getBoolean(str, false);
    }

    public final String getString(String str, String str2) {
        return this.prefs.getString(str, str2);
    }

    public final void putString2(String str, String str2) {
        // A null value throws NullPointerException here, before any edit starts, so nothing is
        // stored.
        Objects.requireNonNull(str2);
        this.prefs.edit().putString(str, str2).apply();
    }

    public final void setTrue(String str) {
        this.prefs.edit().putBoolean(str, true).apply();
    }
}
