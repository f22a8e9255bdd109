package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * Binds the details screen's header section. The section holds no views that are looked up.
 */
public final class SectionHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  private SectionHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionHeaderBinding bind(@NonNull View rootView) {
    return new SectionHeaderBinding((LinearLayout) rootView);
  }
}
