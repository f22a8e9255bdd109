/*
 * Serves as the caller side of a Binder interface. Subclasses get a request Parcel already stamped
 * with the interface descriptor, write their arguments, then send it either with a two-way call
 * that rethrows remote exceptions or with a one-way call that returns at once. Both send methods
 * recycle the request Parcel, so it must not be reused after sending.
 */
package app.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InterfaceProxy implements IInterface {

    private final IBinder remote;

    private final String descriptor;

    protected InterfaceProxy(IBinder remote, String descriptor) {
        super();
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    protected final Parcel obtainRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /**
     * The reply is read only for a remote exception and is then recycled, so this method suits
     * calls whose reply carries no result.
     */
    protected final void transactAndRead(int code, Parcel parcel)
            throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, parcel, reply, 0);
            reply.readException();
        } finally {
            parcel.recycle();
            reply.recycle();
        }
    }

    // Sends the given transaction code; a RemoteException is rethrown undeclared
    protected final void transactOneway(int code,
                                        Parcel parcel) {
        try {
            try {
                remote.transact(code, parcel, null, IBinder.FLAG_ONEWAY);
            } finally {
                parcel.recycle();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
