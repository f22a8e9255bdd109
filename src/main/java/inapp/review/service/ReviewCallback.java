/*
 * Binder callback with a single method that receives a request's result as a Bundle.
 */
package inapp.review.service;

import android.os.Bundle;
import android.os.IInterface;

public interface ReviewCallback extends IInterface {

    void onRequestCompleted(Bundle bundle);
}
