/*
 * Describes one navigation step from the directory screen to the filter bottom sheet, carrying a
 * single int. Both constructors set the action id to the same resource. getArguments puts the
 * fragment type under the key "fragment_type". equals and hashCode look only at that type, so two
 * instances with the same type are interchangeable.
 */
package app.ui.tasks;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import fileextractor.unzip.archiver.rarfile.R;

public final class ActionDirectoryToBottomSheetFilter implements NavDirections {

    public final int actionId;
    public final int fragmentType;

    /**
     * With no argument the fragment type is stored as -2.
     */
    public ActionDirectoryToBottomSheetFilter() {
        this.fragmentType = -2;
        this.actionId = R.id.action_directoryFragment_to_bottomSheet_filter;
    }

    // The argument is passed to the destination as the fragment type
    public ActionDirectoryToBottomSheetFilter(int fragmentType) {
        this.fragmentType = fragmentType;
        this.actionId = R.id.action_directoryFragment_to_bottomSheet_filter;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", this.fragmentType);
        return bundle;
    }

    @Override
    public final String toString() {
        return "ActionDirectoryFragmentToBottomSheetFilter(fragmentType=" + this.fragmentType + ')';
    }

    @Override
    public final int hashCode() {
        // Integer's hash is the int value itself, so for example type 3 hashes to 3.
        return Integer.valueOf(this.fragmentType).hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActionDirectoryToBottomSheetFilter)) {
            return false;
        }
        ActionDirectoryToBottomSheetFilter that = (ActionDirectoryToBottomSheetFilter) other;
        return this.fragmentType == that.fragmentType;
    }

    @Override
    public final int getActionId() {
        return this.actionId;
    }
}
