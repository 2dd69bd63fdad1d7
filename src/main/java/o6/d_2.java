/*
 * An immutable pair of a flag and a string, copied from the mutable builder a_2 when its method a
 * is called.
 */
package o6;

import androidx.annotation.NonNull;

public final class d_2 {
    public final boolean a;
    public final String b;

    public static final class a_2 {
        public boolean a;
        public String b;

        @NonNull
        public final d_2 a() {
            return new d_2(this);
        }
    }

    public d_2(a_2 builder) {
        this.a = builder.a;
        this.b = builder.b;
    }
}
