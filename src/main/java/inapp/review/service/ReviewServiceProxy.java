/*
 * Sends requestReviewFlow across the binder by packing its arguments into a parcel.
 */
package inapp.review.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ReviewServiceProxy  extends ReviewServiceBase implements ReviewService {

    ReviewServiceProxy(IBinder binder) {
        super(binder, "com.google.android.play.core.inappreview.protocol.IInAppReviewService");
    }

    @Override
    public final void requestReviewFlow(String s, Bundle extras,  ReviewCallback callback) throws RemoteException {
        // Writes the package string, then the extras Bundle, then the callback binder, and sends
        // them under code 2; the receiver must read them in this order. The call is one-way, so
        // any result comes back only through the callback.
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(s);
        ParcelUtils.writeTypedObject(obtainParcel, extras);
        ParcelUtils.writeStrongInterface(obtainParcel, callback);
        transactAndRecycle(2, obtainParcel);
    }
}
