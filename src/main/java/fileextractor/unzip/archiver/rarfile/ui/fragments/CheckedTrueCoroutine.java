package fileextractor.unzip.archiver.rarfile.ui.fragments;

import android.widget.CompoundButton;

/**
 * Sets the fragment's radio button to checked and selected.
 */
@n8.e_2(
        c = "fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo$loadPathInfo$1$2$2$1",
        f = "DirectoryFragmentTwo.kt",
        l = {},
        m = "invokeSuspend"
)
public final class CheckedTrueCoroutine extends n8.h_2 implements t8.p_2 {
    public final DirectoryFragmentTwo fragment;

    public CheckedTrueCoroutine(DirectoryFragmentTwo fragment, l8.d_2<? super CheckedTrueCoroutine> completion) {
        super(2, (l8.d_2) completion);
        this.fragment = fragment;
    }

    @Override
    public final Object q(Object result) {
        d.d_2.n(result);
        CompoundButton button = this.fragment.radioButton;
        // radioButton may be null; in that case nothing changes and nothing throws.
        if (button != null) {
            button.setChecked(true);
        }

        // The field is read again and null-checked again for the second call.
        button = this.fragment.radioButton;
        if (button != null) {
            button.setSelected(true);
        }

        return i8.m_2.a;
    }

    @Override
    public final l8.d_2<i8.m_2> a(Object value, l8.d_2<?> completion) {
        return (l8.d_2<i8.m_2>) (l8.d_2) new CheckedTrueCoroutine(this.fragment, (l8.d_2) completion);
    }

    @Override
    public final Object m(Object scope, Object completion) {
        CheckedTrueCoroutine coroutine = new CheckedTrueCoroutine(this.fragment, (l8.d_2) completion);
        i8.m_2 unit = i8.m_2.a;
        coroutine.q(unit);
        return unit;
    }
}
