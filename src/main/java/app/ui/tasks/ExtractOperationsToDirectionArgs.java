package app.ui.tasks;

import android.os.Bundle;

import fileextractor.unzip.archiver.rarfile.R;

import app.text.StringBuilderUtils;

/**
 * Arguments for the extract-operations to direction action. The defaults are "num", "Copy", "" and
 * "".
 */
public final class ExtractOperationsToDirectionArgs implements l1.w_2 {
    public final String argument;
    public final String text;
    public final String destinationUri;
    public final String nameStr;
    public final int actionId;

    public ExtractOperationsToDirectionArgs() {
        this("num", "Copy", "", "");
    }

    /**
     * Equality covers all four strings and skips actionId. hashCode draws on the same fields, so
     * equal objects hash alike.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExtractOperationsToDirectionArgs)) {
            return false;
        }
        ExtractOperationsToDirectionArgs extractOperationsToDirectionArgs = (ExtractOperationsToDirectionArgs) obj;
        if (!k4.e_2.d(this.argument, extractOperationsToDirectionArgs.argument)) {
            return false;
        }
        if (!k4.e_2.d(this.text, extractOperationsToDirectionArgs.text)) {
            return false;
        }
        if (!k4.e_2.d(this.destinationUri, extractOperationsToDirectionArgs.destinationUri)) {
            return false;
        }
        if (!k4.e_2.d(this.nameStr, extractOperationsToDirectionArgs.nameStr)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.nameStr.hashCode() + l1.t_2.a(this.destinationUri, l1.t_2.a(this.text, this.argument.hashCode() * 31, 31), 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = android.support.v4.media.b_2.a("ActionExtractOperationsFragmentToDirectionFragment(myArg=");
        builder.append(this.argument);
        builder.append(", myText=");
        builder.append(this.text);
        builder.append(", destyNationUri=");
        builder.append(this.destinationUri);
        builder.append(", nameStr=");
        return StringBuilderUtils.appendClosing(builder, this.nameStr, ')');
    }

    /**
     * The parameter order is myArg, myText, destyNationUri, nameStr. It differs from
     * OpenArchiveToCopyMoveArgs, where nameStr comes second, so check argument positions when
     * switching between the two.
     */
    public ExtractOperationsToDirectionArgs(String myArg, String myText, String destyNationUri, String nameStr) {
        k4.e_2.i(myArg, "myArg");
        k4.e_2.i(myText, "myText");
        k4.e_2.i(destyNationUri, "destyNationUri");
        k4.e_2.i(nameStr, "nameStr");
        this.argument = myArg;
        this.text = myText;
        this.destinationUri = destyNationUri;
        this.nameStr = nameStr;
        this.actionId = R.id.action_extractOperationsFragment_to_direction_fragment;
    }

    @Override
    public int b() {
        return this.actionId;
    }

    @Override
    public Bundle a() {
        // The keys are the parameter names, including "destyNationUri", and are independent of the
        // Java field names.
        Bundle bundle = new Bundle();
        bundle.putString("myArg", this.argument);
        bundle.putString("myText", this.text);
        bundle.putString("destyNationUri", this.destinationUri);
        bundle.putString("nameStr", this.nameStr);
        return bundle;
    }
}
