package api;

/**
 * Failure side of a request. The message may be left out, and may be null.
 */
public interface FailureCallback {
    void onFailure(String message);

    default void onFailure() {
        onFailure(null);
    }
}
