/*
 * Binds a RelativeLayout root that holds a TabLayout, a divider view and a NonSwipeableViewPager.
 * bind finds the three children in that order and throws a NullPointerException naming the first
 * missing id, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.google.android.material.tabs.TabLayout;
import com.allelix.app.utils.NonSwipeableViewPager;

public final class TabHostBinding {
    private final RelativeLayout rootLayout;

    /**
     * Same object as rootLayout, because bind sets both from the root.
     */
    public final RelativeLayout contentLayout;

    public final TabLayout tabLayout;

    /**
     * Kept as a plain View with no cast, so the layout may place any view type under this id.
     */
    public final View divider;

    public final NonSwipeableViewPager pager;

    private TabHostBinding(
            @NonNull RelativeLayout rootView,
            @NonNull RelativeLayout contentLayout,
            @NonNull TabLayout tabLayout,
            @NonNull View divider,
            @NonNull NonSwipeableViewPager pager) {
        this.rootLayout = rootView;
        this.contentLayout = contentLayout;
        this.tabLayout = tabLayout;
        this.divider = divider;
        this.pager = pager;
    }

    @NonNull
    public static TabHostBinding bind(@NonNull View rootView) {
        // The root is cast before any lookup, so a root that is not a RelativeLayout fails with
        // ClassCastException even if children are also missing.
        RelativeLayout contentLayout = (RelativeLayout) rootView;
        // id starts at the first lookup and moves forward with each one; on failure it still holds
        // the id whose lookup returned null.
        int id = R.id.tab_host_tabs;
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.tab_host_tabs);
        if (tabLayout != null) {

            id = R.id.tab_host_divider;
            View divider = ViewBindings.findChildViewById(rootView, R.id.tab_host_divider);
            if (divider != null) {

                id = R.id.tab_host_pager;
                NonSwipeableViewPager pager = (NonSwipeableViewPager) ViewBindings.findChildViewById(rootView, R.id.tab_host_pager);
                if (pager != null) {
                    return new TabHostBinding(
                            (RelativeLayout) rootView,
                            contentLayout,
                            tabLayout,
                            divider,
                            pager);
                }
            }
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
