/*
 * Wraps an already inflated view with a LinearLayout root. It exposes a secondary AppButton, an
 * inner LinearLayout, the root again as containerLayout, and a title. bind is the only factory; it
 * resolves three children by id and throws, naming the first absent one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.widgets.AppButton;
import com.allelix.app.widgets.AppTextView;

public final class SecondaryButtonLayoutBinding {
  private final LinearLayout rootView;

  public final AppButton secondaryButton;

  public final LinearLayout contentLayout;

  /**
   * Set to the root view itself, so it is the same object as getRoot().
   */
  public final LinearLayout containerLayout;

  public final AppTextView titleText;

  private SecondaryButtonLayoutBinding(LinearLayout rootView,
      AppButton secondaryButton, LinearLayout contentLayout,
      LinearLayout containerLayout, AppTextView titleText) {
    this.rootView = rootView;
    this.secondaryButton = secondaryButton;
    this.contentLayout = contentLayout;
    this.containerLayout = containerLayout;
    this.titleText = titleText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static SecondaryButtonLayoutBinding bind(View rootView) {
    int id;
    // For example, if secondary_button_layout_title_text is absent, the first two checks pass and
    // the message ends in id/secondary_button_layout_title_text.
    missingId: {
      id = R.id.secondary_button_layout_secondary_button;
      AppButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button_layout_content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // No lookup runs here. id still holds the content layout's value but is overwritten before
      // the next check, so this step never appears in an error.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.secondary_button_layout_title_text;
      AppTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new SecondaryButtonLayoutBinding((LinearLayout) rootView, secondaryButton,
          contentLayout, containerLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
