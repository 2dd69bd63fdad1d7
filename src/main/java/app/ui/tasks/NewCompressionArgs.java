/*
 * Holds the two path strings the new-compression destination receives. fromBundle reads them back
 * from the argSelectedPathsDummy and argCurrentPathDummy keys that ActionToNewCompressionArgs
 * writes. Both default to "path", and value equality and hashing use both fields.
 */
package app.ui.tasks;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class NewCompressionArgs implements NavArgs {
    public final String currentPath;
    public final String selectedPaths;

    public NewCompressionArgs() {
        this.selectedPaths = "path";
        this.currentPath = "path";
    }

    public static final NewCompressionArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // A missing key keeps "path", while a key present with a null value throws
        // IllegalArgumentException.
        bundle.setClassLoader(NewCompressionArgs.class.getClassLoader());
        String string = "path";
        if (bundle.containsKey("argSelectedPathsDummy")) {
            String string2 = bundle.getString("argSelectedPathsDummy");
            if (string2 == null) {
                throw new IllegalArgumentException("Argument \"argSelectedPathsDummy\" is marked as non-null but was passed a null value.");
            }
            string = string2;
        }
        String string3 = "path";
        if (bundle.containsKey("argCurrentPathDummy")) {
            String string4 = bundle.getString("argCurrentPathDummy");
            if (string4 == null) {
                throw new IllegalArgumentException("Argument \"argCurrentPathDummy\" is marked as non-null but was passed a null value.");
            }
            string3 = string4;
        }
        // Passes the selected paths first and the current path second, the same order as the
        // constructor below.
        return new NewCompressionArgs(string, string3);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NewCompressionArgs)) {
            return false;
        }
        NewCompressionArgs newCompressionArgs = (NewCompressionArgs) obj;
        if (!Intrinsics.areEqual(this.selectedPaths, newCompressionArgs.selectedPaths)) {
            return false;
        }
        return Intrinsics.areEqual(this.currentPath, newCompressionArgs.currentPath);
    }

    public final int hashCode() {
        // Uses the same formula as ActionToNewCompressionArgs, so equal field values give equal
        // hashes in both classes, though equals never matches across them.
        return this.currentPath.hashCode() + (this.selectedPaths.hashCode() * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("NewCompressionFragmentArgs(argSelectedPathsDummy=");
        sb.append(this.selectedPaths);
        sb.append(", argCurrentPathDummy=");
        sb.append(this.currentPath);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Has no null checks, so both strings must be non-null, since hashCode dereferences them.
     */
    public NewCompressionArgs(String str, String str2) {
        this.selectedPaths = str;
        this.currentPath = str2;
    }
}
