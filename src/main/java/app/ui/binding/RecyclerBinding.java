/*
 * Wraps include_recycler_view. inflate builds the tree, optionally adds it to a parent and passes
 * it to bind, which finds a toolbar subtree, a RecyclerView and a footer text beneath the
 * LinearLayout root. The toolbar view is bound again through SwitchRowBinding, so its inner views
 * sit in a nested binding. The root LinearLayout serves as both root and layoutContent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.widgets.AppTextView;

/**
 * Concrete typed view binding for {@code include_recycler_view.xml}.
 */
public final class RecyclerBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final LinearLayout layoutContent;
    @NonNull
    public final SwitchRowBinding toolbar;
    /**
     * bind only finds this view and sets no adapter or layout manager; the caller provides both.
     */
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final AppTextView textFooter;

    private RecyclerBinding(
            @NonNull LinearLayout root,
            @NonNull LinearLayout layoutContent,
            @NonNull SwitchRowBinding toolbar,
            @NonNull RecyclerView recyclerView,
            @NonNull AppTextView textFooter) {
        this.root = root;
        this.layoutContent = layoutContent;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.textFooter = textFooter;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no parent-derived layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only so the root gets matching layout params.
        // Attaching is a separate addView, done only when attachToParent is true, and then it
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.include_recycler_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerBinding bind(@NonNull View rootView) {
        // Cast before any lookup, so a root of another type fails with ClassCastException before
        // missing IDs are checked.
        LinearLayout layoutContent = (LinearLayout) rootView;

        int id;
        missingId:
        {
            // The toolbar is checked first, so when several IDs are missing the message names
            // recycler_toolbar.
            id = R.id.recycler_toolbar;
            View toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) break missingId;
            // Runs only after the toolbar view is confirmed present. Anything the nested bind
            // throws propagates unchanged.
            SwitchRowBinding toolbar = SwitchRowBinding.bind(toolbarView);

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;

            id = R.id.text_footer;
            AppTextView textFooter = ViewBindings.findChildViewById(rootView, id);
            if (textFooter == null) break missingId;

            return new RecyclerBinding(layoutContent, layoutContent, toolbar, recyclerView, textFooter);
        }
        // id holds the ID of the lookup that returned null, turned here into its full resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
