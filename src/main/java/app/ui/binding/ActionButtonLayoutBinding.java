/*
 * Gives typed access to the children of a layout that has already been inflated and whose root is
 * a LinearLayout. The only entry point is bind. It looks up each required child by id and uses the
 * root itself as containerLayout. It then either builds the holder through the private constructor
 * or throws, naming the first id it could not find. There is no inflate method, so callers inflate
 * the layout themselves first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.widgets.AppButton;
import com.allelix.app.widgets.AppTextView;

public final class ActionButtonLayoutBinding {
  private final LinearLayout rootView;

  public final AppButton actionButton;

  public final LinearLayout contentLayout;

  /**
   * Holds the same object as rootView, so this field and getRoot() can be used interchangeably.
   */
  public final LinearLayout containerLayout;

  public final AppTextView titleText;

  private ActionButtonLayoutBinding(LinearLayout rootView,
      AppButton actionButton, LinearLayout contentLayout,
      LinearLayout containerLayout, AppTextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.containerLayout = containerLayout;
    this.titleText = titleText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActionButtonLayoutBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this block while id still holds the id of the absent view,
    // so only a complete set of children reaches the return.
    missingId: {
      id = R.id.action_button_layout_action_button;
      AppButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.action_button_layout_content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // This is the root itself, not a child, so no lookup runs and this step can never be
      // reported as missing. A root that is not a LinearLayout fails here with ClassCastException
      // instead.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.action_button_layout_title_text;
      AppTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ActionButtonLayoutBinding((LinearLayout) rootView, actionButton, contentLayout,
          containerLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
