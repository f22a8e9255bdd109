/*
 * Binds the recycler_view layout, a LinearLayout root holding one RecyclerView. The inflate
 * overloads create the tree and pass it to bind. bind finds the single child and builds the
 * binding, or throws if it is absent.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;

/** Layout binding for recycler_view.xml; single RecyclerView. */
public final class RecyclerListBinding {

    /** Root layout. */
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    /** Single recycler view. */
    @androidx.annotation.NonNull
    public final RecyclerView recyclerView;

    private RecyclerListBinding(@androidx.annotation.NonNull LinearLayout root,
            @androidx.annotation.NonNull RecyclerView recyclerView) {
        this.rootView = root;
        this.recyclerView = recyclerView;
    }

    @androidx.annotation.NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * Inflates without a parent and leaves the view detached.
     */
    @androidx.annotation.NonNull
    public static RecyclerListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, because addView is called on it.
     */
    @androidx.annotation.NonNull
    public static RecyclerListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(R.layout.recycler_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With one required view there is no labeled block; the null check throws directly.
     */
    @androidx.annotation.NonNull
    public static RecyclerListBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id = R.id.recycler_view;
        android.view.View binderView = ViewBindings.findChildViewById(rootView, id);
        if (binderView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }
        // Both casts happen here. A root that is not a LinearLayout, or a recycler_view id on
        // another widget class, throws ClassCastException.
        return new RecyclerListBinding((LinearLayout) rootView, (RecyclerView) binderView);
    }

    /** The root under the name the callers use. */
    public LinearLayout getRoot() {
        // Forwards to getRootView, so both return the same LinearLayout.
        return getRootView();
    }
}
