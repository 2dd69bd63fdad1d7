package unnamed;

import android.content.Context;

import t9.g_2;

import u8.j_2;
import u8.y_2;

import app.bridge.e_2;

public final class ContextProvider extends j_2
        implements t8.a_2 {
    public final e_2 component;

    @Override
    public final Object e() {
        // Each call asks the component again; the g_2 cast fails on any other type.
        return ((g_2) component.h().a).d().a(y_2.a(Context.class), null, null);
    }

    public ContextProvider(e_2 component_) {
        super(0);
        component = component_;
    }
}
