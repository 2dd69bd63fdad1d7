/*
 * Navigation directions for action_documents_to_extractOperationsFragment, holding an archive
 * path, a filter flag and a check string. getArguments writes them under zipPath, isFilter and
 * check, the same keys ExtractOperationsArgs.fromBundle reads back. The no-argument defaults match
 * that class's defaults.
 */
package app.ui.tasks;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import fileextractor.unzip.archiver.rarfile.R;

import kotlin.jvm.internal.Intrinsics;

public final class ActionToExtractOperationsArgs implements NavDirections {

    public final boolean isFilter;

    public final String zipPath;

    public final String check;
    public final int actionId;

    /**
     * zipPath and check throw on null, and the boolean needs no check. The argument order here is
     * path, flag, check, while ExtractOperationsArgs takes path, check, flag.
     */
    public ActionToExtractOperationsArgs(String zipPath, boolean z, String check) {
        Intrinsics.checkNotNullParameter(zipPath, "zipPath");
        Intrinsics.checkNotNullParameter(check, "check");
        this.zipPath = zipPath;
        this.isFilter = z;
        this.check = check;
        this.actionId = R.id.action_documents_to_extractOperationsFragment;
    }

    public ActionToExtractOperationsArgs() {
        this("path", false, "parent");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionToExtractOperationsArgs)) {
            return false;
        }
        ActionToExtractOperationsArgs actionToExtractOperationsArgs = (ActionToExtractOperationsArgs) obj;
        if (!Intrinsics.areEqual(this.zipPath, actionToExtractOperationsArgs.zipPath)) {
            return false;
        }
        if (this.isFilter != actionToExtractOperationsArgs.isFilter) {
            return false;
        }
        return Intrinsics.areEqual(this.check, actionToExtractOperationsArgs.check);
    }

    @Override
    public final int getActionId() {
        return this.actionId;
    }

    public final int hashCode() {
        // Folds the hashes with a factor of 31 in the order zipPath, isFilter, check, counting
        // true as 1. Example: zipPath "a" (97), isFilter true and check "b" (98) give
        // (97*31+1)*31+98 = 93346.
        return this.check.hashCode() + (((this.zipPath.hashCode() * 31) + (this.isFilter ? 1 : 0)) * 31);
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("zipPath", this.zipPath);
        bundle.putBoolean("isFilter", this.isFilter);
        bundle.putString("check", this.check);
        return bundle;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ActionDocumentsToExtractOperationsFragment(zipPath=");
        sb.append(this.zipPath);
        sb.append(", isFilter=");
        sb.append(this.isFilter);
        sb.append(", check=");
        return sb.append(this.check).append(')').toString();
    }
}
