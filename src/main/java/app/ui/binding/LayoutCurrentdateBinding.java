/*
 * Binds the small current-date layout, a LinearLayout holding an ImageView and a TextView, to
 * typed fields. bind finds both children by id, and the constructor stores each under two names:
 * subView with ivIcon, and titleView with textView. Unlike the other bindings here, only the
 * three-argument inflate is offered.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;

public final class LayoutCurrentdateBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView subView;

  @NonNull
  public final TextView titleView;

  // Names the caption list uses for the fields above.
  public final ImageView ivIcon;

  public final TextView textView;

  private LayoutCurrentdateBinding(@NonNull LinearLayout rootView, @NonNull ImageView subView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.subView = subView;
    this.titleView = titleView;
    this.ivIcon = subView;
    this.textView = titleView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No single-argument overload exists, so callers pass a parent or null explicitly; a true
   * attachToParent needs a non-null parent.
   */
  @NonNull
  public static LayoutCurrentdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_currentdate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCurrentdateBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // A break lands on the throw with id still set to the child that was not found.
    missingId: {
      id = R.id.subView;
      ImageView subView = ViewBindings.findChildViewById(rootView, id);
      if (subView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root cast follows both lookups, so a missing child is reported before a root of the
      // wrong type.
      return new LayoutCurrentdateBinding((LinearLayout) rootView, subView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
