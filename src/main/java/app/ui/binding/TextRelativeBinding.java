/*
 * Wraps item_text_relative. inflate creates the tree from the layout and passes it to bind, which
 * finds a text view and a RelativeLayout beneath the LinearLayout root. bind returns only when
 * both exist; otherwise it throws with the name of the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;

/**
 * Concrete typed view binding for {@code item_text_relative.xml}.
 */
public final class TextRelativeBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final TextView textView;
    @NonNull
    public final RelativeLayout layoutRelative;

    private TextRelativeBinding(
            @NonNull LinearLayout root,
            @NonNull TextView textView,
            @NonNull RelativeLayout layoutRelative) {
        this.root = root;
        this.textView = textView;
        this.layoutRelative = layoutRelative;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TextRelativeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params suited to that
        // parent. addView then attaches the view only if requested, and parent must be non-null in
        // that case.
        View root = inflater.inflate(R.layout.item_text_relative, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextRelativeBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // text_item is looked up first, so if it is absent the message names it even when
            // layout_relative is absent too.
            id = R.id.text_item;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) break missingId;

            id = R.id.layout_relative;
            RelativeLayout layoutRelative = ViewBindings.findChildViewById(rootView, id);
            if (layoutRelative == null) break missingId;

            // The root cast comes after both lookups, so a wrong root type fails with
            // ClassCastException only once both children were found.
            return new TextRelativeBinding((LinearLayout) rootView, textView, layoutRelative);
        }
        // Reached only after a break, with id still holding the ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
