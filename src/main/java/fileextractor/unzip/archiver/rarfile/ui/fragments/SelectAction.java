package fileextractor.unzip.archiver.rarfile.ui.fragments;

import android.view.View;
import android.widget.CompoundButton;

/* compiled from: DirectoryFragmentTwo.kt */
@n8.e_2(c = "fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo$loadPathInfo$1$3$3$1", f = "DirectoryFragmentTwo.kt", l = {}, m = "invokeSuspend")
public final class SelectAction extends n8.h_2 implements t8.p_2 {
    // Marks the fragment's radio button as both checked and selected.
    public final DirectoryFragmentTwo fragment;

    public SelectAction(DirectoryFragmentTwo fragment, l8.d_2<? super SelectAction> continuation) {
        super(2, (l8.d_2) continuation);
        this.fragment = fragment;
    }

    @Override
    public final l8.d_2<i8.m_2> a(Object obj, l8.d_2<?> continuation) {
        return (l8.d_2<i8.m_2>) (l8.d_2) new SelectAction(this.fragment, (l8.d_2) continuation);
    }

    @Override
    public final Object m(Object obj, Object obj2) {
        return ((SelectAction) a(obj, (l8.d_2) obj2)).q(i8.m_2.a);
    }

    // Each read of radioButton is null-checked on its own, so a missing button is skipped instead
    // of failing.
    @Override
    public final Object q(Object obj) {
        d.d_2.n(obj);
        CompoundButton radioButton = this.fragment.radioButton;
        if (radioButton != null) {
            radioButton.setChecked(true);
        }
        View radioView = this.fragment.radioButton;
        if (radioView != null) {
            radioView.setSelected(true);
        }
        return i8.m_2.a;
    }
}
