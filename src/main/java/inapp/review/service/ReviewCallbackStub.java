/*
 * Receiving side of the review callback: an incoming binder transaction is decoded and forwarded
 * to onRequestCompleted, which subclasses implement.
 */
package inapp.review.service;

import android.os.Bundle;
import android.os.Parcel;

public abstract class ReviewCallbackStub extends ReviewStubBase implements ReviewCallback  {

    public ReviewCallbackStub() {
        super("com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Only code 2 is handled: the Bundle is read, enforceNoDataAvail is called on the
        // remaining data, and then onRequestCompleted runs; any other code returns false.
        if (code == 2) {
            Bundle createTypedObject = (Bundle) ParcelUtils.readTypedObject(data, Bundle.CREATOR);
            ParcelUtils.enforceNoDataAvail(data);
            onRequestCompleted(createTypedObject);
            return true;
        }
        return false;
    }
}
