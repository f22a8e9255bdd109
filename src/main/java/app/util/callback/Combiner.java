/*
 * Kotlin function type whose apply takes two objects and returns one object.
 */
package app.util.callback;

public interface Combiner extends kotlin.Function<Object> {
   Object apply(Object first, Object second);
}
