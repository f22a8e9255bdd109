/*
 * Forms the receiving side of a Binder interface. It registers itself under a descriptor and
 * routes each incoming transaction to the subclass's handleTransaction after checking the caller's
 * interface token.
 */
package app.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InterfaceStub extends Binder implements IInterface {

    protected InterfaceStub(String descriptor) {
        super();
        // attachInterface lets queryLocalInterface with this descriptor return this object to
        // callers in the same process.
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    protected abstract boolean handleTransaction(int code,
                                                 Parcel request,
                                                 Parcel reply, int flags);

    @Override
    public final boolean onTransact(int code, Parcel request,
                                    Parcel reply, int flags)
            throws RemoteException {
        // Codes above 0xffffff lie outside the user call range. Any such code that the base Binder
        // does not recognize still reaches handleTransaction, and it does so without a token
        // check.
        if (code > 0xffffff) {
            // Assume framework-level transaction
            if (super.onTransact(code, request, reply, flags)) {
                // Recognized by super
                return true;
            }
        } else {
            // Assume custom transaction
            request.enforceInterface(getInterfaceDescriptor());
        }

        return handleTransaction(code, request, reply, flags);
    }
}
