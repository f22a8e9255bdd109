/*
 * Binds a LinearLayout-rooted tree to a title text view and an action button, both found by ID
 * beneath the root. bind is the only way to build an instance: it either returns a binding with
 * every field set or throws a NullPointerException naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.widgets.AppButton;
import com.allelix.app.widgets.AppTextView;

/**
 * Concrete typed view binding for {@code include_button_text.xml}.
 */
public final class ButtonTextBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final AppTextView textTitle;
    @NonNull
    public final AppButton actionButton;

    private ButtonTextBinding(
            @NonNull LinearLayout root,
            @NonNull AppTextView textTitle,
            @NonNull AppButton actionButton) {
        this.root = root;
        this.textTitle = textTitle;
        this.actionButton = actionButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ButtonTextBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up, so that after a break the code below can name
        // the view that was missing.
        int id;
        missingId:
        {
            id = R.id.text_message;
            AppTextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) break missingId;

            id = R.id.action_button;
            AppButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) break missingId;

            // The cast throws ClassCastException, not the NullPointerException below, if the root
            // is not a LinearLayout.
            return new ButtonTextBinding((LinearLayout) rootView, textTitle, actionButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
