/*
 * Copies an observed Integer into one of two fields of the compression fragment, chosen by the
 * type given at construction: 0 writes compressionLevel, and any other value writes formatIndex. A
 * null value fails the not-null check before either field is touched, so a stored value is never
 * cleared.
 */
package app.ui.tasks;

import fileextractor.unzip.archiver.rarfile.ui.fragments.NewCompressionFragment;
import kotlin.jvm.internal.Intrinsics;

public final class NewCompressionFragmentObserver2 implements androidx.lifecycle.Observer {
    public final int type;
    public final NewCompressionFragment fragment;

    public NewCompressionFragmentObserver2(NewCompressionFragment newCompressionFragment, int type) {
        this.type = type;
        this.fragment = newCompressionFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int type = this.type;
        NewCompressionFragment newCompressionFragment = this.fragment;
        // The cast runs for every type, so a non-Integer value throws a ClassCastException.
        Integer compressionInfoWrap = (Integer) obj;
        switch (type) {
            case 0:
                int initialIndex = NewCompressionFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(newCompressionFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(compressionInfoWrap, "it");
                newCompressionFragment.compressionLevel = compressionInfoWrap.intValue();
                return;
            default:
                int defaultIndex = NewCompressionFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(newCompressionFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(compressionInfoWrap, "it");
                newCompressionFragment.formatIndex = compressionInfoWrap.intValue();
                return;
        }
    }
}
