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

/**
 * Binding for search_toolbar_section. The RelativeLayout root doubles as secondaryBar, and three
 * included rows are held as their own bindings.
 */
public final class SearchBarBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppEditText primaryInput;

  @NonNull
  public final ImageView findAction;

  @NonNull
  public final ImageView fetchAction;

  @NonNull
  public final RelativeLayout primaryBar;

  @NonNull
  public final RelativeLayout secondaryBar;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RelativeLayout dayLayout;

  @NonNull
  public final SearchRowBinding sortBar;

  @NonNull
  public final View modeDivider;

  @NonNull
  public final HistoryRowBinding dateZero;

  @NonNull
  public final FilterRowBinding metaZero;

  @NonNull
  public final TextView metaInput;

  @NonNull
  public final AppTextView currentDateLabel;

  private SearchBarBinding(@NonNull RelativeLayout rootView, @NonNull AppEditText primaryInput,
      @NonNull ImageView findAction, @NonNull ImageView fetchAction,
      @NonNull RelativeLayout primaryBar, @NonNull RelativeLayout secondaryBar,
      @NonNull LinearLayout rootLayout, @NonNull RelativeLayout dayLayout,
      @NonNull SearchRowBinding sortBar, @NonNull View modeDivider,
      @NonNull HistoryRowBinding dateZero, @NonNull FilterRowBinding metaZero,
      @NonNull TextView metaInput, @NonNull AppTextView currentDateLabel) {
    this.rootView = rootView;
    this.primaryInput = primaryInput;
    this.findAction = findAction;
    this.fetchAction = fetchAction;
    this.primaryBar = primaryBar;
    this.secondaryBar = secondaryBar;
    this.rootLayout = rootLayout;
    this.dayLayout = dayLayout;
    this.sortBar = sortBar;
    this.modeDivider = modeDivider;
    this.dateZero = dateZero;
    this.metaZero = metaZero;
    this.metaInput = metaInput;
    this.currentDateLabel = currentDateLabel;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the inflated root rather than parent.
    View root = inflater.inflate(R.layout.search_toolbar_section, parent, false);
    // A null parent with attachToParent true throws NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.primaryInput;
      AppEditText primaryInput = ViewBindings.findChildViewById(rootView, id);
      if (primaryInput == null) {
        break missingId;
      }

      id = R.id.findAction;
      ImageView findAction = ViewBindings.findChildViewById(rootView, id);
      if (findAction == null) {
        break missingId;
      }

      id = R.id.fetchAction;
      ImageView fetchAction = ViewBindings.findChildViewById(rootView, id);
      if (fetchAction == null) {
        break missingId;
      }

      // The root cast follows this lookup, so a missing primaryInput, findAction, fetchAction or
      // primaryBar is reported before a wrong root type shows up as ClassCastException.
      id = R.id.primaryBar;
      RelativeLayout primaryBar = ViewBindings.findChildViewById(rootView, id);
      if (primaryBar == null) {
        break missingId;
      }

      // The root layout doubles as the secondary bar.
      RelativeLayout secondaryBar = (RelativeLayout) rootView;
      // rootLayout is a descendant LinearLayout found by id, not the root view.
      id = R.id.rootLayout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.dayLayout;
      RelativeLayout dayLayout = ViewBindings.findChildViewById(rootView, id);
      if (dayLayout == null) {
        break missingId;
      }

      id = R.id.sortBar;
      View sortBar = ViewBindings.findChildViewById(rootView, id);
      if (sortBar == null) {
        break missingId;
      }
      SearchRowBinding binding_sortBar = SearchRowBinding.bind(sortBar);

      id = R.id.modeDivider;
      View modeDivider = ViewBindings.findChildViewById(rootView, id);
      if (modeDivider == null) {
        break missingId;
      }

      id = R.id.dateZero;
      View dateZero = ViewBindings.findChildViewById(rootView, id);
      if (dateZero == null) {
        break missingId;
      }
      // dateZero and metaZero are included layouts, each wrapped in its own binding type.
      HistoryRowBinding binding_dateZero = HistoryRowBinding.bind(dateZero);

      id = R.id.metaZero;
      View metaZero = ViewBindings.findChildViewById(rootView, id);
      if (metaZero == null) {
        break missingId;
      }
      FilterRowBinding binding_metaZero = FilterRowBinding.bind(metaZero);

      id = R.id.metaInput;
      TextView metaInput = ViewBindings.findChildViewById(rootView, id);
      if (metaInput == null) {
        break missingId;
      }

      id = R.id.currentDateLabel;
      AppTextView currentDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentDateLabel == null) {
        break missingId;
      }

      // secondaryBar is passed as both rootView and secondaryBar, so getRoot() and secondaryBar
      // are the same object.
      return new SearchBarBinding(secondaryBar, primaryInput, findAction, fetchAction,
          primaryBar, secondaryBar, rootLayout, dayLayout, binding_sortBar, modeDivider,
          binding_dateZero, binding_metaZero, metaInput, currentDateLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
