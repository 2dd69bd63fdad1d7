/*
 * A no-argument callback that casts field a of the holder's y.a_2 to g_2, calls a(), and returns
 * m_2.a.
 */
package uc;

import i8.m_2;

import t9.g_2;

import u8.j_2;

public final class c_2 extends j_2 implements t8.a_2 {
    public final d_2 e;

    @Override
    public final Object e() {
        ((g_2) e.a.a).a();
        return m_2.a;
    }

    public c_2(d_2 holder) {
        super(0);
        e = holder;
    }
}
