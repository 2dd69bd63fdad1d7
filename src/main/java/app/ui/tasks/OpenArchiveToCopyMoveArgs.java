/*
 * Navigation directions from the open-archive dialog to the copy/move screen, carrying four
 * non-null strings. getArguments writes them under myArg, nameStr, myText and destyNationUri.
 * These are the same keys ExtractOperationsToDirectionArgs uses, but the constructor takes them in
 * a different order. All four strings take part in equals and hashCode.
 */
package app.ui.tasks;

import androidx.navigation.NavDirections;
import android.os.Bundle;

import fileextractor.unzip.archiver.rarfile.R;

import kotlin.jvm.internal.Intrinsics;

public final class OpenArchiveToCopyMoveArgs implements NavDirections {
    public final String argument;
    public final String name;
    public final String text;
    public final String destinationUri;
    public final int actionId;

    public OpenArchiveToCopyMoveArgs() {
        // The defaults are num, an empty name, Copy and an empty destyNationUri. Here the name is
        // second, whereas in ExtractOperationsToDirectionArgs nameStr is last, so check argument
        // positions when switching between the two.
        this("num", "", "Copy", "");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OpenArchiveToCopyMoveArgs)) {
            return false;
        }
        OpenArchiveToCopyMoveArgs openArchiveToCopyMoveArgs = (OpenArchiveToCopyMoveArgs) obj;
        if (!Intrinsics.areEqual(this.argument, openArchiveToCopyMoveArgs.argument)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, openArchiveToCopyMoveArgs.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.text, openArchiveToCopyMoveArgs.text)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.destinationUri, openArchiveToCopyMoveArgs.destinationUri)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds argument, name and text with factor 31, multiplies by 31 again and adds
        // destinationUri, following the same field order as equals.
        return this.destinationUri.hashCode() + ((this.argument.hashCode() * 31 + this.name.hashCode()) * 31 + this.text.hashCode()) * 31;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ActionOpenArchiveDialogToCopyMoveFragment(myArg=");
        builder.append(this.argument);
        builder.append(", nameStr=");
        builder.append(this.name);
        builder.append(", myText=");
        builder.append(this.text);
        builder.append(", destyNationUri=");
        return builder.append(this.destinationUri).append(')').toString();
    }

    /**
     * The parameter order is myArg, nameStr, myText, destyNationUri; passing strings in the other
     * class's order silently swaps values.
     */
    public OpenArchiveToCopyMoveArgs(String myArg, String nameStr, String myText, String destyNationUri) {
        Intrinsics.checkNotNullParameter(myArg, "myArg");
        Intrinsics.checkNotNullParameter(nameStr, "nameStr");
        Intrinsics.checkNotNullParameter(myText, "myText");
        Intrinsics.checkNotNullParameter(destyNationUri, "destyNationUri");
        this.argument = myArg;
        this.name = nameStr;
        this.text = myText;
        this.destinationUri = destyNationUri;
        this.actionId = R.id.action_openArchiveDialog_to_copyMoveFragment;
    }

    @Override
    public int getActionId() {
        return this.actionId;
    }

    @Override
    public Bundle getArguments() {
        // A new Bundle is built on each call, so changes made by the receiver do not reach this
        // object.
        Bundle bundle = new Bundle();
        bundle.putString("myArg", this.argument);
        bundle.putString("nameStr", this.name);
        bundle.putString("myText", this.text);
        bundle.putString("destyNationUri", this.destinationUri);
        return bundle;
    }
}
