package app.util.callback;

public interface Producer extends k4.c_2 {
   /**
    * Supplies a value without taking any input; the result is an untyped Object.
    */
   Object get();
}
