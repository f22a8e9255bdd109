package app.ui.callbacks;

/**
 * Delivers a string result together with two integer type codes.
 */
public interface ValueCallback2 {
    void onResult(String value, int type1, int type2);
}
