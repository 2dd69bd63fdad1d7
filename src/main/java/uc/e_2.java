package uc;

import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

public interface e_2 {
    Koin h();

    final class a_2 {
        // Resolves the instance from the globally configured context.
        public static Koin a() {
            // Fails fast when no global context is configured; it must be set before any lookup.
            return GlobalContext.INSTANCE.get();
        }
    }
}
