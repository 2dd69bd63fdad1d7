package app.ui.tasks;

import android.os.Bundle;

import fileextractor.unzip.archiver.rarfile.R;

import app.text.StringBuilderUtils;

/**
 * Arguments for the open-archive dialog to copy/move action. The defaults are "num", "", "Copy"
 * and "".
 */
public final class OpenArchiveToCopyMoveArgs implements l1.w_2 {
    public final String argument;
    public final String name;
    public final String text;
    public final String destinationUri;
    public final int actionId;

    public OpenArchiveToCopyMoveArgs() {
        this("num", "", "Copy", "");
    }

    /**
     * All four strings take part in equality; actionId does not. hashCode is built from the same
     * four fields.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OpenArchiveToCopyMoveArgs)) {
            return false;
        }
        OpenArchiveToCopyMoveArgs openArchiveToCopyMoveArgs = (OpenArchiveToCopyMoveArgs) obj;
        if (!k4.e_2.d(this.argument, openArchiveToCopyMoveArgs.argument)) {
            return false;
        }
        if (!k4.e_2.d(this.name, openArchiveToCopyMoveArgs.name)) {
            return false;
        }
        if (!k4.e_2.d(this.text, openArchiveToCopyMoveArgs.text)) {
            return false;
        }
        if (!k4.e_2.d(this.destinationUri, openArchiveToCopyMoveArgs.destinationUri)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.destinationUri.hashCode() + l1.t_2.a(this.text, l1.t_2.a(this.name, this.argument.hashCode() * 31, 31), 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = android.support.v4.media.b_2.a("ActionOpenArchiveDialogToCopyMoveFragment(myArg=");
        builder.append(this.argument);
        builder.append(", nameStr=");
        builder.append(this.name);
        builder.append(", myText=");
        builder.append(this.text);
        builder.append(", destyNationUri=");
        return StringBuilderUtils.appendClosing(builder, this.destinationUri, ')');
    }

    /**
     * The parameter order is myArg, nameStr, myText, destyNationUri.
     * ExtractOperationsToDirectionArgs puts nameStr last, so arguments passed by position are not
     * interchangeable.
     */
    public OpenArchiveToCopyMoveArgs(String myArg, String nameStr, String myText, String destyNationUri) {
        k4.e_2.i(myArg, "myArg");
        k4.e_2.i(nameStr, "nameStr");
        k4.e_2.i(myText, "myText");
        k4.e_2.i(destyNationUri, "destyNationUri");
        this.argument = myArg;
        this.name = nameStr;
        this.text = myText;
        this.destinationUri = destyNationUri;
        this.actionId = R.id.action_openArchiveDialog_to_copyMoveFragment;
    }

    @Override
    public int b() {
        return this.actionId;
    }

    @Override
    public Bundle a() {
        // The Bundle keys keep the parameter spellings, including "destyNationUri". They do not
        // follow the Java field names.
        Bundle bundle = new Bundle();
        bundle.putString("myArg", this.argument);
        bundle.putString("nameStr", this.name);
        bundle.putString("myText", this.text);
        bundle.putString("destyNationUri", this.destinationUri);
        return bundle;
    }
}
