/*
 * Holds four strings for the navigation action with id action_bottomSheet_to_copyMoveFragment. The
 * navigation library reads getActionId for the target and getArguments for the bundle it hands
 * over. Equality, hashing and text form cover all four fields, so two instances with the same
 * strings count as the same directions.
 */
package app.ui.tasks;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import fileextractor.unzip.archiver.rarfile.R;

import kotlin.jvm.internal.Intrinsics;

public final class ActionToCopyMoveArgs implements NavDirections {

    public final String destyNationUri;

    public final String myArg;

    public final String myText;

    public final String nameStr;

    public final int actionId;

    /**
     * Intrinsics.checkNotNullParameter throws on a null argument. That lets getArguments, equals
     * and hashCode dereference every field without checks. The action id is fixed, not taken from
     * a parameter.
     */
    public ActionToCopyMoveArgs(String myArg, String myText, String nameStr, String destyNationUri) {
        Intrinsics.checkNotNullParameter(myArg, "myArg");
        Intrinsics.checkNotNullParameter(myText, "myText");
        Intrinsics.checkNotNullParameter(nameStr, "nameStr");
        Intrinsics.checkNotNullParameter(destyNationUri, "destyNationUri");
        this.myArg = myArg;
        this.myText = myText;
        this.nameStr = nameStr;
        this.destyNationUri = destyNationUri;
        this.actionId = R.id.action_bottomSheet_to_copyMoveFragment;
    }

    public ActionToCopyMoveArgs() {
        // Defaults are myArg "num" and myText "Copy", with both nameStr and destyNationUri set to
        // "".
        this("num", "Copy", "", "");
    }

    @Override
    public final int getActionId() {
        return this.actionId;
    }

    @Override
    public final Bundle getArguments() {
        // A new Bundle is built on each call, keyed by the field names, so the receiving side must
        // read these exact key strings.
        Bundle bundle = new Bundle();
        bundle.putString("myArg", this.myArg);
        bundle.putString("myText", this.myText);
        bundle.putString("nameStr", this.nameStr);
        bundle.putString("destyNationUri", this.destyNationUri);
        return bundle;
    }

    /**
     * Compares the four strings in order and stops at the first mismatch. The class is final, so
     * the instanceof test admits only this exact type.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionToCopyMoveArgs)) {
            return false;
        }
        ActionToCopyMoveArgs actionToCopyMoveArgs = (ActionToCopyMoveArgs) obj;
        if (!Intrinsics.areEqual(this.myArg, actionToCopyMoveArgs.myArg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.myText, actionToCopyMoveArgs.myText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nameStr, actionToCopyMoveArgs.nameStr)) {
            return false;
        }
        return Intrinsics.areEqual(this.destyNationUri, actionToCopyMoveArgs.destyNationUri);
    }

    public final int hashCode() {
        // Folds the field hashes together with a factor of 31, as a data class does.
        return this.destyNationUri.hashCode() + ((this.myArg.hashCode() * 31 + this.myText.hashCode()) * 31 + this.nameStr.hashCode()) * 31;
    }

    public final String toString() {
        // The label text differs from the class name, so logs show instances under that label.
        StringBuilder sb = new StringBuilder("ActionBottomSheetToCopyMoveFragment(myArg=");
        sb.append(this.myArg);
        sb.append(", myText=");
        sb.append(this.myText);
        sb.append(", nameStr=");
        sb.append(this.nameStr);
        sb.append(", destyNationUri=");
        return sb.append(this.destyNationUri).append(')').toString();
    }
}
