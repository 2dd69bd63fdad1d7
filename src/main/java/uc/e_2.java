package uc;

public interface e_2 {
    y.a_2 h();

    final class a_2 {
        // Resolves the instance from the globally configured context.
        public static y.a_2 a() {
            vc.b_2 context = n1.d_2.d;
            // Fails fast when no global context is configured; it must be set before any lookup.
            if (context == null) {
                throw new IllegalStateException("No Koin Context configured. Please use startKoin or koinApplication DSL. "
                        .toString());
            }
            return context.get();
        }
    }
}
