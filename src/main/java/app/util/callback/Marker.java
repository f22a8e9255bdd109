package app.util.callback;

/**
 * Declares no methods, so it only gives implementers the kotlin.Function supertype.
 */
public interface Marker extends kotlin.Function<Object> {
}
