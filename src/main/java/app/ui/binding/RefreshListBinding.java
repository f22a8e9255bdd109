/*
 * Binds the pull_refresh_list layout, whose root is a RelativeLayout: two RecyclerViews, a
 * CustomSwipeRefreshLayout and an empty-state text. inflate builds the tree from
 * R.layout.pull_refresh_list and calls bind. bind finds the four children by id and passes them to
 * the private constructor. The empty-state text is exposed under two field names that hold the
 * same view.
 */
package app.ui.binding;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.customview.CustomSwipeRefreshLayout;
import com.allelix.app.widgets.AppTextView;

/** Layout binding for pull_refresh_list.xml; SwipeRefreshLayout with two RecyclerViews and empty state. */
public final class RefreshListBinding {

    /** Root layout. */
    @androidx.annotation.NonNull
    private final RelativeLayout rootView;

    /** Primary recycler view. */
    @androidx.annotation.NonNull
    public final RecyclerView listView;

    /** Swipe-to-refresh container. */
    @androidx.annotation.NonNull
    public final CustomSwipeRefreshLayout swipeRefresh;

    /** Secondary recycler view. */
    @androidx.annotation.NonNull
    public final RecyclerView secondaryList;

    /** Empty-state message. */
    @androidx.annotation.NonNull
    public final AppTextView emptyText;

    // Names the screens use for the fields above.
    public final AppTextView tvSeminarNoAvailable;

    /**
     * The constructor takes both lists before swipeRefresh, matching bind's lookup order rather
     * than field order.
     */
    private RefreshListBinding(@androidx.annotation.NonNull RelativeLayout root,
            @androidx.annotation.NonNull RecyclerView listView,
            @androidx.annotation.NonNull RecyclerView secondaryList,
            @androidx.annotation.NonNull CustomSwipeRefreshLayout swipeRefresh,
            @androidx.annotation.NonNull AppTextView emptyText) {
        this.rootView = root;
        this.listView = listView;
        this.secondaryList = secondaryList;
        this.swipeRefresh = swipeRefresh;
        this.emptyText = emptyText;
        // tvSeminarNoAvailable and emptyText refer to the same AppTextView, so changes through
        // either name affect one view.
        this.tvSeminarNoAvailable = emptyText;
    }

    /**
     * Returns the RelativeLayout passed to bind.
     */
    @androidx.annotation.NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * A true attachToParent with a null parent fails at addView, so callers attaching must pass a
     * parent.
     */
    @androidx.annotation.NonNull
    public static RefreshListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(R.layout.pull_refresh_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up recycler_view_list, recycler_view_2, swipe_refresh and txt_empty in that order.
     */
    @androidx.annotation.NonNull
    public static RefreshListBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        android.view.View binderView;
        missingId: {
            // The search covers all descendants, so the lists are found even when nested inside
            // the refresh layout.
            id = R.id.recycler_view_list;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            RecyclerView listView = (RecyclerView) binderView;
            id = R.id.recycler_view_2;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            RecyclerView secondaryList = (RecyclerView) binderView;
            id = R.id.swipe_refresh;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            CustomSwipeRefreshLayout swipeRefresh = (CustomSwipeRefreshLayout) binderView;
            // The empty-state view is looked up last; if it is missing, both lists and the refresh
            // layout were already found but are discarded.
            id = R.id.txt_empty;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            AppTextView emptyText = (AppTextView) binderView;
            // The root cast follows the four child lookups. A non-RelativeLayout root throws
            // ClassCastException only after they succeed.
            RelativeLayout pagTab = (RelativeLayout) rootView;
            return new RefreshListBinding(pagTab, listView, secondaryList, swipeRefresh, emptyText);
        }
        // Example: if swipe_refresh is absent, the message names swipe_refresh and txt_empty is
        // not checked.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }

    /** The root under the name the callers use. */
    public RelativeLayout getRoot() {
        // Same object as getRootView.
        return getRootView();
    }
}
