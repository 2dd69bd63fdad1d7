package app.ui.tasks;

import android.os.Bundle;

import fileextractor.unzip.archiver.rarfile.R;

import app.text.StringBuilderUtils;

/**
 * Navigation arguments for the directory-to-new-compression action. The no-argument form uses
 * "path" for both values.
 */
public final class DirectoryToNewCompressionArgs implements l1.w_2 {
    public final String selectedPaths;
    public final String currentPath;
    public final int actionId;

    public DirectoryToNewCompressionArgs() {
        this("path", "path");
    }

    /**
     * Equality compares only the two paths. actionId is the same for every instance, so it is left
     * out here and in hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DirectoryToNewCompressionArgs)) {
            return false;
        }
        DirectoryToNewCompressionArgs directoryToNewCompressionArgs = (DirectoryToNewCompressionArgs) obj;
        if (!k4.e_2.d(this.selectedPaths, directoryToNewCompressionArgs.selectedPaths)) {
            return false;
        }
        if (!k4.e_2.d(this.currentPath, directoryToNewCompressionArgs.currentPath)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: paths "a" (hash 97) and "b" (hash 98) give 97 * 31 + 98 = 3105. Large values
        // wrap silently in int arithmetic.
        return (this.selectedPaths.hashCode() * 31) + this.currentPath.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = android.support.v4.media.b_2.a("ActionDirectoryFragmentToNewCompressionFragment(argSelectedPathsDummy=");
        builder.append(this.selectedPaths);
        builder.append(", argCurrentPathDummy=");
        return StringBuilderUtils.appendClosing(builder, this.currentPath, ')');
    }

    public DirectoryToNewCompressionArgs(String argSelectedPathsDummy, String argCurrentPathDummy) {
        k4.e_2.i(argSelectedPathsDummy, "argSelectedPathsDummy");
        k4.e_2.i(argCurrentPathDummy, "argCurrentPathDummy");
        this.selectedPaths = argSelectedPathsDummy;
        this.currentPath = argCurrentPathDummy;
        this.actionId = R.id.action_directoryFragment_to_NewCompressionFragment;
    }

    @Override
    public int b() {
        return this.actionId;
    }

    @Override
    public Bundle a() {
        // The keys are the constructor parameter names, not the field names, so renaming a field
        // leaves the Bundle unchanged.
        Bundle bundle = new Bundle();
        bundle.putString("argSelectedPathsDummy", this.selectedPaths);
        bundle.putString("argCurrentPathDummy", this.currentPath);
        return bundle;
    }
}
