/*
 * Inflates or wraps a layout that combines an icon, a title, a subtitle, a CustomWebView and an
 * action button under a LinearLayout root. bind checks the six children in the order of the
 * constructor's parameters and throws on the first one that is absent. The constructor then stores
 * them and fills four alias fields with the same references, so callers can reach each of those
 * views by either name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.utils.CustomWebView;
import com.allelix.app.widgets.AppButton;
import com.allelix.app.widgets.AppTextView;

public final class ImageWebLayoutBinding {
  private final LinearLayout rootView;

  public final AppButton actionButton;

  public final ImageView iconImage;

  public final LinearLayout contentLayout;

  public final AppTextView titleText;

  public final AppTextView subtitleText;

  public final CustomWebView webView;

  // Names the screens use for the fields above.
  public final AppTextView timerText;

  public final CustomWebView descriptionWebView;

  public final AppButton okButton;

  public final ImageView closeButton;

  private ImageWebLayoutBinding(LinearLayout rootView, AppButton actionButton,
      ImageView iconImage, LinearLayout contentLayout,
      AppTextView titleText, AppTextView subtitleText,
      CustomWebView webView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.webView = webView;
    this.timerText = subtitleText;
    this.descriptionWebView = webView;
    this.okButton = actionButton;
    this.closeButton = iconImage;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ImageWebLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ImageWebLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. If attachToParent is true, the view is added
    // afterwards with the layout params the parent produced, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_image_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImageWebLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.image_web_layout_action_button;
      AppButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.image_web_layout_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // contentLayout is looked up by R.id.button_layout. The search stays under this root, so
      // other layouts that use the same id do not interfere.
      id = R.id.button_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.image_web_layout_title_text;
      AppTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.web_title_text;
      AppTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // This is the last required child. Reaching the return below means all six lookups
      // succeeded, so no field of the holder is null.
      id = R.id.body_web_view;
      CustomWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ImageWebLayoutBinding((LinearLayout) rootView, actionButton, iconImage,
          contentLayout, titleText, subtitleText, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
