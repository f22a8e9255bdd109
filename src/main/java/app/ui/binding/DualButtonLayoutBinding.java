/*
 * Inflates or wraps the dual-button layout and holds references to its two buttons, button row,
 * title and message text. Both inflate overloads lead into bind, which must find all five children
 * under the root before the private constructor runs; otherwise it throws, naming the first
 * missing id. The root is cast to LinearLayout, and getRootView exposes it under a second name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;

public final class DualButtonLayoutBinding {
  private final LinearLayout rootView;

  public final AppCompatButton positiveButton;

  public final AppCompatButton negativeButton;

  public final LinearLayout buttonLayout;

  public final TextView titleText;

  public final TextView messageText;

  private DualButtonLayoutBinding(LinearLayout rootView,
      AppCompatButton positiveButton, AppCompatButton negativeButton,
      LinearLayout buttonLayout, TextView titleText,
      TextView messageText) {
    this.rootView = rootView;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.buttonLayout = buttonLayout;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DualButtonLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DualButtonLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, because with attachToRoot true it would return the parent
    // and bind would search the wrong view. The parent only supplies layout params, and attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.layout_dual_button, parent, false);
    // If attachToParent is true and parent is null, this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DualButtonLayoutBinding bind(View rootView) {
    int id;
    // Lookups run in field order. For example, if both buttons are found but button_layout is
    // absent, id still holds R.id.button_layout and the exception message carries its resource
    // name, ending in id/button_layout.
    missingId: {
      id = R.id.dual_button_layout_positive_button;
      AppCompatButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.dual_button_layout_negative_button;
      AppCompatButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.dual_button_layout_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new DualButtonLayoutBinding((LinearLayout) rootView, positiveButton, negativeButton,
          buttonLayout, titleText, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The root under the name the callers use. */
  public LinearLayout getRootView() {
    return getRoot();
  }
}
