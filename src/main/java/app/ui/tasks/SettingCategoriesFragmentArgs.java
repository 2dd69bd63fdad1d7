/*
 * Navigation arguments for the settings-categories screen, holding one title that defaults to
 * "General". fromBundle rebuilds it from a Bundle such as the one written by
 * GeneralSettingsDirections.getArguments. equals and hashCode depend only on the title.
 */
package app.ui.tasks;

import androidx.navigation.NavArgs;
import android.os.Bundle;

import java.util.Objects;

public final class SettingCategoriesFragmentArgs implements NavArgs {
    public final String title;

    public SettingCategoriesFragmentArgs(String title) {
        this.title = title;
    }

    public SettingCategoriesFragmentArgs() {
        this("General");
    }

    public String toString() {
        return "SettingCategoriesFragmentArgs(title=" + this.title + ")";
    }

    public int hashCode() {
        return this.title.hashCode();
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SettingCategoriesFragmentArgs) {
                SettingCategoriesFragmentArgs that = (SettingCategoriesFragmentArgs) other;
                if (Objects.equals(this.title, that.title)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public static final SettingCategoriesFragmentArgs fromBundle(Bundle bundle) {
        // Sets the bundle's class loader to this class's loader before any value is read.
        bundle.setClassLoader(SettingCategoriesFragmentArgs.class.getClassLoader());
        String title;
        // A missing key falls back to "General", but a key present with a null value throws
        // IllegalArgumentException. For example, an empty Bundle gives the title "General", while
        // putString("title", null) fails.
        if (bundle.containsKey("title")) {
            title = bundle.getString("title");
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
        } else {
            title = "General";
        }

        return new SettingCategoriesFragmentArgs(title);
    }
}
