package remoting;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The base class for ipc proxies.
 */
public abstract class RemoteProxy implements IInterface {

    private final IBinder binder;
    private final String descriptor;

    protected RemoteProxy(final IBinder binder, final String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    /**
     * Call this to construct a request-parcel with a correct InterfaceToken
     * @return new Parcel filled with interfaceToken
     */
    protected final Parcel newRequestParcel() {
        final Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /**
     * Blocking call which waits for the reply.
     *
     * @param requestCommand id of a target method in stub
     * @param request request-parcel, created before by 'newRequestParcel'
     * @return response-parcel
     **/
    protected final Parcel transact(final int requestCommand, final Parcel request) throws RemoteException {
        final Parcel response = Parcel.obtain();
        try {
            binder.transact(requestCommand, request, response, 0);
            response.readException();
        }
        catch (final RuntimeException e) {
            response.recycle();
            throw e;
        }
        finally {
            request.recycle();
        }
        return response;
    }
}
