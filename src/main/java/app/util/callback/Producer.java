/*
 * Kotlin function type whose get takes no arguments and returns an object.
 */
package app.util.callback;

public interface Producer extends kotlin.Function<Object> {
   Object get();
}
