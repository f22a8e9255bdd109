/*
 * Binds the item_message layout. inflate and inflateAttach produce the root view, and bind looks
 * up the container and the message text below it, throwing a NullPointerException that names the
 * first missing id. The root RelativeLayout is kept twice: as the private rootLayout that getRoot
 * returns and as the public contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.widgets.AppTextView;

public final class MessageItemBinding {
    private final RelativeLayout rootLayout;

    public final FrameLayout containerLayout;

    public final AppTextView messageText;

    /**
     * Same object as rootLayout, because bind sets both from the root view.
     */
    public final RelativeLayout contentLayout;

    private MessageItemBinding(
            @NonNull RelativeLayout rootView,
            @NonNull FrameLayout containerLayout,
            @NonNull RelativeLayout contentLayout,
            @NonNull AppTextView messageText) {
        this.rootLayout = rootView;
        this.containerLayout = containerLayout;
        this.contentLayout = contentLayout;
        this.messageText = messageText;
    }

    @NonNull
    public static MessageItemBinding bind(@NonNull View rootView) {
        int id;

        id = R.id.message_item_container_layout;
        FrameLayout containerLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.message_item_container_layout);
        if (containerLayout != null) {
            // This cast runs before the message text lookup, so a root that is not a
            // RelativeLayout throws ClassCastException even when the text view is also missing.
            RelativeLayout contentLayout = (RelativeLayout) rootView;

            id = R.id.message_item_message_text;
            AppTextView messageText = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.message_item_message_text);
            if (messageText != null) {
                return new MessageItemBinding(
                        (RelativeLayout) rootView,
                        containerLayout,
                        contentLayout,
                        messageText);
            }
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }

    @NonNull
    public static MessageItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root receives no layout params from a parent and is not
        // attached.
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static MessageItemBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // while leaving attachment to the next step. It also makes inflate return the layout's own
        // root, which bind needs.
        View rootView = inflater.inflate(R.layout.item_message, parent, false);
        // Setting attachToParent to true requires a non-null parent, because addView is called on
        // it.
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }}
