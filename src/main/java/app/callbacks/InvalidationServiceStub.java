/*
 * Binder stub for the multi-instance invalidation service. The constructor attaches this object
 * under the interface descriptor, so a queryLocalInterface call in the same process returns it.
 * onTransact decodes each transaction by its code and hands the arguments to the concrete service
 * this stub is cast to. Codes 1 and 2 write a reply, but code 3 writes none.
 */
package app.callbacks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.room.MultiInstanceInvalidationService$b;

public abstract class InvalidationServiceStub extends Binder implements IInterface {
    public InvalidationServiceStub() {
        attachInterface(this, "androidx.room.IMultiInstanceInvalidationService");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // IBinder.INTERFACE_TRANSACTION
        if (code == 1598968902) {
            reply.writeString("androidx.room.IMultiInstanceInvalidationService");
            return true;
        }
        switch (code) {
            case 1: {
                // enforceInterface throws SecurityException if the caller's descriptor differs;
                // the arguments are then read in the order the caller wrote them.
                data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                MultiInstanceInvalidationCallback callback = MultiInstanceInvalidationCallback.Stub.asInterface(data.readStrongBinder());
                String name = data.readString();
                // The cast requires this object to be a MultiInstanceInvalidationService$b. The
                // int that c returns goes back to the caller after the no-exception marker.
                int clientId = ((MultiInstanceInvalidationService$b) this).c(callback, name);
                reply.writeNoException();
                reply.writeInt(clientId);
                return true;
            }
            case 2: {
                data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                MultiInstanceInvalidationCallback callback = MultiInstanceInvalidationCallback.Stub.asInterface(data.readStrongBinder());
                int clientId = data.readInt();
                MultiInstanceInvalidationService$b service = (MultiInstanceInvalidationService$b) this;
                // Both removals happen under f's lock, so no other thread that locks f sees only
                // one of them done.
                synchronized (service.this$0.f) {
                    service.this$0.f.unregister(callback);
                    service.this$0.e.remove(Integer.valueOf(clientId));
                }
                reply.writeNoException();
                return true;
            }
            case 3: {
                data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                int clientId = data.readInt();
                String[] tables = data.createStringArray();
                ((MultiInstanceInvalidationService$b) this).b(clientId, tables);
                return true;
            }
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
