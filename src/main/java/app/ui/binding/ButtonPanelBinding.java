/*
 * Binds an inflated panel layout with a LinearLayout root, exposing its frame, two buttons, two
 * icons, three RelativeLayout containers and a footer as typed fields. Callers pass an existing
 * view to bind. bind checks the nine ids one after another and calls the private constructor only
 * when all of them resolve. Otherwise it throws before any object is built. The fields are final,
 * so a binding always reflects the view tree it was created from.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;

/** Layout binding for a panel with primary/secondary buttons and icons. */
public final class ButtonPanelBinding {

    /** Root linear layout. */
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    /** Frame container. */
    @androidx.annotation.NonNull
    public final FrameLayout frame;

    /** Primary action button. */
    @androidx.annotation.NonNull
    public final AppCompatButton primaryButton;

    /** Primary container. */
    @androidx.annotation.NonNull
    public final RelativeLayout container;

    /** Left icon. */
    @androidx.annotation.NonNull
    public final ImageView leftIcon;

    /** Right icon. */
    @androidx.annotation.NonNull
    public final ImageView rightIcon;

    /** Left container. */
    @androidx.annotation.NonNull
    public final RelativeLayout leftContainer;

    /** Secondary button. */
    @androidx.annotation.NonNull
    public final AppCompatButton secondaryButton;

    /** Right container. */
    @androidx.annotation.NonNull
    public final RelativeLayout rightContainer;

    /** Footer container. */
    @androidx.annotation.NonNull
    public final LinearLayout footer;

    /**
     * Returns the same LinearLayout object that was passed to bind, after its cast.
     */
    @androidx.annotation.NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * Parameters arrive in bind's lookup order, not field order. Some parameter names differ from
     * the fields: primaryContainer is stored in container, and secondaryContainer in
     * rightContainer.
     */
    private ButtonPanelBinding(
            @androidx.annotation.NonNull LinearLayout root,
            @androidx.annotation.NonNull FrameLayout frame,
            @androidx.annotation.NonNull AppCompatButton primary,
            @androidx.annotation.NonNull RelativeLayout primaryContainer,
            @androidx.annotation.NonNull ImageView leftIcon,
            @androidx.annotation.NonNull ImageView rightIcon,
            @androidx.annotation.NonNull RelativeLayout leftContainer,
            @androidx.annotation.NonNull AppCompatButton secondary,
            @androidx.annotation.NonNull RelativeLayout secondaryContainer,
            @androidx.annotation.NonNull LinearLayout footer) {
        this.rootView = root;
        this.frame = frame;
        this.primaryButton = primary;
        this.container = primaryContainer;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.leftContainer = leftContainer;
        this.secondaryButton = secondary;
        this.rightContainer = secondaryContainer;
        this.footer = footer;
    }

    @androidx.annotation.NonNull
    public static ButtonPanelBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        android.view.View binderView;
        // Labeled block. Each failed lookup breaks out to the single throw below instead of
        // returning, and leaves id set to the view that could not be found.
        missingId: {
            id = R.id.frame;
            // ViewBindings.findChildViewById searches the views below rootView, excluding rootView
            // itself. It returns null when rootView is not a ViewGroup or no descendant carries
            // the id.
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            FrameLayout frame = (FrameLayout) binderView;
            id = R.id.primary_button;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            AppCompatButton primary = (AppCompatButton) binderView;
            // The view stored in the container field comes from the container id.
            id = R.id.container;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            RelativeLayout primaryContainer = (RelativeLayout) binderView;
            id = R.id.left_icon;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            ImageView leftIcon = (ImageView) binderView;
            id = R.id.right_icon;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            ImageView rightIcon = (ImageView) binderView;
            id = R.id.left_container;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            RelativeLayout leftContainer = (RelativeLayout) binderView;
            id = R.id.secondary_button;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            AppCompatButton secondary = (AppCompatButton) binderView;
            // The view stored as rightContainer is looked up under the secondary_container id;
            // there is no right_container id.
            id = R.id.secondary_container;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            RelativeLayout secondaryContainer = (RelativeLayout) binderView;
            id = R.id.footer;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            LinearLayout footer = (LinearLayout) binderView;
            // The root cast runs only after all nine child lookups succeed. A root of another
            // class throws ClassCastException here, not the missing-view exception.
            LinearLayout root = (LinearLayout) rootView;
            return new ButtonPanelBinding(root, frame, primary, primaryContainer, leftIcon,
                    rightIcon, leftContainer, secondary, secondaryContainer, footer);
        }
        // Example: if left_icon is absent, id was last set to R.id.left_icon. The message names
        // left_icon, and secondary_button, secondary_container and footer are never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
