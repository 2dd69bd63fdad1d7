/*
 * Supplies the Android Context that FileViewModel needs. When invoked, it looks up Context in the
 * root scope of the given component's Koin container, with no qualifier and no parameters.
 * FileViewModel wraps it in a lazy delegate, so there the lookup runs only once.
 */
package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;

public final class ContextProvider extends Lambda
        implements Function0 {
    public final KoinComponent component;

    @Override
    public final Object invoke() {
        // Each call asks the component's root scope again.
        return component.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }

    public ContextProvider(KoinComponent component_) {
        super(0);
        component = component_;
    }
}
