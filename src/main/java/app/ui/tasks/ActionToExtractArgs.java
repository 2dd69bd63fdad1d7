/*
 * Navigation directions for the action whose id is
 * action_historyFragment_to_extractOperationsFragment. They carry an archive path, a filter flag
 * and a check string, and getArguments() packs them into a Bundle under the keys zipPath, isFilter
 * and check. The action id is fixed in the constructor, and equals, hashCode and toString cover
 * the three arguments but not the id.
 */
package app.ui.tasks;

import androidx.navigation.NavDirections;
import android.os.Bundle;

import fileextractor.unzip.archiver.rarfile.R;
import kotlin.jvm.internal.Intrinsics;

public final class ActionToExtractArgs implements NavDirections {
    public final int actionId;
    public final String check;
    public final boolean isFilter;
    public final String zipPath;

    /**
     * Defaults are zipPath "path", isFilter false and check "parent". They go through the checking
     * constructor below.
     */
    public ActionToExtractArgs() {
        this("path", false, "parent");
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("zipPath", this.zipPath);
        bundle.putBoolean("isFilter", this.isFilter);
        bundle.putString("check", this.check);
        return bundle;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ActionHistoryFragmentToExtractOperationsFragment(zipPath=");
        builder.append(this.zipPath);
        builder.append(", isFilter=");
        builder.append(this.isFilter);
        builder.append(", check=");
        return builder.append(this.check).append(')').toString();
    }

    /**
     * Both strings must be non-null: a null zipPath or check throws before any field is set.
     * actionId is the same resource id whatever the arguments.
     */
    public ActionToExtractArgs(String zipPath, boolean isFilter, String check) {
        Intrinsics.checkNotNullParameter(zipPath, "zipPath");
        Intrinsics.checkNotNullParameter(check, "check");
        this.zipPath = zipPath;
        this.isFilter = isFilter;
        this.check = check;
        this.actionId = R.id.action_historyFragment_to_extractOperationsFragment;
    }

    @Override
    public final int getActionId() {
        return this.actionId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionToExtractArgs)) {
            return false;
        }
        ActionToExtractArgs other = (ActionToExtractArgs) obj;
        // Intrinsics.areEqual compares by equals, so two separately built instances with equal
        // strings and flag match. actionId is not compared because it is the same for every
        // instance.
        if (!Intrinsics.areEqual(this.zipPath, other.zipPath)) {
            return false;
        }
        if (this.isFilter != other.isFilter) {
            return false;
        }
        if (!Intrinsics.areEqual(this.check, other.check)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31, the flag counting as 1 or 0: hash =
        // (zipPath.hashCode()*31 + flag)*31 + check.hashCode(). The int arithmetic wraps on
        // overflow.
        int hashCode = this.zipPath.hashCode() * 31;
        boolean filter = this.isFilter;
        if (filter) {
            filter = true;
        }
        return this.check.hashCode() + ((hashCode + (filter ? 1 : 0)) * 31);
    }
}
