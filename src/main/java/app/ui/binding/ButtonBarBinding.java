/*
 * Holds typed references to the views of R.layout.search_sort_bar, so callers reach them without
 * their own lookups. inflate builds the view tree and hands its root to bind. bind finds each
 * child by id, wraps the sortIndicator include in a SwitchRowBinding and passes everything to the
 * private constructor. The root LinearLayout is stored twice, as rootView and rootBar. Five more
 * fields point at the same objects as filterIndicator, actionIcon, queryLabel, dateLabel and
 * sortIndicator, and since every field is final, a binding never changes after bind returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.widgets.AppButton;
import com.allelix.app.widgets.AppImageView;
import com.allelix.app.widgets.AppTextView;

public final class ButtonBarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootBar;

  @NonNull
  public final AppButton sortLabel;

  @NonNull
  public final AppButton addAction;

  @NonNull
  public final SwitchRowBinding sortIndicator;

  @NonNull
  public final ImageView filterIndicator;

  @NonNull
  public final AppImageView actionIcon;

  @NonNull
  public final AppTextView queryLabel;

  @NonNull
  public final AppTextView dateLabel;

  // Names the screens use for the fields above.
  public final ImageView iconView;

  public final AppImageView imageView;

  public final AppTextView labelOne;

  public final AppTextView labelTwo;

  public final SwitchRowBinding rowBinding;

  /**
   * Only bind calls this, and only after every lookup has succeeded.
   */
  private ButtonBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootBar,
      @NonNull AppButton sortLabel, @NonNull AppButton addAction,
      @NonNull SwitchRowBinding sortIndicator, @NonNull ImageView filterIndicator,
      @NonNull AppImageView actionIcon, @NonNull AppTextView queryLabel,
      @NonNull AppTextView dateLabel) {
    this.rootView = rootView;
    this.rootBar = rootBar;
    this.sortLabel = sortLabel;
    this.addAction = addAction;
    this.sortIndicator = sortIndicator;
    this.filterIndicator = filterIndicator;
    this.actionIcon = actionIcon;
    this.queryLabel = queryLabel;
    this.dateLabel = dateLabel;
    this.iconView = filterIndicator;
    this.imageView = actionIcon;
    this.labelOne = queryLabel;
    this.labelTwo = dateLabel;
    this.rowBinding = sortIndicator;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root rather than parent; a
    // non-null parent still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.search_sort_bar, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonBarBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // A break skips the return and lands on the throw, with id still holding the id whose lookup
    // came back null.
    missingId: {
      // The root layout doubles as the root bar.
      LinearLayout rootBar = (LinearLayout) rootView;

      id = R.id.sortLabel;
      // The generic lookup casts to AppButton, so a view of another class under this id throws
      // ClassCastException instead of the missing-view error.
      AppButton sortLabel = ViewBindings.findChildViewById(rootView, id);
      if (sortLabel == null) {
        break missingId;
      }

      id = R.id.addAction;
      AppButton addAction = ViewBindings.findChildViewById(rootView, id);
      if (addAction == null) {
        break missingId;
      }

      id = R.id.sortIndicator;
      View sortIndicator = ViewBindings.findChildViewById(rootView, id);
      if (sortIndicator == null) {
        break missingId;
      }
      SwitchRowBinding binding_sortIndicator = SwitchRowBinding.bind(sortIndicator);

      id = R.id.filterIndicator;
      ImageView filterIndicator = ViewBindings.findChildViewById(rootView, id);
      if (filterIndicator == null) {
        break missingId;
      }

      id = R.id.actionIcon;
      AppImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.queryLabel;
      AppTextView queryLabel = ViewBindings.findChildViewById(rootView, id);
      if (queryLabel == null) {
        break missingId;
      }

      id = R.id.dateLabel;
      AppTextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      // rootBar fills both the rootView and rootBar parameters, so getRoot() and rootBar return
      // one LinearLayout.
      return new ButtonBarBinding(rootBar, rootBar, sortLabel, addAction,
          binding_sortIndicator, filterIndicator, actionIcon, queryLabel, dateLabel);
    }
    // Example: with sortLabel and addAction found but sortIndicator absent, id equals
    // R.id.sortIndicator and the message ends with its full resource name, in the form
    // package:id/sortIndicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
