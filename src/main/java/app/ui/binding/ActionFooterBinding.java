/*
 * Wraps an already inflated footer layout with a LinearLayout root and gives typed access to its
 * message text, action button and button row. The static bind method looks up each child by id,
 * casts it, and hands all of them to the private constructor. An instance therefore exists only
 * after every required view was found.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.widgets.AppTextView;

/** Layout binding for a footer with message and action button. */
public final class ActionFooterBinding {

    /** Root layout. */
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    /** Message text. */
    @androidx.annotation.NonNull
    public final AppTextView messageText;

    /** Action button. */
    @androidx.annotation.NonNull
    public final AppCompatButton actionButton;

    /** Button row container. */
    @androidx.annotation.NonNull
    public final LinearLayout buttonRow;

    private ActionFooterBinding(@androidx.annotation.NonNull LinearLayout root,
            @androidx.annotation.NonNull LinearLayout buttonRow,
            @androidx.annotation.NonNull AppTextView message,
            @androidx.annotation.NonNull AppCompatButton action) {
        this.rootView = root;
        this.buttonRow = buttonRow;
        this.messageText = message;
        this.actionButton = action;
    }

    /**
     * Looks up buttonRow, then messageText, then actionButton. Each found view is cast to the
     * field's type, so a layout that declares a different widget class under one of these ids
     * throws ClassCastException, as does a root that is not a LinearLayout.
     */
    @androidx.annotation.NonNull
    public static ActionFooterBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        android.view.View binderView;
        missingId: {
            id = R.id.buttonRow;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            LinearLayout buttonRow = (LinearLayout) binderView;
            id = R.id.messageText;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            AppTextView message = (AppTextView) binderView;
            id = R.id.actionButton;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            AppCompatButton action = (AppCompatButton) binderView;
            LinearLayout root = (LinearLayout) rootView;
            return new ActionFooterBinding(root, buttonRow, message, action);
        }
        // Reached only through a break, so id still holds the first lookup that returned null.
        // getResources().getResourceName turns that int into a name of the form package:id/name
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
