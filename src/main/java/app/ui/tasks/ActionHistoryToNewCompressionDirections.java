/*
 * Defines a navigation action that carries two path strings from the history screen to the
 * new-compression screen. The two-argument constructor null-checks both strings and fixes the
 * action id to one resource. getArguments packs the strings into a fresh Bundle. equals and
 * hashCode compare only the two strings, because every instance has the same action id.
 */
package app.ui.tasks;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import fileextractor.unzip.archiver.rarfile.R;
import kotlin.jvm.internal.Intrinsics;

public final class ActionHistoryToNewCompressionDirections implements NavDirections {
    public final int actionId;

    public final String currentPath;

    public final String selectedPaths;

    /**
     * The no-argument form fills both arguments with the literal "path".
     */
    public ActionHistoryToNewCompressionDirections() {
        this("path", "path");
    }

    public int hashCode() {
        // Mixes the two strings as selectedPaths hash times 31 plus currentPath hash, so swapping
        // the two values usually changes the result. actionId is left out because it is the same
        // constant for every instance.
        return this.currentPath.hashCode() + (this.selectedPaths.hashCode() * 31);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("ActionHistoryFragmentToNewCompressionFragment(argSelectedPathsDummy=");
        builder.append(this.selectedPaths);
        builder.append(", argCurrentPathDummy=");
        return builder.append(this.currentPath).append(')').toString();
    }

    @Override // androidx.navigation.NavDirections
    public int getActionId() {
        return this.actionId;
    }

    @Override // androidx.navigation.NavDirections
    public Bundle getArguments() {
        // Builds a new Bundle on each call, so a caller that changes it does not affect later
        // calls.
        Bundle bundle = new Bundle();
        bundle.putString("argSelectedPathsDummy", this.selectedPaths);
        bundle.putString("argCurrentPathDummy", this.currentPath);
        return bundle;
    }

    public ActionHistoryToNewCompressionDirections(String argSelectedPathsDummy, String argCurrentPathDummy) {
        // A null argument throws here, so both fields are never null, and hashCode and toString
        // rely on that.
        Intrinsics.checkNotNullParameter(argSelectedPathsDummy, "argSelectedPathsDummy");
        Intrinsics.checkNotNullParameter(argCurrentPathDummy, "argCurrentPathDummy");
        this.selectedPaths = argSelectedPathsDummy;
        this.currentPath = argCurrentPathDummy;
        this.actionId = R.id.action_history_fragment_to_NewCompressionFragment;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionHistoryToNewCompressionDirections)) {
            return false;
        }
        ActionHistoryToNewCompressionDirections other = (ActionHistoryToNewCompressionDirections) obj;
        if (!Intrinsics.areEqual(this.selectedPaths, other.selectedPaths)) {
            return false;
        }
        return Intrinsics.areEqual(this.currentPath, other.currentPath);
    }
}
