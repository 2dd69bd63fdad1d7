/*
 * Carries two string arguments for one navigation action and packs them into a Bundle when the
 * navigation component asks for them. Every instance has the same fixed action id, the
 * document-to-NewCompressionFragment action resource, so getActionId names the destination and
 * getArguments supplies its inputs. Equality, hashing and the printed form use only the two
 * strings.
 */
package app.ui.tasks;

import androidx.navigation.NavDirections;
import android.os.Bundle;

import fileextractor.unzip.archiver.rarfile.R;
import kotlin.jvm.internal.Intrinsics;

public final class ActionDocumentToNewCompressionFragment implements NavDirections {
    public final String argSelectedPathsDummy;
    public final String argCurrentPathDummy;
    public final int actionId;

    /**
     * With no arguments, both values default to the literal "path".
     */
    public ActionDocumentToNewCompressionFragment() {
        this("path", "path");
    }

    public ActionDocumentToNewCompressionFragment(String argSelectedPathsDummy, String argCurrentPathDummy) {
        // Both strings must be non-null; a null throws before any field is set, which also keeps
        // hashCode from dereferencing a null field.
        Intrinsics.checkNotNullParameter(argSelectedPathsDummy, "argSelectedPathsDummy");
        Intrinsics.checkNotNullParameter(argCurrentPathDummy, "argCurrentPathDummy");
        this.argSelectedPathsDummy = argSelectedPathsDummy;
        this.argCurrentPathDummy = argCurrentPathDummy;
        this.actionId = R.id.action_document_to_NewCompressionFragment;
    }

    @Override // androidx.navigation.NavDirections
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The bundle keys are exactly the field names, so anything reading this bundle must use
        // these same two keys.
        bundle.putString("argSelectedPathsDummy", this.argSelectedPathsDummy);
        bundle.putString("argCurrentPathDummy", this.argCurrentPathDummy);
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
        if (!(obj instanceof ActionDocumentToNewCompressionFragment)) {
            return false;
        }
        ActionDocumentToNewCompressionFragment actionDocumentToNewCompressionFragment = (ActionDocumentToNewCompressionFragment) obj;
        if (!Intrinsics.areEqual(this.argSelectedPathsDummy, actionDocumentToNewCompressionFragment.argSelectedPathsDummy)) {
            return false;
        }
        return Intrinsics.areEqual(this.argCurrentPathDummy, actionDocumentToNewCompressionFragment.argCurrentPathDummy);
    }

    public final int hashCode() {
        // Combines the hashes as selected*31 + current; for example, hashes 2 and 5 give 2*31+5 =
        // 67, and swapping the two strings changes the result.
        return this.argCurrentPathDummy.hashCode() + (this.argSelectedPathsDummy.hashCode() * 31);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("ActionDocumentToNewCompressionFragment(argSelectedPathsDummy=");
        builder.append(this.argSelectedPathsDummy);
        builder.append(", argCurrentPathDummy=");
        return builder.append(this.argCurrentPathDummy).append(')').toString();
    }
}
