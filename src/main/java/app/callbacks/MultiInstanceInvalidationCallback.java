/*
 * Binder interface that delivers table-invalidation notices. asInterface turns an IBinder into a
 * callback: it returns the local object when one lives in this process, and otherwise a Proxy that
 * forwards onInvalidation across processes.
 */
package app.callbacks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MultiInstanceInvalidationCallback extends IInterface {

    abstract class Stub extends Binder implements MultiInstanceInvalidationCallback {
        public static final int FALLBACK_CODE;

        static {
            FALLBACK_CODE = 0;
        }

        public static final class Proxy implements MultiInstanceInvalidationCallback {
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void onInvalidation(String[] tables) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationCallback");
                    parcel.writeStringArray(tables);
                    // Code 1 with flag 1 (IBinder.FLAG_ONEWAY) returns without waiting for the
                    // receiver, which is why no reply parcel is passed.
                    if (!this.remote.transact(1, parcel, null, 1)) {
                        // A failed one-way call only reads the fallback code.
                        int fallback = Stub.FALLBACK_CODE;
                    }
                } finally {
                    // Recycling in finally returns the pooled parcel even when transact throws.
                    parcel.recycle();
                }
            }

            public Proxy(IBinder remote) {
                this.remote = remote;
            }
        }

        public static MultiInstanceInvalidationCallback asInterface(IBinder binder) {
            IInterface localInterface;
            // A null binder yields null. A binder with no local interface, or with one of another
            // type, is wrapped in a Proxy.
            if (binder == null) {
                return null;
            }
            if (binder == null || (localInterface = binder.queryLocalInterface("androidx.room.IMultiInstanceInvalidationCallback")) == null || !(localInterface instanceof MultiInstanceInvalidationCallback)) {
                return new Proxy(binder);
            }
            return (MultiInstanceInvalidationCallback) localInterface;
        }
    }

    void onInvalidation(String[] tables) throws RemoteException;
}
