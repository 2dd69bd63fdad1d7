/*
 * Carries the archive's parent path and a check string for the navigation action from the
 * extract-operations screen to the open-archive dialog, and exposes them to the Navigation library
 * as a Bundle. Equality and hashing use only the two strings, and the action id is fixed.
 */
package app.ui.tasks;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import fileextractor.unzip.archiver.rarfile.R;

import kotlin.jvm.internal.Intrinsics;

public final class OpenArchiveArgs implements NavDirections {
    public final String pathParent;

    public final String check;

    public final int actionId;

    /**
     * hashCode dereferences both fields, so both must be non-null whenever the object is hashed or
     * stored in a hash-based collection.
     */
    public OpenArchiveArgs(String pathParent, String check) {
        this.pathParent = pathParent;
        this.check = check;
        this.actionId = R.id.action_extractOperationsFragment_to_openArchiveDialog;
    }

    @Override
    public final Bundle getArguments() {
        // Keys match the field names; the action id is supplied separately through getActionId.
        Bundle bundle = new Bundle();
        bundle.putString("pathParent", this.pathParent);
        bundle.putString("check", this.check);
        return bundle;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ActionExtractOperationsFragmentToOpenArchiveDialog(pathParent=");
        builder.append(this.pathParent);
        builder.append(", check=");
        return builder.append(this.check).append(')').toString();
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
        if (!(obj instanceof OpenArchiveArgs)) {
            return false;
        }
        OpenArchiveArgs openArchiveArgs = (OpenArchiveArgs) obj;
        if (!Intrinsics.areEqual(this.pathParent, openArchiveArgs.pathParent)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.check, openArchiveArgs.check)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Multiplies pathParent's hash by 31 and adds check's hash. Hashes 2 and 5 give 2*31+5 =
        // 67.
        return this.check.hashCode() + (this.pathParent.hashCode() * 31);
    }
}
