package app.ui.tasks;

import android.os.Bundle;

import fileextractor.unzip.archiver.rarfile.R;

/**
 * Navigation action to the new-compression screen, carrying two path strings that both default to
 * "path".
 */
public final class ActionDocumentToNewCompressionFragment implements l1.ActionArgsProvider {
    public final String argSelectedPathsDummy;
    public final String argCurrentPathDummy;
    public final int actionId;

    public ActionDocumentToNewCompressionFragment() {
        this("path", "path");
    }

    public ActionDocumentToNewCompressionFragment(String argSelectedPathsDummy, String argCurrentPathDummy) {
        // Null arguments throw here, so getArguments, equals and hashCode never see a null path.
        k4.Intrinsics.checkNotNullParameter(argSelectedPathsDummy, "argSelectedPathsDummy");
        k4.Intrinsics.checkNotNullParameter(argCurrentPathDummy, "argCurrentPathDummy");
        this.argSelectedPathsDummy = argSelectedPathsDummy;
        this.argCurrentPathDummy = argCurrentPathDummy;
        this.actionId = R.id.action_document_to_NewCompressionFragment;
    }

    @Override // l1.ActionArgsProvider
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The bundle keys are the field names.
        bundle.putString("argSelectedPathsDummy", this.argSelectedPathsDummy);
        bundle.putString("argCurrentPathDummy", this.argCurrentPathDummy);
        return bundle;
    }

    @Override // l1.ActionArgsProvider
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
        if (!k4.Intrinsics.areEqual(this.argSelectedPathsDummy, actionDocumentToNewCompressionFragment.argSelectedPathsDummy)) {
            return false;
        }
        return k4.Intrinsics.areEqual(this.argCurrentPathDummy, actionDocumentToNewCompressionFragment.argCurrentPathDummy);
    }

    public final int hashCode() {
        // The hash depends on order: it is 31 * hash(selected) + hash(current), so swapping the
        // two paths changes it. equals also compares the paths position by position.
        return this.argCurrentPathDummy.hashCode() + (this.argSelectedPathsDummy.hashCode() * 31);
    }

    public final String toString() {
        StringBuilder builder = android.support.v4.media.b_2.a("ActionDocumentToNewCompressionFragment(argSelectedPathsDummy=");
        builder.append(this.argSelectedPathsDummy);
        builder.append(", argCurrentPathDummy=");
        return b3.StringBuilderUtils.appendAndBuild(builder, this.argCurrentPathDummy, ')');
    }
}
