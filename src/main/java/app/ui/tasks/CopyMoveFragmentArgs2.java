/*
 * Navigation arguments for the copy/move screen: four non-null strings, either read from a Bundle
 * by fromBundle or given directly. Missing keys fall back to the same defaults as the no-argument
 * constructor. A key that is present but holds null is rejected with an IllegalArgumentException.
 * equals, hashCode and toString cover all four values.
 */
package app.ui.tasks;

import android.os.Bundle;

import androidx.navigation.NavArgs;
import kotlin.jvm.internal.Intrinsics;

public final class CopyMoveFragmentArgs2 implements NavArgs {
    public final String destyNationUri;
    public final String myArg;
    public final String myText;
    public final String nameStr;

    /**
     * Reads myArg, nameStr, myText and destyNationUri in that order and fails on the first one
     * that is present but null. For example, a bundle holding only nameStr = "a" gives ("num",
     * "a", "Copy", "").
     */
    public static final CopyMoveFragmentArgs2 fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Setting the class loader before any read lets the Bundle unparcel its values with this
        // class's loader.
        bundle.setClassLoader(CopyMoveFragmentArgs2.class.getClassLoader());
        String defaultArg = "num";
        // containsKey separates an absent key, which takes the default, from a key mapped to null.
        // getString returns null for the latter, and the check below rejects it.
        String myArg = bundle.containsKey("myArg") ? bundle.getString("myArg") : defaultArg;
        if (myArg != null) {
            String nameStr = bundle.containsKey("nameStr") ? bundle.getString("nameStr") : "";
            if (nameStr != null) {
                String myText = bundle.containsKey("myText") ? bundle.getString("myText") : "Copy";
                if (myText != null) {
                    String destyNationUri = "";
                    if (bundle.containsKey("destyNationUri")) {
                        destyNationUri = bundle.getString("destyNationUri");
                    }
                    if (destyNationUri != null) {
                        return new CopyMoveFragmentArgs2(myArg, nameStr, myText, destyNationUri);
                    }
                    throw new IllegalArgumentException("Argument \"destyNationUri\" is marked as non-null but was passed a null value.");
                }
                throw new IllegalArgumentException("Argument \"myText\" is marked as non-null but was passed a null value.");
            }
            throw new IllegalArgumentException("Argument \"nameStr\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Argument \"myArg\" is marked as non-null but was passed a null value.");
    }

    @Override
    public final int hashCode() {
        // Folds the four hashes with multiplier 31 in field order: ((myArg*31 + nameStr)*31 +
        // myText)*31 + destyNationUri. The int arithmetic wraps on overflow.
        return this.destyNationUri.hashCode() + ((this.myArg.hashCode() * 31 + this.nameStr.hashCode()) * 31 + this.myText.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("CopyMoveFragmentArgs(myArg=");
        builder.append(this.myArg);
        builder.append(", nameStr=");
        builder.append(this.nameStr);
        builder.append(", myText=");
        builder.append(this.myText);
        builder.append(", destyNationUri=");
        return builder.append(this.destyNationUri).append(')').toString();
    }

    /**
     * A null argument throws before any field is assigned. fromBundle has already screened nulls,
     * so this check matters for direct callers.
     */
    public CopyMoveFragmentArgs2(String myArg, String nameStr, String myText, String destyNationUri) {
        Intrinsics.checkNotNullParameter(myArg, "myArg");
        Intrinsics.checkNotNullParameter(nameStr, "nameStr");
        Intrinsics.checkNotNullParameter(myText, "myText");
        Intrinsics.checkNotNullParameter(destyNationUri, "destyNationUri");
        this.myArg = myArg;
        this.nameStr = nameStr;
        this.myText = myText;
        this.destyNationUri = destyNationUri;
    }

    /**
     * These defaults match the ones fromBundle uses for absent keys.
     */
    public CopyMoveFragmentArgs2() {
        this("num", "", "Copy", "");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CopyMoveFragmentArgs2)) {
            return false;
        }
        CopyMoveFragmentArgs2 other = (CopyMoveFragmentArgs2) obj;
        // Strings are compared by value in declaration order, and the first mismatch returns
        // false.
        if (!Intrinsics.areEqual(this.myArg, other.myArg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nameStr, other.nameStr)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.myText, other.myText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.destyNationUri, other.destyNationUri)) {
            return false;
        }
        return true;
    }
}
