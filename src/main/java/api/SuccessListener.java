package api;

/**
 * Has a single method, so it can be given as a lambda. The result arrives as T.
 */
public interface SuccessListener<T> {
    void onSuccess(T obj);
}
