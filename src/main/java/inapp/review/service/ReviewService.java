/*
 * Binder interface with one call that asks for a review flow for a package, passing extras and a
 * callback.
 */
package inapp.review.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ReviewService extends IInterface {
    public void requestReviewFlow(String package_name, Bundle extras, ReviewCallback service_callback) throws RemoteException;
}
