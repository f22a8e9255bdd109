/*
 * Callback reporting an item click by position and the clicked view.
 */
package app.ui.callbacks;

import android.view.View;

public interface ViewCallback {
    void onItemClick(int position, View view);
}
