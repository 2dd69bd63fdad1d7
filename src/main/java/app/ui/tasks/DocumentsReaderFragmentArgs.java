/*
 * Reads the one required argument, an int stored under "fragment_type", from the Bundle that
 * Navigation delivers to the documents reader screen. It wraps that int in an immutable value with
 * equals, hashCode and toString.
 */
package app.ui.tasks;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class DocumentsReaderFragmentArgs implements NavArgs {
    public final int fragmentType;

    public DocumentsReaderFragmentArgs(int i) {
        this.fragmentType = i;
    }

    public static final DocumentsReaderFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        bundle.setClassLoader(DocumentsReaderFragmentArgs.class.getClassLoader());
        // The key must be present: a missing key throws IllegalArgumentException, because no
        // default value exists for it.
        if (bundle.containsKey("fragment_type")) {
            return new DocumentsReaderFragmentArgs(bundle.getInt("fragment_type"));
        }
        throw new IllegalArgumentException("Required argument \"fragment_type\" is missing and does not have an android:defaultValue");
    }

    public final String toString() {
        return "DocumentsReaderFragmentArgs(fragmentType=" + this.fragmentType + ')';
    }

    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof DocumentsReaderFragmentArgs) && this.fragmentType == ((DocumentsReaderFragmentArgs) obj).fragmentType);
    }

    public final int hashCode() {
        return Integer.hashCode(this.fragmentType);
    }
}
