/*
 * Holds the six arguments of the operation-list dialog and rebuilds them from a navigation Bundle.
 * fromBundle requires the "myArg" string and treats the rest as optional: the three flags default
 * to false, checkCurPath to "parent" and the history items to an empty string. A string key that
 * is present but holds null is rejected with an IllegalArgumentException rather than falling back
 * to its default. Equality, hashing and the printed form cover all six fields.
 */
package app.ui.tasks;

import android.os.Bundle;

import androidx.navigation.NavArgs;
import kotlin.jvm.internal.Intrinsics;

public final class OperationListDialogFragmentArgs implements NavArgs {
    public final String myArg;
    public final boolean isFilter;
    public final boolean check;
    public final String checkCurPath;
    /**
     * Read from the bundle key "history_items", not from a key matching this field name.
     */
    public final String historyItems;
    public final boolean isFromHistory;

    public OperationListDialogFragmentArgs(String myArg, boolean isFilter, boolean check, String checkCurPath, String historyItems, boolean isFromHistory) {
        this.myArg = myArg;
        this.isFilter = isFilter;
        this.check = check;
        this.checkCurPath = checkCurPath;
        this.historyItems = historyItems;
        this.isFromHistory = isFromHistory;
    }

    public static final OperationListDialogFragmentArgs fromBundle(Bundle bundle) {
        boolean isFilter;
        String checkCurPath;
        String historyItems;
        boolean isFromHistory;
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Sets the class loader before any read, so values the bundle unparcels can resolve
        // against this app's classes.
        bundle.setClassLoader(OperationListDialogFragmentArgs.class.getClassLoader());
        // myArg has no default, so both a missing key and a null value throw.
        if (!bundle.containsKey("myArg")) {
            throw new IllegalArgumentException("Required argument \"myArg\" is missing and does not have an android:defaultValue");
        }
        String string = bundle.getString("myArg");
        if (string == null) {
            throw new IllegalArgumentException("Argument \"myArg\" is marked as non-null but was passed a null value.");
        }
        if (bundle.containsKey("isFilter")) {
            isFilter = bundle.getBoolean("isFilter");
        } else {
            isFilter = false;
        }
        boolean check = bundle.containsKey("check") ? bundle.getBoolean("check") : false;
        if (bundle.containsKey("checkCurPath")) {
            checkCurPath = bundle.getString("checkCurPath");
            if (checkCurPath == null) {
                throw new IllegalArgumentException("Argument \"checkCurPath\" is marked as non-null but was passed a null value.");
            }
        } else {
            // The default is the literal "parent"; a present key holding null is refused, unlike a
            // missing key.
            checkCurPath = "parent";
        }
        if (bundle.containsKey("history_items")) {
            historyItems = bundle.getString("history_items");
            if (historyItems == null) {
                throw new IllegalArgumentException("Argument \"history_items\" is marked as non-null but was passed a null value.");
            }
        } else {
            historyItems = "";
        }
        if (bundle.containsKey("isFromHistory")) {
            isFromHistory = bundle.getBoolean("isFromHistory");
        } else {
            isFromHistory = false;
        }
        return new OperationListDialogFragmentArgs(string, isFilter, check, checkCurPath, historyItems, isFromHistory);
    }

    public final int hashCode() {
        // Folds the fields in declaration order, multiplying by 31 after each and adding 1 or 0
        // for booleans; for example, with every string hashing to 0 and only isFromHistory true,
        // the result is 1.
        int result = this.myArg.hashCode() * 31;
        result = (result + (this.isFilter ? 1 : 0)) * 31;
        result = (result + (this.check ? 1 : 0)) * 31;
        result = (result + this.checkCurPath.hashCode()) * 31;
        result = (result + this.historyItems.hashCode()) * 31;
        return result + (this.isFromHistory ? 1 : 0);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("OperationListDialogFragmentArgs(myArg=");
        builder.append(this.myArg);
        builder.append(", isFilter=");
        builder.append(this.isFilter);
        builder.append(", check=");
        builder.append(this.check);
        builder.append(", checkCurPath=");
        builder.append(this.checkCurPath);
        builder.append(", historyItems=");
        builder.append(this.historyItems);
        builder.append(", isFromHistory=");
        builder.append(this.isFromHistory);
        builder.append(')');
        return builder.toString();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OperationListDialogFragmentArgs)) {
            return false;
        }
        OperationListDialogFragmentArgs operationListDialogFragmentArgs = (OperationListDialogFragmentArgs) obj;
        // Fields are compared in the same order that hashCode folds them, and the comparison stops
        // at the first difference.
        if (!Intrinsics.areEqual(this.myArg, operationListDialogFragmentArgs.myArg)) {
            return false;
        }
        if (this.isFilter != operationListDialogFragmentArgs.isFilter) {
            return false;
        }
        if (this.check != operationListDialogFragmentArgs.check) {
            return false;
        }
        if (!Intrinsics.areEqual(this.checkCurPath, operationListDialogFragmentArgs.checkCurPath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.historyItems, operationListDialogFragmentArgs.historyItems)) {
            return false;
        }
        return this.isFromHistory == operationListDialogFragmentArgs.isFromHistory;
    }
}
