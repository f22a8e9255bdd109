/*
 * Client-side binder base: it keeps the remote IBinder and builds request parcels headed by a
 * fixed interface descriptor. Callers take a parcel from obtainParcel, write their arguments, and
 * then pass it to transactAndRecycle.
 */
package inapp.review.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ReviewServiceBase implements IInterface {

    private final IBinder binder;

    private final String descriptor =
            "com.google.android.play.core.inappreview.protocol.IInAppReviewService";

    protected ReviewServiceBase(IBinder binder, String s) {
        this.binder = binder;
    }

    protected final Parcel obtainParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    protected final void transactAndRecycle(int i, Parcel parcel)
            throws RemoteException {
        try {
            // Flag 1 is IBinder.FLAG_ONEWAY and the reply is null, so the call returns without
            // waiting. recycle runs even if transact throws, so the parcel must not be used
            // afterwards.
            binder.transact(i, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }
}
