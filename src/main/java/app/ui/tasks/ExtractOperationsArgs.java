/*
 * Holds the arguments the extract-operations destination receives: an archive path, a check string
 * and a filter flag. fromBundle rebuilds them from the bundle written by
 * ActionToExtractOperationsArgs, falling back to "path", "parent" and false for each key that is
 * absent.
 */
package app.ui.tasks;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class ExtractOperationsArgs implements NavArgs {
    public final String check;
    public final boolean isFilter;
    public final String zipPath;

    public ExtractOperationsArgs() {
        this.zipPath = "path";
        this.check = "parent";
        this.isFilter = false;
    }

    /**
     * Sets the bundle's class loader before reading. A missing key takes its default, but a key
     * that is present with a null string throws IllegalArgumentException, so only absence selects
     * the default.
     */
    public static final ExtractOperationsArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        bundle.setClassLoader(ExtractOperationsArgs.class.getClassLoader());
        String string = "path";
        if (bundle.containsKey("zipPath")) {
            String string2 = bundle.getString("zipPath");
            if (string2 == null) {
                throw new IllegalArgumentException("Argument \"zipPath\" is marked as non-null but was passed a null value.");
            }
            string = string2;
        }
        String string3 = "parent";
        if (bundle.containsKey("check")) {
            String string4 = bundle.getString("check");
            if (string4 == null) {
                throw new IllegalArgumentException("Argument \"check\" is marked as non-null but was passed a null value.");
            }
            string3 = string4;
        }
        // The constructor takes path, check, flag, which is a different order from
        // ActionToExtractOperationsArgs.
        return new ExtractOperationsArgs(string, string3, bundle.containsKey("isFilter") ? bundle.getBoolean("isFilter") : false);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExtractOperationsArgs)) {
            return false;
        }
        ExtractOperationsArgs extractOperationsArgs = (ExtractOperationsArgs) obj;
        if (!Intrinsics.areEqual(this.zipPath, extractOperationsArgs.zipPath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.check, extractOperationsArgs.check)) {
            return false;
        }
        return this.isFilter == extractOperationsArgs.isFilter;
    }

    /**
     * Example: zipPath "a" (97), check "b" (98) and isFilter true give (97*31+98)*31+1 = 96256.
     */
    public final int hashCode() {
        // Folds the field hashes together with a factor of 31, as a data class does.
        return (this.zipPath.hashCode() * 31 + this.check.hashCode()) * 31 + (this.isFilter ? 1 : 0);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ExtractOperationsFragmentArgs(zipPath=");
        sb.append(this.zipPath);
        sb.append(", check=");
        sb.append(this.check);
        sb.append(", isFilter=");
        sb.append(this.isFilter);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Has no null checks, unlike fromBundle. Callers must pass non-null strings, because hashCode
     * calls hashCode on both.
     */
    public ExtractOperationsArgs(String str, String str2, boolean z) {
        this.zipPath = str;
        this.check = str2;
        this.isFilter = z;
    }
}
