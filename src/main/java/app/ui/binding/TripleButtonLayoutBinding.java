/*
 * Inflates or wraps a three-button layout under a LinearLayout root: two AppButton instances and
 * one AppCompatButton, three LinearLayout sections and two TextView instances. Both inflate
 * overloads end in bind, which resolves all eight children in constructor order and throws with
 * the resource name of the first absent id. The private constructor only stores references, so
 * every public field is non-null once bind returns.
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
import com.allelix.app.widgets.AppButton;

public final class TripleButtonLayoutBinding {
  private final LinearLayout rootView;

  public final AppButton primaryButton;

  /**
   * Unlike its two neighbours, this is typed AppCompatButton. If the view under its id is not an
   * AppCompatButton, the assignment in bind throws ClassCastException.
   */
  public final AppCompatButton secondaryButton;

  public final AppButton tertiaryButton;

  public final LinearLayout leftLayout;

  public final LinearLayout centerLayout;

  /**
   * Read from R.id.button_layout, which several other bindings also look up; each search is
   * confined to its own root.
   */
  public final LinearLayout rightLayout;

  public final TextView leftText;

  /**
   * Read from R.id.message_text, the same id DualButtonLayoutBinding uses for its message view.
   */
  public final TextView rightText;

  private TripleButtonLayoutBinding(LinearLayout rootView,
      AppButton primaryButton, AppCompatButton secondaryButton,
      AppButton tertiaryButton, LinearLayout leftLayout,
      LinearLayout centerLayout, LinearLayout rightLayout,
      TextView leftText, TextView rightText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.leftLayout = leftLayout;
    this.centerLayout = centerLayout;
    this.rightLayout = rightLayout;
    this.leftText = leftText;
    this.rightText = rightText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, nothing is attached and no parent supplies layout params.
   */
  public static TripleButtonLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TripleButtonLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the inflated root rather than the parent. Asking
    // to attach with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_triple_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TripleButtonLayoutBinding bind(View rootView) {
    int id;
    // For example, if only rightLayout is absent, five lookups succeed and the sixth breaks with
    // id equal to R.id.button_layout. The message then ends in id/button_layout, and the two text
    // views are never looked up.
    missingId: {
      id = R.id.triple_button_layout_primary_button;
      AppButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.triple_button_layout_secondary_button;
      AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.triple_button_layout_tertiary_button;
      AppButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = R.id.triple_button_layout_left_layout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.triple_button_layout_center_layout;
      LinearLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.button_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.triple_button_layout_left_text;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      return new TripleButtonLayoutBinding((LinearLayout) rootView, primaryButton, secondaryButton,
          tertiaryButton, leftLayout, centerLayout, rightLayout, leftText, rightText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
