/*
 * Inflates or wraps the image-and-text layout and exposes its icon, three text views and root
 * through fields, plus three more fields that alias those same views. inflate builds the view
 * without attaching it, optionally adds it to the parent, then hands it to bind. bind checks each
 * required child and throws, naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.widgets.AppTextView;

public final class ImageTextLayoutBinding {
  private final LinearLayout rootView;

  public final AppCompatImageView iconImage;

  /**
   * Refers to the root view itself, not to a separate child.
   */
  public final LinearLayout contentLayout;

  public final AppTextView titleText;

  public final AppTextView subtitleText;

  public final AppTextView footerText;

  // Names the screens use for the fields above.
  public final AppTextView messageText;

  public final AppTextView settingsButton;

  public final AppCompatImageView closeButton;

  private ImageTextLayoutBinding(LinearLayout rootView,
      AppCompatImageView iconImage, LinearLayout contentLayout,
      AppTextView titleText, AppTextView subtitleText,
      AppTextView footerText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    // These aliases hold the very same instances. Text or a listener set through messageText,
    // settingsButton or closeButton acts on subtitleText, footerText or iconImage.
    this.messageText = subtitleText;
    this.settingsButton = footerText;
    this.closeButton = iconImage;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ImageTextLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ImageTextLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout params, while the
    // returned view stays the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.layout_image_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImageTextLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.image_text_layout_icon_image;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The root is used directly as contentLayout, so this step leaves id unchanged and cannot
      // produce a missing-view error.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.image_text_layout_title_text;
      AppTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.image_text_layout_subtitle_text;
      AppTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.image_text_layout_footer_text;
      AppTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new ImageTextLayoutBinding((LinearLayout) rootView, iconImage, contentLayout,
          titleText, subtitleText, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
