/*
 * Wraps an inflated layout whose root is a RelativeLayout and gives typed access to two buttons,
 * an icon and two text views, plus two alias fields. There is no inflate method. Callers inflate
 * the layout and pass its root to bind, which checks every child and throws, naming the first
 * absent id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.widgets.AppTextView;

public final class RelativeButtonLayoutBinding {
  private final RelativeLayout rootView;

  public final AppCompatButton leftButton;

  public final AppCompatButton rightButton;

  public final AppCompatImageView iconImage;

  public final AppTextView titleText;

  public final AppTextView subtitleText;

  // Names the screens use for the fields above.
  public final AppCompatImageView imgCloseBanner;

  /**
   * The same instance as rightButton, so a click listener set through either name replaces one set
   * through the other.
   */
  public final AppCompatButton btnViewDownloads;

  private RelativeButtonLayoutBinding(RelativeLayout rootView,
      AppCompatButton leftButton, AppCompatButton rightButton,
      AppCompatImageView iconImage, AppTextView titleText,
      AppTextView subtitleText) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.imgCloseBanner = iconImage;
    this.btnViewDownloads = rightButton;
  }

  /**
   * The return type is RelativeLayout because bind casts the root to it; a root of a different
   * type makes bind throw ClassCastException.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RelativeButtonLayoutBinding bind(View rootView) {
    int id;
    // Checks run left, right, icon, title, subtitle. For example, if only the icon is absent, both
    // buttons are found first and the message names relative_button_layout_icon_image.
    missingId: {
      id = R.id.relative_button_layout_left_button;
      AppCompatButton leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.relative_button_layout_right_button;
      AppCompatButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.relative_button_layout_icon_image;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.relative_button_layout_title_text;
      AppTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.relative_button_layout_subtitle_text;
      AppTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new RelativeButtonLayoutBinding((RelativeLayout) rootView, leftButton, rightButton,
          iconImage, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
