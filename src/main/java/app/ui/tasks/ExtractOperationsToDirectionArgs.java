/*
 * Navigation directions from the extract-operations screen to the direction screen, carrying four
 * non-null strings. The field names differ from the bundle keys: getArguments maps argument to
 * myArg, text to myText and destinationUri to destyNationUri, and nameStr keeps its name. The
 * target screen reads those keys. All four strings take part in equals and hashCode.
 */
package app.ui.tasks;

import androidx.navigation.NavDirections;
import android.os.Bundle;

import fileextractor.unzip.archiver.rarfile.R;

import kotlin.jvm.internal.Intrinsics;

public final class ExtractOperationsToDirectionArgs implements NavDirections {
    public final String argument;
    public final String text;
    public final String destinationUri;
    public final String nameStr;
    public final int actionId;

    public ExtractOperationsToDirectionArgs() {
        // The defaults are num, Copy and two empty strings.
        this("num", "Copy", "", "");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExtractOperationsToDirectionArgs)) {
            return false;
        }
        ExtractOperationsToDirectionArgs extractOperationsToDirectionArgs = (ExtractOperationsToDirectionArgs) obj;
        if (!Intrinsics.areEqual(this.argument, extractOperationsToDirectionArgs.argument)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.text, extractOperationsToDirectionArgs.text)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.destinationUri, extractOperationsToDirectionArgs.destinationUri)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nameStr, extractOperationsToDirectionArgs.nameStr)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds argument, text and destinationUri with factor 31, multiplies by 31 once more and
        // then adds nameStr. This is the same field order that equals checks.
        return this.nameStr.hashCode() + ((this.argument.hashCode() * 31 + this.text.hashCode()) * 31 + this.destinationUri.hashCode()) * 31;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ActionExtractOperationsFragmentToDirectionFragment(myArg=");
        builder.append(this.argument);
        builder.append(", myText=");
        builder.append(this.text);
        builder.append(", destyNationUri=");
        builder.append(this.destinationUri);
        builder.append(", nameStr=");
        return builder.append(this.nameStr).append(')').toString();
    }

    /**
     * The parameter names match the bundle keys and the toString labels, not the field names, so
     * keep all three in step when renaming.
     */
    public ExtractOperationsToDirectionArgs(String myArg, String myText, String destyNationUri, String nameStr) {
        Intrinsics.checkNotNullParameter(myArg, "myArg");
        Intrinsics.checkNotNullParameter(myText, "myText");
        Intrinsics.checkNotNullParameter(destyNationUri, "destyNationUri");
        Intrinsics.checkNotNullParameter(nameStr, "nameStr");
        this.argument = myArg;
        this.text = myText;
        this.destinationUri = destyNationUri;
        this.nameStr = nameStr;
        this.actionId = R.id.action_extractOperationsFragment_to_direction_fragment;
    }

    @Override
    public int getActionId() {
        return this.actionId;
    }

    @Override
    public Bundle getArguments() {
        // A new Bundle is built per call; a receiver that reads a key not listed here finds
        // nothing.
        Bundle bundle = new Bundle();
        bundle.putString("myArg", this.argument);
        bundle.putString("myText", this.text);
        bundle.putString("destyNationUri", this.destinationUri);
        bundle.putString("nameStr", this.nameStr);
        return bundle;
    }
}
