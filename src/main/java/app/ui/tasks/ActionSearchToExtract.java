/*
 * Carries the zip path, a check string and a filter flag for the navigation action from the search
 * screen to the extract-operations screen. getArguments hands them to the Navigation component as
 * a Bundle. The class is an immutable value object whose equals and hashCode compare the three
 * arguments and ignore the fixed actionId.
 */
package app.ui.tasks;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import fileextractor.unzip.archiver.rarfile.R;

import kotlin.jvm.internal.Intrinsics;

public final class ActionSearchToExtract implements NavDirections {
    public final String zipPath;
    public final String check;
    public final boolean isFilter;
    public final int actionId;

    public ActionSearchToExtract(String zipPath, String check, boolean isFilter) {
        this.zipPath = zipPath;
        this.check = check;
        this.isFilter = isFilter;
        // Fixed for every instance; only the arguments vary.
        this.actionId = R.id.action_searchFragment_to_extractOperationsFragment;
    }

    public ActionSearchToExtract() {
        // Defaults used when no arguments are given are zipPath "path", check "parent" and
        // isFilter false.
        this("path", "parent", false);
    }

    @Override
    public int getActionId() {
        return this.actionId;
    }

    @Override
    public Bundle getArguments() {
        Bundle arguments = new Bundle();
        // These key names are the contract with the receiving screen; a key renamed on only one
        // side makes the destination see that argument as absent.
        arguments.putString("zipPath", this.zipPath);
        arguments.putString("check", this.check);
        arguments.putBoolean("isFilter", this.isFilter);
        return arguments;
    }

    @Override
    public String toString() {
        StringBuilder builder = (new StringBuilder()).append("ActionSearchFragmentToExtractOperationsFragment(zipPath=");
        builder.append(this.zipPath).append(", check=").append(this.check).append(", isFilter=").append(this.isFilter).append(')');
        return builder.toString();
    }

    @Override
    public int hashCode() {
        // For example, with isFilter true the result is (zipPath.hashCode()*31 +
        // check.hashCode())*31 + 1.
        int result = this.zipPath.hashCode() * 31;
        result = (result + this.check.hashCode()) * 31;
        return result + (this.isFilter ? 1 : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ActionSearchToExtract)) {
            return false;
        } else {
            ActionSearchToExtract action = (ActionSearchToExtract) other;
            if (!Intrinsics.areEqual(this.zipPath, action.zipPath)) {
                return false;
            } else if (!Intrinsics.areEqual(this.check, action.check)) {
                return false;
            } else {
                return this.isFilter == action.isFilter;
            }
        }
    }


}
