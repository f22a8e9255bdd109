package api;

/**
 * Has a single method, so it can be given as a lambda. The result arrives as Object.
 */
public interface SuccessListener {
    void onSuccess(Object obj);
}
