/*
 * Describes the navigation step from the search screen to the new-compression screen, carrying two
 * strings. The constructor rejects null for either string. getArguments copies both into a Bundle
 * under keys equal to the field names. equals and hashCode compare only these two strings, since
 * every instance gets the same action id resource.
 */
package app.ui.tasks;

import androidx.navigation.NavDirections;
import android.os.Bundle;

import fileextractor.unzip.archiver.rarfile.R;
import kotlin.jvm.internal.Intrinsics;

public final class ActionSearchToNewCompression implements NavDirections {

    public final String argSelectedPathsDummy;
    public final String argCurrentPathDummy;
    public final int actionId;

    public ActionSearchToNewCompression() {
        // Without arguments both strings default to "path".
        this("path", "path");
    }

    public ActionSearchToNewCompression(String argSelectedPathsDummy, String argCurrentPathDummy) {
        // Null for either string is rejected here, before any field is set.
        Intrinsics.checkNotNullParameter(argSelectedPathsDummy, "argSelectedPathsDummy");
        Intrinsics.checkNotNullParameter(argCurrentPathDummy, "argCurrentPathDummy");
        this.argSelectedPathsDummy = argSelectedPathsDummy;
        this.argCurrentPathDummy = argCurrentPathDummy;
        this.actionId = R.id.action_searchFragment_to_NewCompressionFragment;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The Bundle keys are the field names themselves, so renaming a field does not change what
        // the destination receives unless these keys change too.
        bundle.putString("argSelectedPathsDummy", this.argSelectedPathsDummy);
        bundle.putString("argCurrentPathDummy", this.argCurrentPathDummy);
        return bundle;
    }

    @Override
    public final String toString() {
        return "ActionSearchFragmentToNewCompressionFragment(argSelectedPathsDummy=" + this.argSelectedPathsDummy + ", argCurrentPathDummy=" + this.argCurrentPathDummy + ')';
    }

    @Override
    public final int hashCode() {
        // Computed as 31 * hash(selected) + hash(current), matching equals, which compares both
        // strings; neither can be null because the constructor checks them.
        return this.argSelectedPathsDummy.hashCode() * 31 + this.argCurrentPathDummy.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActionSearchToNewCompression)) {
            return false;
        }
        ActionSearchToNewCompression that = (ActionSearchToNewCompression) other;
        if (!Intrinsics.areEqual(this.argSelectedPathsDummy, that.argSelectedPathsDummy)) {
            return false;
        }
        return Intrinsics.areEqual(this.argCurrentPathDummy, that.argCurrentPathDummy);
    }

    @Override
    public final int getActionId() {
        return this.actionId;
    }
}
