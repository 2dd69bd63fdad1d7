package app.ui.tasks;

import android.os.Bundle;

import fileextractor.unzip.archiver.rarfile.R;

/**
 * Directions from search to the new-compression screen, carrying two string arguments.
 */
public final class ActionSearchToNewCompression implements l1.w_2 {

    public final String argSelectedPathsDummy;
    public final String argCurrentPathDummy;
    public final int actionId;

    public ActionSearchToNewCompression() {
        // The no-arg form fills both arguments with "path".
        this("path", "path");
    }

    public ActionSearchToNewCompression(String argSelectedPathsDummy, String argCurrentPathDummy) {
        k4.e_2.i(argSelectedPathsDummy, "argSelectedPathsDummy");
        k4.e_2.i(argCurrentPathDummy, "argCurrentPathDummy");
        this.argSelectedPathsDummy = argSelectedPathsDummy;
        this.argCurrentPathDummy = argCurrentPathDummy;
        this.actionId = R.id.action_searchFragment_to_NewCompressionFragment;
    }

    @Override
    public final Bundle a() {
        Bundle bundle = new Bundle();
        // These keys must match the argument names the destination reads.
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
        // The hash is 31 * first + second, which matches equals over both strings; actionId is
        // left out because it is the same constant for every instance.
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
        if (!k4.e_2.d(this.argSelectedPathsDummy, that.argSelectedPathsDummy)) {
            return false;
        }
        return k4.e_2.d(this.argCurrentPathDummy, that.argCurrentPathDummy);
    }

    @Override
    public final int b() {
        return this.actionId;
    }
}
