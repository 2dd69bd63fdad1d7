/*
 * Packages six navigation arguments for the action from the directory screen to the bottom sheet,
 * in the form the Navigation component uses through NavDirections. getActionId names the action,
 * and getArguments builds a fresh Bundle from the final fields. Instances are immutable value
 * objects. equals and hashCode cover the six arguments but not actionId, which is the same for
 * every instance.
 */
package app.ui.tasks;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import fileextractor.unzip.archiver.rarfile.R;

import kotlin.jvm.internal.Intrinsics;

public final class ActionDirectoryToBottomSheet implements NavDirections {
    public final String myArg;
    public final String checkCurPath;
    public final boolean isFilter;
    public final boolean check;
    public final String historyItems;
    public final boolean isFromHistory;
    /**
     * Set once in the constructor to the same resource id, so every instance triggers the same
     * navigation action whatever its arguments.
     */
    public final int actionId;

    public ActionDirectoryToBottomSheet(String myArg, String checkCurPath, boolean isFilter, boolean check, String historyItems, boolean isFromHistory) {
        this.myArg = myArg;
        this.checkCurPath = checkCurPath;
        this.isFilter = isFilter;
        this.check = check;
        this.historyItems = historyItems;
        this.isFromHistory = isFromHistory;
        this.actionId = R.id.action_directoryFragment_to_bottomSheet;
    }

    /**
     * Defaults are myArg "num", checkCurPath "parent" and historyItems empty, with all three flags
     * false.
     */
    public ActionDirectoryToBottomSheet() {
        this("num", "parent", false, false, "", false);
    }

    @Override
    public int getActionId() {
        return this.actionId;
    }

    @Override
    public Bundle getArguments() {
        // Keys must match the argument names declared for the destination. historyItems goes under
        // "history_items", not under its field name.
        Bundle arguments = new Bundle();
        arguments.putString("myArg", this.myArg);
        arguments.putString("checkCurPath", this.checkCurPath);
        arguments.putBoolean("isFilter", this.isFilter);
        arguments.putBoolean("check", this.check);
        arguments.putString("history_items", this.historyItems);
        arguments.putBoolean("isFromHistory", this.isFromHistory);
        return arguments;
    }

    @Override
    public String toString() {
        StringBuilder builder = (new StringBuilder()).append("ActionDirectoryFragmentToBottomSheet(myArg=");
        builder.append(this.myArg).append(", checkCurPath=").append(this.checkCurPath).append(", isFilter=").append(this.isFilter).append(", check=").append(this.check).append(", historyItems=").append(this.historyItems).append(", isFromHistory=").append(this.isFromHistory).append(')');
        return builder.toString();
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain over the fields in declaration order, with each boolean counting
        // as 1 or 0. The string fields are dereferenced here, so they must be non-null for
        // hashing, while equals compares them null-safely.
        int result = this.myArg.hashCode() * 31;
        result = (result + this.checkCurPath.hashCode()) * 31;
        result = (result + (this.isFilter ? 1 : 0)) * 31;
        result = (result + (this.check ? 1 : 0)) * 31;
        result = (result + this.historyItems.hashCode()) * 31;
        return result + (this.isFromHistory ? 1 : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ActionDirectoryToBottomSheet)) {
            return false;
        } else {
            ActionDirectoryToBottomSheet action = (ActionDirectoryToBottomSheet) other;
            // Intrinsics.areEqual is a null-safe equals, so two null strings compare equal.
            if (!Intrinsics.areEqual(this.myArg, action.myArg)) {
                return false;
            } else if (!Intrinsics.areEqual(this.checkCurPath, action.checkCurPath)) {
                return false;
            } else if (this.isFilter != action.isFilter) {
                return false;
            } else if (this.check != action.check) {
                return false;
            } else if (!Intrinsics.areEqual(this.historyItems, action.historyItems)) {
                return false;
            } else {
                return this.isFromHistory == action.isFromHistory;
            }
        }
    }
}
