/*
 * Binds the text_icon layout, a LinearLayout row with a title, an icon and a subtitle. inflate
 * builds it from R.layout.text_icon and calls bind. bind looks up the three children and hands
 * them to the private constructor. The fields are typed as plain TextView and ImageView, so any
 * subclass declared in the layout passes the casts.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;

/** Layout binding for text_icon.xml; row with title, icon, and subtitle. */
public final class TextIconBinding {

    /** Root layout. */
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    /** Title text. */
    @androidx.annotation.NonNull
    public final TextView titleText;

    /** Icon. */
    @androidx.annotation.NonNull
    public final ImageView icon;

    /** Subtitle text. */
    @androidx.annotation.NonNull
    public final TextView subtitleText;

    /**
     * tvTitle fills titleText, ivIcon fills icon and tvSubtitle fills subtitleText.
     */
    private TextIconBinding(@androidx.annotation.NonNull LinearLayout root,
            @androidx.annotation.NonNull TextView tvTitle,
            @androidx.annotation.NonNull ImageView ivIcon,
            @androidx.annotation.NonNull TextView tvSubtitle) {
        this.rootView = root;
        this.titleText = tvTitle;
        this.icon = ivIcon;
        this.subtitleText = tvSubtitle;
    }

    @androidx.annotation.NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must not be null, because addView is called on it.
     */
    @androidx.annotation.NonNull
    public static TextIconBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout params from parent without
        // attaching; attaching is left to the branch below.
        android.view.View root = inflater.inflate(R.layout.text_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up tvTitle, ivIcon and tvSubtitle in order, and stops at the first one that returns
     * null.
     */
    @androidx.annotation.NonNull
    public static TextIconBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        android.view.View binderView;
        missingId: {
            id = R.id.tvTitle;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            TextView localTvTitle = (TextView) binderView;
            id = R.id.ivIcon;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            ImageView localIvIcon = (ImageView) binderView;
            id = R.id.tvSubtitle;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            TextView localTvSubtitle = (TextView) binderView;
            // Cast after the three lookups. A root of another layout class throws
            // ClassCastException.
            LinearLayout root = (LinearLayout) rootView;
            return new TextIconBinding(root, localTvTitle, localIvIcon, localTvSubtitle);
        }
        // Example: a row without ivIcon throws with id still R.id.ivIcon, and tvSubtitle is never
        // checked.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }

    /** The root under the name the callers use. */
    public LinearLayout getRoot() {
        // Same LinearLayout as getRootView.
        return getRootView();
    }
}
