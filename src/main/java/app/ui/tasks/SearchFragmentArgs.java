/*
 * Holds the search screen's single navigation argument, a directory path, which fromBundle reads
 * from a Bundle under key "argDirectoryPath". A missing key gives the default "path". Equality and
 * hashing depend only on that path.
 */
package app.ui.tasks;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class SearchFragmentArgs implements NavArgs {
    public final String directoryPath;

    public SearchFragmentArgs(String directoryPath) {
        this.directoryPath = directoryPath;
    }

    public SearchFragmentArgs() {
        this.directoryPath = "path";
    }

    public static final SearchFragmentArgs fromBundle(Bundle bundle) {
        // Sets the Bundle's class loader to this class's loader for unparcelling its values.
        bundle.setClassLoader(SearchFragmentArgs.class.getClassLoader());
        Object value;
        String directoryPath;
        if (bundle.containsKey("argDirectoryPath")) {
            value = bundle.getString("argDirectoryPath");
            // A present but null value is rejected; only an absent key falls back to the default.
            if (value == null) {
                throw new IllegalArgumentException("Argument \"argDirectoryPath\" is marked as non-null but was passed a null value.");
            }

            directoryPath = (String) value;
        } else {
            directoryPath = "path";
        }

        return new SearchFragmentArgs(directoryPath);
    }

    @Override
    public String toString() {
        StringBuilder builder = (new StringBuilder()).append("SearchFragmentArgs(argDirectoryPath=");
        builder.append(this.directoryPath);
        return builder.append(')').toString();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SearchFragmentArgs)) {
            return false;
        } else {
            SearchFragmentArgs args = (SearchFragmentArgs) other;
            return Intrinsics.areEqual(this.directoryPath, args.directoryPath);
        }
    }

    @Override
    public int hashCode() {
        // Consistent with equals, which also compares only directoryPath.
        return this.directoryPath.hashCode();
    }
}
