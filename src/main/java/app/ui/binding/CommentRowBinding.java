package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * Binds the details screen's divider section. The section holds no views that are looked up.
 */
public final class CommentRowBinding {
  @NonNull
  private final LinearLayout rootView;

  private CommentRowBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentRowBinding bind(@NonNull View rootView) {
    return new CommentRowBinding((LinearLayout) rootView);
  }
}
