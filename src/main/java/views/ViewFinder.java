package views;

import android.view.View;
import android.view.ViewGroup;

/**
 * Finds a view by id below a binding's root, the way generated view bindings do.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    /**
     * Searches the root's children and their subtrees, not the root itself; null when absent.
     */
    public static View findChildView(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
