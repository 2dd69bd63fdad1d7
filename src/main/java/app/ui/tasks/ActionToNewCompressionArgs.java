/*
 * Navigation directions for action_bottomSheet_to_NewCompressionFragment, carrying two path
 * strings. The fields are named selectedPaths and currentPath, but the bundle stores them under
 * argSelectedPathsDummy and argCurrentPathDummy, which are the keys NewCompressionArgs.fromBundle
 * reads.
 */
package app.ui.tasks;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import fileextractor.unzip.archiver.rarfile.R;

import kotlin.jvm.internal.Intrinsics;

public final class ActionToNewCompressionArgs implements NavDirections {

    public final String selectedPaths;

    public final String currentPath;

    public final int actionId;

    /**
     * Both arguments throw on null. The first becomes selectedPaths and the second becomes
     * currentPath.
     */
    public ActionToNewCompressionArgs(String argSelectedPathsDummy, String argCurrentPathDummy) {
        Intrinsics.checkNotNullParameter(argSelectedPathsDummy, "argSelectedPathsDummy");
        Intrinsics.checkNotNullParameter(argCurrentPathDummy, "argCurrentPathDummy");
        this.selectedPaths = argSelectedPathsDummy;
        this.currentPath = argCurrentPathDummy;
        this.actionId = R.id.action_bottomSheet_to_NewCompressionFragment;
    }

    public ActionToNewCompressionArgs() {
        // Both paths default to "path", matching the defaults in NewCompressionArgs.
        this("path", "path");
    }

    @Override
    public final int getActionId() {
        return this.actionId;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("argSelectedPathsDummy", this.selectedPaths);
        bundle.putString("argCurrentPathDummy", this.currentPath);
        return bundle;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionToNewCompressionArgs)) {
            return false;
        }
        ActionToNewCompressionArgs actionToNewCompressionArgs = (ActionToNewCompressionArgs) obj;
        if (!Intrinsics.areEqual(this.selectedPaths, actionToNewCompressionArgs.selectedPaths)) {
            return false;
        }
        return Intrinsics.areEqual(this.currentPath, actionToNewCompressionArgs.currentPath);
    }

    public final int hashCode() {
        // Example: selectedPaths "a" (97) and currentPath "b" (98) hash to 97*31+98 = 3105.
        // Swapping the two values gives 98*31+97 = 3135, so field order matters.
        return this.currentPath.hashCode() + (this.selectedPaths.hashCode() * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ActionBottomSheetToNewCompressionFragment(argSelectedPathsDummy=");
        sb.append(this.selectedPaths);
        sb.append(", argCurrentPathDummy=");
        return sb.append(this.currentPath).append(')').toString();
    }
}
