/*
 * Turns a raw IBinder into a ReviewService that callers can use.
 */
package inapp.review.service;

import android.os.IBinder;
import android.os.IInterface;

public abstract class ReviewServiceStub extends ReviewStubBase implements ReviewService {

    /**
     * A null binder gives null. A binder whose local interface already implements ReviewService is
     * returned as is, with no parceling. Any other binder is wrapped in a ReviewServiceProxy.
     */
    public static ReviewService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.play.core.inappreview.protocol.IInAppReviewService");
        if (queryLocalInterface instanceof ReviewService) {
            return (ReviewService) queryLocalInterface;
        }
        return new ReviewServiceProxy(iBinder);
    }

    protected ReviewServiceStub() {
        super(null);
    }
}
