package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;

/**
 * Binds the title row that screens include as their toolbar: a back button, a title and a close
 * button. Bind-only; the including layout supplies the row.
 */
public final class SwitchRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView closeButton;

  /** The back button under the name the download screen uses. */
  @NonNull
  public final ImageView btnBack;

  /** The title under the name the download screen uses. */
  @NonNull
  public final TextView tvTitle;

  // The title under the name the support screen uses.
  public final TextView title;

  private SwitchRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView titleView, @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleView = titleView;
    this.closeButton = closeButton;
    this.btnBack = backButton;
    this.tvTitle = titleView;
    this.title = titleView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchRowBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      return new SwitchRowBinding((LinearLayout) rootView, backButton, titleView, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
