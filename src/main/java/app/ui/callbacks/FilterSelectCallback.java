/*
 * Callback receiving a selected filter value with two integer type codes.
 */
package app.ui.callbacks;

public interface FilterSelectCallback {
    void onResult(String value, int type1, int type2);
}
