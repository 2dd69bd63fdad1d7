/*
 * Describes the navigation from the document reader to the filter bottom sheet and carries one int
 * fragment type. Both constructors set the same fixed action id, so two instances differ only in
 * the type, and equals and hashCode look at nothing else.
 */
package app.ui.tasks;

import androidx.navigation.NavDirections;
import android.os.Bundle;

import fileextractor.unzip.archiver.rarfile.R;

public final class ActionDocumentreaderToBottomSheetFilter implements NavDirections {
    public final int fragmentType;
    public final int actionId;

    public ActionDocumentreaderToBottomSheetFilter() {
        // The no-argument form sends -2; the other constructor sends the type it is given.
        this.fragmentType = -2;
        this.actionId = R.id.action_documentreader_to_bottomSheet_filter;
    }

    // This constructor sets the fragment type passed by the caller.
    public ActionDocumentreaderToBottomSheetFilter(int fragmentType) {
        this.fragmentType = fragmentType;
        this.actionId = R.id.action_documentreader_to_bottomSheet_filter;
    }

    @Override // androidx.navigation.NavDirections
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The int is stored under "fragment_type", not under the field name, so a reader of the
        // bundle must use that key; the no-argument form stores -2 there.
        bundle.putInt("fragment_type", this.fragmentType);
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
        // The action id is left out of the comparison because it is the same in every instance.
        if ((obj instanceof ActionDocumentreaderToBottomSheetFilter) && this.fragmentType == ((ActionDocumentreaderToBottomSheetFilter) obj).fragmentType) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return Integer.hashCode(this.fragmentType);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("ActionDocumentreaderToBottomSheetFilter(fragmentType=");
        builder.append(this.fragmentType);
        builder.append(')');
        return builder.toString();
    }
}
