/*
 * Observes two LiveData values for NewCompressionFragment, picked by type. Type 0 copies each
 * emitted String into the fragment's encryptionAlgorithm. Any other type receives a Boolean, only
 * checks that the fragment is not null, and leaves the fragment unchanged.
 */
package app.ui.tasks;

import fileextractor.unzip.archiver.rarfile.ui.fragments.NewCompressionFragment;

import kotlin.jvm.internal.Intrinsics;

public final class NewCompressionFragmentObserver implements androidx.lifecycle.Observer {
    public final int type;
    public final NewCompressionFragment fragment;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                NewCompressionFragment newCompressionFragment = this.fragment;
                String str = (String) obj;
                int i = NewCompressionFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(newCompressionFragment, "this$0");
                // No check is made on the string, so a null emission is stored as null.
                newCompressionFragment.encryptionAlgorithm = str;
                return;
            default:
                NewCompressionFragment newCompressionFragment2 = this.fragment;
                Boolean bool = (Boolean) obj;
                int i2 = NewCompressionFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(newCompressionFragment2, "this$0");
                return;
        }
    }

    /**
     * The type is fixed here, and the fragment is kept for later callbacks.
     */
    public NewCompressionFragmentObserver(NewCompressionFragment newCompressionFragment, int i) {
        this.type = i;
        this.fragment = newCompressionFragment;
    }
}
