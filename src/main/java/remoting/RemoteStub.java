/*
 * Base Binder for IPC stubs. It registers itself under the descriptor, checks the interface token
 * on app-defined transaction codes, and hands them to handleRequest, which subclasses override.
 */
package remoting;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The base class for ipc stubs.
 */
public abstract class RemoteStub extends Binder implements IInterface {

    protected RemoteStub(final String descriptor) {
        // Makes queryLocalInterface return this object for callers in the same process.
        this.attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
        // Codes up to 0x00FFFFFF are the app range, and enforceInterface throws if the caller's
        // token differs.
        if (code <= 0x00FFFFFF) {
            data.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(code, data, reply, flags)) {
            return true;
        }
        return handleRequest(code, data, reply, flags);
    }

    @SuppressWarnings("SameReturnValue")
    protected boolean handleRequest(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
        // Returning false reports the code as unknown.
        return false;
    }
}
