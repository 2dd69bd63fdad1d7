package fileextractor.unzip.archiver.rarfile.ui.fragments;

import android.view.View;
import android.widget.CompoundButton;

/* compiled from: DirectoryFragmentTwo.kt */
@n8.e_2(c = "fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo$loadPathInfo$1$3$3$2", f = "DirectoryFragmentTwo.kt", l = {}, m = "invokeSuspend")
public final class DeselectAction extends n8.h_2 implements t8.p_2 {
    // Clears both the checked and the selected state of the fragment's radio button.
    public final DirectoryFragmentTwo fragment;

    @Override
    public final l8.d_2<i8.m_2> a(Object obj, l8.d_2<?> continuation) {
        return (l8.d_2<i8.m_2>) (l8.d_2) new DeselectAction(this.fragment, (l8.d_2) continuation);
    }

    @Override
    public final Object m(Object obj, Object obj2) {
        return ((DeselectAction) a(obj, (l8.d_2) obj2)).q(i8.m_2.a);
    }

    public DeselectAction(DirectoryFragmentTwo fragment, l8.d_2<? super DeselectAction> continuation) {
        super(2, (l8.d_2) continuation);
        this.fragment = fragment;
    }

    // Each read of radioButton is null-checked on its own, so a missing button is skipped instead
    // of failing.
    @Override
    public final Object q(Object obj) {
        d.d_2.n(obj);
        CompoundButton radioButton = this.fragment.radioButton;
        if (radioButton != null) {
            radioButton.setChecked(false);
        }
        View radioView = this.fragment.radioButton;
        if (radioView != null) {
            radioView.setSelected(false);
        }
        return i8.m_2.a;
    }
}
