/*
 * Binds the activity_list layout: a RelativeLayout root with an included toolbar, a RecyclerView
 * and an empty-state text. inflate inflates the layout and passes the root to bind. bind looks up
 * three ids in order, binds the toolbar's children through ToolbarBinding, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.widgets.AppTextView;

public final class ListScreenBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root itself, cast rather than looked up, so it is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout container;

  /**
   * Built from the view with id toolbar_layout. FormBinding looks for form_toolbar_layout instead.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final AppTextView emptyText;

  private ListScreenBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull ToolbarBinding toolbarLayout, @NonNull RecyclerView list,
      @NonNull AppTextView emptyText) {
    this.rootView = rootView;
    this.container = container;
    this.toolbarLayout = toolbarLayout;
    this.list = list;
    this.emptyText = emptyText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, passing parent only for layout params, then adds the root by hand
   * when asked and binds it.
   */
  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a RelativeLayout throws ClassCastException
      // before any id is checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar's children are checked before screen_list and empty_text. If several views are
      // missing, the first toolbar child missing is the one reported.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      id = R.id.screen_list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.empty_text;
      AppTextView emptyText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new ListScreenBinding((RelativeLayout) rootView, container, binding_toolbarLayout, list,
          emptyText);
    }
    // id holds toolbar_layout, screen_list or empty_text, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
