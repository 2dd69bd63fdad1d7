package fileextractor.unzip.archiver.rarfile.ui.fragments;

import android.widget.CompoundButton;

/**
 * Clears both the checked and selected state of the fragment's radio button.
 */
@n8.e_2(
        c = "fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo$loadPathInfo$1$2$2$2",
        f = "DirectoryFragmentTwo.kt",
        l = {},
        m = "invokeSuspend"
)
public final class CheckedFalseCoroutine extends n8.h_2 implements t8.p_2 {
    public final DirectoryFragmentTwo fragment;

    public CheckedFalseCoroutine(DirectoryFragmentTwo fragment, l8.d_2<? super CheckedFalseCoroutine> completion) {
        super(2, (l8.d_2) completion);
        this.fragment = fragment;
    }

    @Override
    public final Object q(Object result) {
        d.d_2.n(result);
        CompoundButton button = this.fragment.radioButton;
        // A null radioButton is skipped rather than failing the coroutine.
        if (button != null) {
            button.setChecked(false);
        }

        // The field is read again, so each call has its own null check.
        button = this.fragment.radioButton;
        if (button != null) {
            button.setSelected(false);
        }

        return i8.m_2.a;
    }

    @Override
    public final l8.d_2<i8.m_2> a(Object value, l8.d_2<?> completion) {
        return (l8.d_2<i8.m_2>) (l8.d_2) new CheckedFalseCoroutine(this.fragment, (l8.d_2) completion);
    }

    @Override
    public final Object m(Object scope, Object completion) {
        CheckedFalseCoroutine coroutine = new CheckedFalseCoroutine(this.fragment, (l8.d_2) completion);
        i8.m_2 unit = i8.m_2.a;
        coroutine.q(unit);
        return unit;
    }
}
