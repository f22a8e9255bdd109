/*
 * Binds the activity_search_list layout, whose root is a LinearLayout. Both inflate overloads
 * inflate it and pass the root to bind. bind looks up eleven child ids in a fixed order, wraps the
 * empty_state view in a TabPagerBinding and casts the root into rootContainer. It throws a
 * NullPointerException naming the first id it cannot find, so a returned binding always has every
 * field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.widgets.AppButton;
import com.allelix.app.widgets.AppEditText;
import com.allelix.app.widgets.AppTextView;

public final class SearchListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppButton button;

  @NonNull
  public final AppEditText searchInput;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView list;

  /**
   * The TabPagerBinding built from the view with id empty_state. The same object is also exposed
   * as content.
   */
  @NonNull
  public final TabPagerBinding emptyState;

  @NonNull
  public final LinearLayout optionsBar;

  @NonNull
  public final LinearLayout filterBar;

  @NonNull
  public final LinearLayout statusBar;

  /**
   * The root itself, cast rather than looked up. It is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final AppTextView titleText;

  @NonNull
  public final AppTextView subtitleText;

  @NonNull
  public final AppTextView footerText;

  // Names the screens use for the fields above.
  public final TabPagerBinding content;

  /**
   * Private: bind is the only way to create one. Many parameters share a type, so an argument put
   * in the wrong slot still compiles but binds the wrong view.
   */
  private SearchListBinding(@NonNull LinearLayout rootView, @NonNull AppButton button,
      @NonNull AppEditText searchInput, @NonNull ProgressBar progress, @NonNull RecyclerView list,
      @NonNull TabPagerBinding emptyState, @NonNull LinearLayout optionsBar,
      @NonNull LinearLayout filterBar, @NonNull LinearLayout statusBar,
      @NonNull LinearLayout rootContainer, @NonNull AppTextView titleText,
      @NonNull AppTextView subtitleText, @NonNull AppTextView footerText) {
    this.rootView = rootView;
    this.button = button;
    this.searchInput = searchInput;
    this.progress = progress;
    this.list = list;
    this.emptyState = emptyState;
    this.optionsBar = optionsBar;
    this.filterBar = filterBar;
    this.statusBar = statusBar;
    this.rootContainer = rootContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    // Copies the emptyState reference, so content and emptyState are one object.
    this.content = emptyState;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, passing parent only for layout params, then adds the root by hand
   * when asked and binds it.
   */
  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    // id is set before each lookup, so after a break it names the view that failed.
    missingId: {
      id = R.id.button;
      AppButton button = (AppButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.search_input;
      AppEditText searchInput = (AppEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // empty_state is found as a plain View because only the binding built from it is stored.
      id = R.id.empty_state;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      // TabPagerBinding.bind runs before options_bar is looked up. Anything it throws ends this
      // bind with the later views unchecked.
      TabPagerBinding binding_emptyState = TabPagerBinding.bind(emptyState);

      id = R.id.options_bar;
      LinearLayout optionsBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (optionsBar == null) {
        break missingId;
      }

      id = R.id.filter_bar;
      LinearLayout filterBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterBar == null) {
        break missingId;
      }

      id = R.id.status_bar;
      LinearLayout statusBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // Cast only after status_bar is found. A root of another type with all eight earlier views
      // present throws ClassCastException here, while an earlier missing view is reported by id
      // first.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.title_text;
      AppTextView titleText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AppTextView subtitleText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      AppTextView footerText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field. It is the same object as
      // rootContainer.
      return new SearchListBinding((LinearLayout) rootView, button, searchInput, progress, list,
          binding_emptyState, optionsBar, filterBar, statusBar, rootContainer, titleText,
          subtitleText, footerText);
    }
    // Reached only through a break, with id holding the first of the eleven lookups that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
