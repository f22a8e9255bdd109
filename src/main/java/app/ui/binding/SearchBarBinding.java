/*
 * Binds R.layout.search_toolbar_section to typed fields. Most field names differ from the layout
 * ids; for example, searchInput is found as primaryInput and clearIcon as fetchAction, so bind is
 * the one place that maps ids to fields. bind also wraps three included layouts in PlayerBinding,
 * TabHostBinding and IconTextBinding. The root RelativeLayout is stored as both rootView and
 * secondaryBar, so getRoot and secondaryBar return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.widgets.AppEditText;
import com.allelix.app.widgets.AppTextView;

public final class SearchBarBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppEditText searchInput;

  /**
   * Found under the id findAction.
   */
  @NonNull
  public final ImageView hintView;

  @NonNull
  public final ImageView clearIcon;

  /**
   * Found under the id primaryBar.
   */
  @NonNull
  public final RelativeLayout llMainLayout;

  @NonNull
  public final RelativeLayout secondaryBar;

  @NonNull
  public final LinearLayout resultContainer;

  /**
   * Found under the id dayLayout.
   */
  @NonNull
  public final RelativeLayout actionContainer;

  /**
   * Binding over the include with id sortBar.
   */
  @NonNull
  public final PlayerBinding suggestionRow;

  /**
   * Found under the id modeDivider and kept as a plain View, so any view class with that id is
   * accepted.
   */
  @NonNull
  public final View playerSpacer;

  @NonNull
  public final TabHostBinding historyRow;

  @NonNull
  public final IconTextBinding filterRow;

  @NonNull
  public final TextView metaInput;

  /**
   * Found under the id currentDateLabel.
   */
  @NonNull
  public final AppTextView tvRelativeTime;

  /**
   * Private and called only from bind, after every lookup has passed its null check.
   */
  private SearchBarBinding(@NonNull RelativeLayout rootView, @NonNull AppEditText searchInput,
      @NonNull ImageView hintView, @NonNull ImageView clearIcon,
      @NonNull RelativeLayout llMainLayout, @NonNull RelativeLayout secondaryBar,
      @NonNull LinearLayout resultContainer, @NonNull RelativeLayout actionContainer,
      @NonNull PlayerBinding suggestionRow, @NonNull View playerSpacer,
      @NonNull TabHostBinding historyRow, @NonNull IconTextBinding filterRow,
      @NonNull TextView metaInput, @NonNull AppTextView tvRelativeTime) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.hintView = hintView;
    this.clearIcon = clearIcon;
    this.llMainLayout = llMainLayout;
    this.secondaryBar = secondaryBar;
    this.resultContainer = resultContainer;
    this.actionContainer = actionContainer;
    this.suggestionRow = suggestionRow;
    this.playerSpacer = playerSpacer;
    this.historyRow = historyRow;
    this.filterRow = filterRow;
    this.metaInput = metaInput;
    this.tvRelativeTime = tvRelativeTime;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no parent LayoutParams are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root, not the parent, before
    // bind casts it.
    View root = inflater.inflate(R.layout.search_toolbar_section, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Each break jumps past the return to the throw, with id holding the last id tried.
    missingId: {
      id = R.id.primaryInput;
      // The generic lookup casts to AppEditText, so a view of another class under primaryInput
      // throws ClassCastException rather than the missing-view error.
      AppEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.findAction;
      ImageView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.fetchAction;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      // The root cast follows this lookup, so a missing searchInput, hintView, clearIcon or
      // llMainLayout is reported before a wrong root type shows up as ClassCastException.
      id = R.id.primaryBar;
      RelativeLayout llMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (llMainLayout == null) {
        break missingId;
      }

      // The root layout doubles as the secondary bar.
      RelativeLayout secondaryBar = (RelativeLayout) rootView;
      // resultContainer is a descendant LinearLayout found by id, not the root view.
      id = R.id.rootLayout;
      LinearLayout resultContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultContainer == null) {
        break missingId;
      }

      id = R.id.dayLayout;
      RelativeLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.sortBar;
      View suggestionRow = ViewBindings.findChildViewById(rootView, id);
      if (suggestionRow == null) {
        break missingId;
      }
      // Wrapped as soon as it is found, before modeDivider is looked up.
      PlayerBinding binding_suggestionRow = PlayerBinding.bind(suggestionRow);

      id = R.id.modeDivider;
      View playerSpacer = ViewBindings.findChildViewById(rootView, id);
      if (playerSpacer == null) {
        break missingId;
      }

      id = R.id.dateZero;
      View historyRow = ViewBindings.findChildViewById(rootView, id);
      if (historyRow == null) {
        break missingId;
      }
      // historyRow and filterRow are included layouts, each wrapped in its own binding type.
      TabHostBinding binding_dateZero = TabHostBinding.bind(historyRow);

      id = R.id.metaZero;
      View filterRow = ViewBindings.findChildViewById(rootView, id);
      if (filterRow == null) {
        break missingId;
      }
      // The local name follows the id, metaZero, while the constructor puts it in filterRow;
      // argument position, not name, decides the field.
      IconTextBinding binding_metaZero = IconTextBinding.bind(filterRow);

      id = R.id.metaInput;
      TextView metaInput = ViewBindings.findChildViewById(rootView, id);
      if (metaInput == null) {
        break missingId;
      }

      id = R.id.currentDateLabel;
      AppTextView tvRelativeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRelativeTime == null) {
        break missingId;
      }

      // secondaryBar fills both the rootView and secondaryBar parameters.
      return new SearchBarBinding(secondaryBar, searchInput, hintView, clearIcon,
          llMainLayout, secondaryBar, resultContainer, actionContainer, binding_suggestionRow, playerSpacer,
          binding_dateZero, binding_metaZero, metaInput, tvRelativeTime);
    }
    // Example: with everything through dayLayout found but sortBar missing, id holds R.id.sortBar,
    // so the message names sortBar, not suggestionRow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
