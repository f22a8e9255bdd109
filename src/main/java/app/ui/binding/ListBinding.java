/*
 * Wraps include_list_view. The inflate overloads build the tree and pass its root to bind, which
 * finds the list view and a toolbar view. It binds that toolbar through SwitchRowBinding, which
 * gives a nested binding. The root LinearLayout is stored both as root and as layoutContent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;

/**
 * Concrete typed view binding for {@code include_list_view.xml}.
 */
public final class ListBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final LinearLayout layoutContent;
    @NonNull
    public final ListView listView;
    /**
     * Nested binding for the toolbar subtree, so the toolbar's own views are reached through it
     * rather than directly.
     */
    @NonNull
    public final SwitchRowBinding toolbar;

    private ListBinding(
            @NonNull LinearLayout root,
            @NonNull LinearLayout layoutContent,
            @NonNull ListView listView,
            @NonNull SwitchRowBinding toolbar) {
        this.root = root;
        this.layoutContent = layoutContent;
        this.listView = listView;
        this.toolbar = toolbar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent: the root gets no parent-derived layout params and is
        // never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListBinding inflate(@NonNull LayoutInflater inflater,
                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent only for layout params. The view is attached by addView below
        // only when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.include_list_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListBinding bind(@NonNull View rootView) {
        // The cast happens before any lookup, so a root of another type fails with
        // ClassCastException before any missing IDs are checked.
        LinearLayout layoutContent = (LinearLayout) rootView;

        int id;
        missingId:
        {
            id = R.id.list_view;
            ListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) break missingId;

            id = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) break missingId;
            // SwitchRowBinding.bind is called only once the toolbar view is known to exist.
            // Anything it throws propagates out of this method unchanged.
            SwitchRowBinding toolbar = SwitchRowBinding.bind(toolbarView);

            return new ListBinding(layoutContent, layoutContent, listView, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
