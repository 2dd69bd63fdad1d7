/*
 * Carries the four string arguments for the navigation action from the extract-operations screen
 * to the copy/move screen, and hands them to the Navigation library as a Bundle keyed by field
 * name. The action id is fixed in the constructor, so every instance navigates the same way.
 * Equality and hashing cover only the four strings.
 */
package app.ui.tasks;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import fileextractor.unzip.archiver.rarfile.R;

import kotlin.jvm.internal.Intrinsics;

public final class CopyMoveFragmentArgs implements NavDirections {
    public final String myArg;

    public final String myText;

    public final String destyNationUri;

    public final String nameStr;

    public final int actionId;

    /**
     * With no arguments, myArg is "num" and myText is "Copy", and the other two fields take the
     * values passed below.
     */
    public CopyMoveFragmentArgs() {
        this("num", "Copy", "", "");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CopyMoveFragmentArgs)) {
            return false;
        }
        CopyMoveFragmentArgs copyMoveFragmentArgs = (CopyMoveFragmentArgs) obj;
        if (!Intrinsics.areEqual(this.myArg, copyMoveFragmentArgs.myArg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.myText, copyMoveFragmentArgs.myText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.destyNationUri, copyMoveFragmentArgs.destyNationUri)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nameStr, copyMoveFragmentArgs.nameStr)) {
            return false;
        }
        return true;
    }

    @Override
    public final int getActionId() {
        return this.actionId;
    }

    @Override
    public final int hashCode() {
        // Folds the four string hashes in field order with multiplier 31. With hashes 1, 2, 3 and
        // 4 the result is ((1*31+2)*31+3)*31+4 = 31810. Every field is dereferenced, which relies
        // on the constructor's null checks.
        return this.nameStr.hashCode() + ((this.myArg.hashCode() * 31 + this.myText.hashCode()) * 31 + this.destyNationUri.hashCode()) * 31;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("myArg", this.myArg);
        bundle.putString("myText", this.myText);
        bundle.putString("destyNationUri", this.destyNationUri);
        bundle.putString("nameStr", this.nameStr);
        return bundle;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ActionExtractOperationsFragmentToCopyMoveFragment(myArg=");
        builder.append(this.myArg);
        builder.append(", myText=");
        builder.append(this.myText);
        builder.append(", destyNationUri=");
        builder.append(this.destyNationUri);
        builder.append(", nameStr=");
        return builder.append(this.nameStr).append(')').toString();
    }

    public CopyMoveFragmentArgs(String myArg, String myText, String destyNationUri, String nameStr) {
        // Any null argument throws here, before a single field is assigned.
        Intrinsics.checkNotNullParameter(myArg, "myArg");
        Intrinsics.checkNotNullParameter(myText, "myText");
        Intrinsics.checkNotNullParameter(destyNationUri, "destyNationUri");
        Intrinsics.checkNotNullParameter(nameStr, "nameStr");
        this.myArg = myArg;
        this.myText = myText;
        this.destyNationUri = destyNationUri;
        this.nameStr = nameStr;
        this.actionId = R.id.action_extractOperationsFragment_to_copyMoveFragment;
    }
}
