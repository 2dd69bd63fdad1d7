/*
 * Navigation action that carries one int argument, fragment_type, to the destination bound to
 * R.id.action_mover_to_document_or_archivers. getActionId returns that fixed action, and
 * getArguments packs the int into a new Bundle on each call. equals, hashCode and toString depend
 * only on the int, so two instances built with the same type are interchangeable.
 */
package app.ui.tasks;

import androidx.navigation.NavDirections;
import android.os.Bundle;

import fileextractor.unzip.archiver.rarfile.R;

public final class ActionMoverToDocumentOrArchivers implements NavDirections {
    public final int fragmentType;

    public ActionMoverToDocumentOrArchivers(int fragmentType) {
        this.fragmentType = fragmentType;
    }

    // Navigation action id
    @Override
    public final int getActionId() {
        return R.id.action_mover_to_document_or_archivers;
    }

    // Navigation arguments
    @Override
    public final Bundle getArguments() {
        Bundle result = new Bundle();
        result.putInt("fragment_type", fragmentType);
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ActionMoverToDocumentOrArchivers)) return false;

        ActionMoverToDocumentOrArchivers that = (ActionMoverToDocumentOrArchivers) other;
        return fragmentType == that.fragmentType;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(fragmentType);
    }

    @Override
    public final String toString() {
        return "ActionMoverToDocumentOrArchivers(fragmentType=" + fragmentType + ")";
    }
}
