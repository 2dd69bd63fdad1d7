/*
 * Holds three strings and three flags for the form-history bottom sheet. The Bundle keys match the
 * field names except historyItems, which is stored under history_items, so a reader must use that
 * key. equals, hashCode and toString cover all six arguments, while the action id is set once in
 * the constructor and left out of comparisons.
 */
package app.ui.tasks;

import androidx.navigation.NavDirections;
import android.os.Bundle;

import fileextractor.unzip.archiver.rarfile.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Navigation arguments for action_directoryFragment_to_bottomSheet_formHistory. getArguments() packs them
 * into a Bundle, and getActionId() returns the action id.
 */
public final class FormHistoryActionArgs implements NavDirections {
    public final int actionId;
    public final boolean check;
    public final String checkCurPath;
    public final String historyItems;
    public final boolean isFilter;
    public final boolean isFromHistory;
    public final String myArg;

    public FormHistoryActionArgs() {
        // The defaults follow the constructor's order: myArg "", historyItems "", the three flags
        // false and checkCurPath "parent".
        this("", "", false, false, false, "parent");
    }

    @Override
    public final Bundle getArguments() {
        // Every key is written on each call, defaults included. Strings go in with putString and
        // flags with putBoolean.
        Bundle bundle = new Bundle();
        bundle.putString("myArg", this.myArg);
        bundle.putString("history_items", this.historyItems);
        bundle.putBoolean("isFilter", this.isFilter);
        bundle.putBoolean("isFromHistory", this.isFromHistory);
        bundle.putBoolean("check", this.check);
        bundle.putString("checkCurPath", this.checkCurPath);
        return bundle;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ActionDirectoryFragmentToBottomSheetFormHistory(myArg=");
        builder.append(this.myArg);
        builder.append(", historyItems=");
        builder.append(this.historyItems);
        builder.append(", isFilter=");
        builder.append(this.isFilter);
        builder.append(", isFromHistory=");
        builder.append(this.isFromHistory);
        builder.append(", check=");
        builder.append(this.check);
        builder.append(", checkCurPath=");
        return builder.append(this.checkCurPath).append(')').toString();
    }

    /**
     * Only the three strings are checked for null. A null string throws before any field is
     * assigned.
     */
    public FormHistoryActionArgs(String myArg, String historyItems, boolean isFilter, boolean isFromHistory, boolean check, String checkCurPath) {
        Intrinsics.checkNotNullParameter(myArg, "myArg");
        Intrinsics.checkNotNullParameter(historyItems, "historyItems");
        Intrinsics.checkNotNullParameter(checkCurPath, "checkCurPath");
        this.myArg = myArg;
        this.historyItems = historyItems;
        this.isFilter = isFilter;
        this.isFromHistory = isFromHistory;
        this.check = check;
        this.checkCurPath = checkCurPath;
        // Every instance gets this same id, whatever its arguments.
        this.actionId = R.id.action_directoryFragment_to_bottomSheet_formHistory;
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
        if (!(obj instanceof FormHistoryActionArgs)) {
            return false;
        }
        FormHistoryActionArgs other = (FormHistoryActionArgs) obj;
        // Strings are compared by value and flags directly, in field order, stopping at the first
        // difference.
        if (!Intrinsics.areEqual(this.myArg, other.myArg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.historyItems, other.historyItems)) {
            return false;
        }
        if (this.isFilter != other.isFilter) {
            return false;
        }
        if (this.isFromHistory != other.isFromHistory) {
            return false;
        }
        if (this.check != other.check) {
            return false;
        }
        if (!Intrinsics.areEqual(this.checkCurPath, other.checkCurPath)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with multiplier 31, and the ternaries leave each flag as 1 or 0.
        // With all flags true the result is ((((myArg*31 + historyItems)*31 + 1)*31 + 1)*31 +
        // 1)*31 + checkCurPath, and the int arithmetic wraps on overflow.
        int hashCode = this.myArg.hashCode() * 31;
        int combined = (hashCode + this.historyItems.hashCode()) * 31;
        int filter = this.isFilter ? 1 : 0;
        int withFilter = (combined + (filter != 0 ? 1 : filter)) * 31;
        int fromHistory = this.isFromHistory ? 1 : 0;
        int withHistory = (withFilter + (fromHistory != 0 ? 1 : fromHistory)) * 31;
        int checked = this.check ? 1 : 0;
        int withCheck = (withHistory + (checked == 0 ? checked : 1)) * 31;
        return this.checkCurPath.hashCode() + withCheck;
    }
}
