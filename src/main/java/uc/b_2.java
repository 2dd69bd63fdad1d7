/*
 * A no-argument callback that passes the list it was built with to c() on the holder's a field,
 * then returns m_2.a.
 */
package uc;

import i8.m_2;

import java.util.List;

import u8.j_2;

public final class b_2 extends j_2 implements t8.a_2 {
    public final d_2 e;
    public final List f;

    @Override
    public final Object e() {
        d_2 e = this.e;
        List f = this.f;
        e.a.c(f);
        return m_2.a;
    }

    public b_2(d_2 holder, List list) {
        super(0);
        e = holder;
        f = list;
    }
}
