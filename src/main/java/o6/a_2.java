/*
 * Builder a_3 collects a list and an int on top of an application Context, and its method a builds
 * an immutable a_2.
 */
package o6;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.internal.consent_sdk.zzcn;

import java.util.ArrayList;

public final class a_2 {
    public final boolean a;
    public final int b;

    public static final class a_3 {
        public final Context b;
        public int c = 0;
        public final ArrayList a = new ArrayList();

        public a_3(@RecentlyNonNull Context context) {
            this.b = context.getApplicationContext();
        }

        @RecentlyNonNull
        public final a_2 a() {
            ArrayList arrayList = this.a;
            Context context = this.b;
            // Flag a is true when zzcn.zzb() returns true or when the list contains the value
            // zzcn.zza gives for the stored context.
            return new a_2(zzcn.zzb() || arrayList.contains(zzcn.zza(context)), this);
        }
    }

    public a_2(boolean value, a_3 builder) {
        this.a = value;
        this.b = builder.c;
    }
}
