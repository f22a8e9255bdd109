package app.util.callback;

/**
 * Declares no methods, so it only gives implementers the k4.c_2 supertype.
 */
public interface Marker extends k4.c_2 {
}
