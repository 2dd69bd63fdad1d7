/*
 * A no-argument callback that calls a() on the holder's a field and returns m_2.a.
 */
package uc;

import i8.m_2;

import u8.j_2;

public final class a_2 extends j_2 implements t8.a_2 {
    public final d_2 e;

    @Override
    public final Object e() {
        e.a.a();
        return m_2.a;
    }

    public a_2(d_2 holder) {
        super(0);
        e = holder;
    }
}
