/*
 * Navigation arguments for the filter bottom sheet, holding a single int, fragment_type, that
 * defaults to 0 when absent. Equality and hashing depend on that value only.
 */
package app.ui.tasks;

import androidx.navigation.NavArgs;
import android.os.Bundle;
import kotlin.jvm.internal.Intrinsics;

public final class FilterBottomSheetArgs implements NavArgs {

    public final int fragmentType;

    public static final FilterBottomSheetArgs fromBundle(Bundle bundle) {

        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Sets the bundle's class loader to this class's loader before any value is read.
        bundle.setClassLoader(FilterBottomSheetArgs.class.getClassLoader());
        int fragmentType = 0;
        // A missing key keeps 0, the same value the no-argument constructor gives.
        if (bundle.containsKey("fragment_type")) {
            fragmentType = bundle.getInt("fragment_type");
        }
        return new FilterBottomSheetArgs(fragmentType);
    }

    @Override
    public final boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FilterBottomSheetArgs)) {
            return false;
        }
        return this.fragmentType == ((FilterBottomSheetArgs) obj).fragmentType;
    }

    @Override
    public final int hashCode() {

        return Integer.hashCode(this.fragmentType);
    }

    @Override
    public final String toString() {

        // For example, fragmentType 2 prints FilterBottomSheetFragmentArgs(fragmentType=2).
        return new StringBuilder("FilterBottomSheetFragmentArgs(fragmentType=").append(this.fragmentType).append(')').toString();
    }

    public FilterBottomSheetArgs() {

        this.fragmentType = 0;
    }

    public FilterBottomSheetArgs(int fragmentType) {

        this.fragmentType = fragmentType;
    }
}
