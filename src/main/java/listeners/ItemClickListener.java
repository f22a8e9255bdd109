package listeners;

import android.view.View;

/**
 * A list row was clicked: the row's view and its position.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
