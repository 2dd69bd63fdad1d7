/*
 * Holds the two string arguments of the filter screen and reads them back from a navigation
 * Bundle. fromBundle maps the key "mCurPath" to curPath and "filter" to filter. A missing key
 * yields an empty string, and a key present with a null value throws IllegalArgumentException.
 * equals, hashCode and toString all use both strings.
 */
package app.ui.tasks;

import androidx.navigation.NavArgs;
import android.os.Bundle;
import kotlin.jvm.internal.Intrinsics;

public final class FilterFragmentArgs implements NavArgs {

    public final String curPath;
    public final String filter;

    public FilterFragmentArgs() {
        this.curPath = "";
        this.filter = "";
    }

    /**
     * This constructor takes the strings as given, without a null check.
     */
    public FilterFragmentArgs(String curPath, String filter) {
        this.curPath = curPath;
        this.filter = filter;
    }

    public static final FilterFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The bundle's class loader is set before any value is read from it.
        bundle.setClassLoader(FilterFragmentArgs.class.getClassLoader());
        String curPath;
        String filter;
        // For example, an empty bundle yields ("", ""), while a bundle with "mCurPath" mapped to
        // null throws.
        if (bundle.containsKey("mCurPath")) {
            curPath = bundle.getString("mCurPath");
            if (curPath == null) {
                throw new IllegalArgumentException("Argument \"mCurPath\" is marked as non-null but was passed a null value.");
            }
        } else {
            curPath = "";
        }

        if (bundle.containsKey("filter")) {
            filter = bundle.getString("filter");
            if (filter == null) {
                throw new IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.");
            }
        } else {
            filter = "";
        }

        return new FilterFragmentArgs(curPath, filter);
    }

    @Override
    public final int hashCode() {
        // Computed as 31 * hash(curPath) + hash(filter), matching equals, which compares both
        // strings.
        return ((String) this.curPath).hashCode() * 31 + ((String) this.filter).hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FilterFragmentArgs)) {
            return false;
        } else {
            FilterFragmentArgs that = (FilterFragmentArgs) other;
            if (!Intrinsics.areEqual(this.curPath, that.curPath)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.filter, that.filter);
            }
        }
    }

    @Override
    public final String toString() {
        // Shows the bundle key name mCurPath rather than the field name curPath.
        return "FilterFragmentArgs(mCurPath=" + this.curPath + ", filter=" + this.filter + ")";
    }
}
