/*
 * Success listener passed with restart-button reports; it receives the server's Boolean result and
 * does nothing with it.
 */
package alert;

import api.SuccessListener;

public final class NoOpRestartCallback implements SuccessListener<Boolean> {
    NoOpRestartCallback() {
    }

    public void onRestartResult(Boolean bool) {
    }

    @Override // api.SuccessListener
    public void onSuccess(Boolean bool) {
        onRestartResult(bool);
    }
}
