package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * Binds the details screen's location section. The section holds no views that are looked up.
 */
public final class ContactInfoBinding {
  @NonNull
  private final LinearLayout rootView;

  private ContactInfoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactInfoBinding bind(@NonNull View rootView) {
    return new ContactInfoBinding((LinearLayout) rootView);
  }
}
