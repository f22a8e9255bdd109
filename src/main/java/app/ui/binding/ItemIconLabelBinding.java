/*
 * Binds a LinearLayout row that holds an icon and a label. bind looks up the two children by id,
 * throws a NullPointerException naming the first one missing, and otherwise builds the binding
 * from both. There is no inflate here, so the caller supplies a root that is already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.widgets.AppTextView;

public final class ItemIconLabelBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppTextView label;

  // Names the screens use for the fields above.
  public final ImageView imgTabIcon;

  public final AppTextView txtTabTitle;

  /**
   * Private: bind is the only way to create one.
   */
  private ItemIconLabelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView icon, @NonNull AppTextView label) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.label = label;
    // imgTabIcon and txtTabTitle copy the icon and label references, so either name reaches the
    // same view.
    this.imgTabIcon = icon;
    this.txtTabTitle = label;
  }

  @NonNull
  public static ItemIconLabelBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type fails with ClassCastException first.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.iv_icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_label;
      AppTextView label = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ItemIconLabelBinding((LinearLayout) rootView, container, icon, label);
    }
    // Reached only through a break. id then holds iv_icon or tv_label, whichever lookup returned
    // null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
