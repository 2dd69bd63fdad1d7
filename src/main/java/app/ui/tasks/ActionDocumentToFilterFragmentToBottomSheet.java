/*
 * Carries the six arguments of one navigation action as a Jetpack Navigation NavDirections value.
 * The constructor fixes the action id and stores the arguments, and getArguments packs them into a
 * Bundle for the navigator. equals, hashCode and toString treat the instance as an immutable
 * value.
 */
package app.ui.tasks;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import fileextractor.unzip.archiver.rarfile.R;

import kotlin.jvm.internal.Intrinsics;

public final class ActionDocumentToFilterFragmentToBottomSheet implements NavDirections {
    public final int actionId;
    public final boolean check;
    public final String checkCurPath;
    public final String historyItems;
    public final boolean isFilter;
    public final boolean isFromHistory;
    public final String myArg;

    public ActionDocumentToFilterFragmentToBottomSheet() {
        // Defaults used when no arguments are given: myArg "num", checkCurPath "parent",
        // historyItems empty, and all three flags false.
        this("num", "parent", false, false, "", false);
    }

    public ActionDocumentToFilterFragmentToBottomSheet(String str, String str2, boolean z, boolean z2, String str3, boolean z3) {
        // A null string is rejected here with an exception naming the parameter, so getArguments
        // and hashCode never see a null.
        Intrinsics.checkNotNullParameter(str, "myArg");
        Intrinsics.checkNotNullParameter(str2, "checkCurPath");
        Intrinsics.checkNotNullParameter(str3, "historyItems");
        this.myArg = str;
        this.checkCurPath = str2;
        this.isFilter = z;
        this.check = z2;
        this.historyItems = str3;
        this.isFromHistory = z3;
        // The action id is fixed by the class rather than passed in, and equals does not compare
        // it.
        this.actionId = R.id.action_document_to_filterFragment_to_bottomSheet;
    }

    @Override // androidx.navigation.NavDirections
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("myArg", this.myArg);
        bundle.putString("checkCurPath", this.checkCurPath);
        bundle.putBoolean("isFilter", this.isFilter);
        bundle.putBoolean("check", this.check);
        // The key is "history_items", not the field name, so a receiver reading "historyItems"
        // would get no value.
        bundle.putString("history_items", this.historyItems);
        bundle.putBoolean("isFromHistory", this.isFromHistory);
        return bundle;
    }

    @Override // androidx.navigation.NavDirections
    public final int getActionId() {
        return this.actionId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionDocumentToFilterFragmentToBottomSheet)) {
            return false;
        }
        ActionDocumentToFilterFragmentToBottomSheet actionDocumentToFilterFragmentToBottomSheet = (ActionDocumentToFilterFragmentToBottomSheet) obj;
        return Intrinsics.areEqual(this.myArg, actionDocumentToFilterFragmentToBottomSheet.myArg) && Intrinsics.areEqual(this.checkCurPath, actionDocumentToFilterFragmentToBottomSheet.checkCurPath) && this.isFilter == actionDocumentToFilterFragmentToBottomSheet.isFilter && this.check == actionDocumentToFilterFragmentToBottomSheet.check && Intrinsics.areEqual(this.historyItems, actionDocumentToFilterFragmentToBottomSheet.historyItems) && this.isFromHistory == actionDocumentToFilterFragmentToBottomSheet.isFromHistory;
    }

    public final int hashCode() {
        // Uses the usual 31-multiplier chain over the fields in constructor order, with each flag
        // adding 1 or 0. Flipping only isFromHistory changes the hash by 1, flipping check changes
        // it by 961 (31 squared), and flipping isFilter changes it by 29791 (31 cubed).
        int a = (this.myArg.hashCode() * 31 + this.checkCurPath.hashCode()) * 31;
        boolean z = this.isFilter;
        int i = 1;
        int i2 = z ? 1 : 0;
        int i4 = (a + i2) * 31;
        boolean z2 = this.check;
        int i5 = z2 ? 1 : 0;
        int a2 = ((i4 + i5) * 31 + this.historyItems.hashCode()) * 31;
        boolean z3 = this.isFromHistory;
        // When isFromHistory is false, i becomes 0; otherwise it keeps its initial 1.
        if (!z3) {
            i = z3 ? 1 : 0;
        }
        return a2 + i;
    }

    public final String toString() {
        StringBuilder a = new StringBuilder("ActionDocumentToFilterFragmentToBottomSheet(myArg=");
        a.append(this.myArg);
        a.append(", checkCurPath=");
        a.append(this.checkCurPath);
        a.append(", isFilter=");
        a.append(this.isFilter);
        a.append(", check=");
        a.append(this.check);
        a.append(", historyItems=");
        a.append(this.historyItems);
        a.append(", isFromHistory=");
        a.append(this.isFromHistory);
        a.append(')');
        return a.toString();
    }
}
