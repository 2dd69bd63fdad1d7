/*
 * Navigation directions from the directory screen to the new-compression screen, carrying the
 * selected paths and the current path as two strings. The action id is fixed by the constructor.
 * getArguments packs both strings into a new Bundle under argSelectedPathsDummy and
 * argCurrentPathDummy, and the receiving screen must read those exact keys. Only the two strings
 * take part in equals and hashCode.
 */
package app.ui.tasks;

import androidx.navigation.NavDirections;
import android.os.Bundle;

import fileextractor.unzip.archiver.rarfile.R;

import kotlin.jvm.internal.Intrinsics;

public final class DirectoryToNewCompressionArgs implements NavDirections {
    public final String selectedPaths;
    public final String currentPath;
    public final int actionId;

    /**
     * The no-argument form uses path for both strings.
     */
    public DirectoryToNewCompressionArgs() {
        this("path", "path");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DirectoryToNewCompressionArgs)) {
            return false;
        }
        DirectoryToNewCompressionArgs directoryToNewCompressionArgs = (DirectoryToNewCompressionArgs) obj;
        if (!Intrinsics.areEqual(this.selectedPaths, directoryToNewCompressionArgs.selectedPaths)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.currentPath, directoryToNewCompressionArgs.currentPath)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The first string is multiplied by 31, so swapping the two values usually changes the
        // hash even though the same strings are involved.
        return (this.selectedPaths.hashCode() * 31) + this.currentPath.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ActionDirectoryFragmentToNewCompressionFragment(argSelectedPathsDummy=");
        builder.append(this.selectedPaths);
        builder.append(", argCurrentPathDummy=");
        return builder.append(this.currentPath).append(')').toString();
    }

    public DirectoryToNewCompressionArgs(String argSelectedPathsDummy, String argCurrentPathDummy) {
        // Both strings must be non-null, and this is what lets hashCode call hashCode on them
        // without checks.
        Intrinsics.checkNotNullParameter(argSelectedPathsDummy, "argSelectedPathsDummy");
        Intrinsics.checkNotNullParameter(argCurrentPathDummy, "argCurrentPathDummy");
        this.selectedPaths = argSelectedPathsDummy;
        this.currentPath = argCurrentPathDummy;
        this.actionId = R.id.action_directoryFragment_to_NewCompressionFragment;
    }

    @Override
    public int getActionId() {
        return this.actionId;
    }

    @Override
    public Bundle getArguments() {
        // A new Bundle is built on each call, so editing the returned bundle does not change this
        // object.
        Bundle bundle = new Bundle();
        bundle.putString("argSelectedPathsDummy", this.selectedPaths);
        bundle.putString("argCurrentPathDummy", this.currentPath);
        return bundle;
    }
}
