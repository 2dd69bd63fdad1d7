/*
 * Navigation directions from the filter screen to the new-compression screen, carrying the
 * selected paths and the current path as two non-null strings. getArguments writes them under
 * argSelectedPathsDummy and argCurrentPathDummy, the same keys that DirectoryToNewCompressionArgs
 * uses, so a receiver reading these keys works the same for both. equals and hashCode depend only
 * on the two strings.
 */
package app.ui.tasks;

import androidx.navigation.NavDirections;
import android.os.Bundle;

import fileextractor.unzip.archiver.rarfile.R;

import kotlin.jvm.internal.Intrinsics;

public final class FilterToNewCompressionArgs implements NavDirections {
    public final String selectedPaths;
    public final String currentPath;
    public final int actionId;

    public FilterToNewCompressionArgs() {
        // The no-argument form uses path for both strings.
        this("path", "path");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FilterToNewCompressionArgs)) {
            return false;
        }
        FilterToNewCompressionArgs filterToNewCompressionArgs = (FilterToNewCompressionArgs) obj;
        if (!Intrinsics.areEqual(this.selectedPaths, filterToNewCompressionArgs.selectedPaths)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.currentPath, filterToNewCompressionArgs.currentPath)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The first string is weighted by 31, so swapping the two values usually changes the hash.
        return (this.selectedPaths.hashCode() * 31) + this.currentPath.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ActionFilterFragmentToNewCompressionFragment(argSelectedPathsDummy=");
        builder.append(this.selectedPaths);
        builder.append(", argCurrentPathDummy=");
        return builder.append(this.currentPath).append(')').toString();
    }

    public FilterToNewCompressionArgs(String argSelectedPathsDummy, String argCurrentPathDummy) {
        Intrinsics.checkNotNullParameter(argSelectedPathsDummy, "argSelectedPathsDummy");
        Intrinsics.checkNotNullParameter(argCurrentPathDummy, "argCurrentPathDummy");
        this.selectedPaths = argSelectedPathsDummy;
        this.currentPath = argCurrentPathDummy;
        // Only this action id separates these directions from the directory-screen ones; the
        // arguments have the same shape.
        this.actionId = R.id.action_filterFragment_to_NewCompressionFragment;
    }

    @Override
    public int getActionId() {
        return this.actionId;
    }

    @Override
    public Bundle getArguments() {
        // The keys must stay the same as the receiver's argument names; a renamed key is simply
        // absent on the other side.
        Bundle bundle = new Bundle();
        bundle.putString("argSelectedPathsDummy", this.selectedPaths);
        bundle.putString("argCurrentPathDummy", this.currentPath);
        return bundle;
    }
}
