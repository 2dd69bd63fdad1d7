/*
 * Navigation directions from the extect screen to the extract-operations screen, carrying the
 * zipPath string, the isFilter flag and the check string. getArguments writes them under the keys
 * zipPath, isFilter and check. equals and hashCode compare all three, so two instances with the
 * same values count as the same navigation request.
 */
package app.ui.tasks;

import androidx.navigation.NavDirections;
import android.os.Bundle;

import fileextractor.unzip.archiver.rarfile.R;

import kotlin.jvm.internal.Intrinsics;

public final class ExtectToExtractOperationsArgs implements NavDirections {
    public final String zipPath;
    public final boolean isFilter;
    public final String check;
    public final int actionId;

    public ExtectToExtractOperationsArgs() {
        // The defaults are path, false and parent.
        this("path", false, "parent");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExtectToExtractOperationsArgs)) {
            return false;
        }
        ExtectToExtractOperationsArgs extectToExtractOperationsArgs = (ExtectToExtractOperationsArgs) obj;
        if (!Intrinsics.areEqual(this.zipPath, extectToExtractOperationsArgs.zipPath)) {
            return false;
        }
        if (this.isFilter != extectToExtractOperationsArgs.isFilter) {
            return false;
        }
        if (!Intrinsics.areEqual(this.check, extectToExtractOperationsArgs.check)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash works out to (zipPath hash * 31 + flag) * 31 + check hash, where the flag is 1
        // or 0. A true flag therefore adds 31 compared with the same strings and false.
        return this.check.hashCode() + (((this.zipPath.hashCode() * 31) + (this.isFilter ? 1 : 0)) * 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ActionExtectToExtractOperationsFragment(zipPath=");
        builder.append(this.zipPath);
        builder.append(", isFilter=");
        builder.append(this.isFilter);
        builder.append(", check=");
        return builder.append(this.check).append(')').toString();
    }

    public ExtectToExtractOperationsArgs(String zipPath, boolean isFilter, String check) {
        Intrinsics.checkNotNullParameter(zipPath, "zipPath");
        Intrinsics.checkNotNullParameter(check, "check");
        this.zipPath = zipPath;
        this.isFilter = isFilter;
        this.check = check;
        // actionId is left out of equals and hashCode; every instance gets the same value.
        this.actionId = R.id.action_extect_to_extractOperationsFragment;
    }

    @Override
    public int getActionId() {
        return this.actionId;
    }

    @Override
    public Bundle getArguments() {
        // A new Bundle is built on each call, so editing it does not change this object.
        Bundle bundle = new Bundle();
        bundle.putString("zipPath", this.zipPath);
        bundle.putBoolean("isFilter", this.isFilter);
        bundle.putString("check", this.check);
        return bundle;
    }
}
