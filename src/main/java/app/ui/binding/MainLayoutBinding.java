/*
 * Binds the main_layout layout, whose root is a DrawerLayout. bind looks up the app bar, the
 * navigation view, the tab layout, the title and the pager. It also finds three included views
 * (content, bottom_bar, toolbar_content) and passes each to its own binding's bind method. The
 * first id it cannot find ends the lookups and is named in a NullPointerException. Both inflate
 * overloads end in bind, so every instance went through those checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.allelix.app.R;
import com.allelix.app.widgets.AppTextView;

public final class MainLayoutBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * The root itself, cast to DrawerLayout, and the same object that getRoot returns.
   */
  @NonNull
  public final DrawerLayout drawer;

  /**
   * The SearchToolbarBinding built from the view with id content, not that view itself.
   */
  @NonNull
  public final SearchToolbarBinding content;

  /**
   * The ProfileHeaderBinding built from the view with id bottom_bar.
   */
  @NonNull
  public final ProfileHeaderBinding bottomBar;

  @NonNull
  public final NavigationView navigationView;

  /**
   * The RelativeButtonLayoutBinding built from the view with id toolbar_content.
   */
  @NonNull
  public final RelativeButtonLayoutBinding toolbarContent;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final AppTextView title;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Private: bind is the only way to create one.
   */
  private MainLayoutBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull DrawerLayout drawer, @NonNull SearchToolbarBinding content,
      @NonNull ProfileHeaderBinding bottomBar, @NonNull NavigationView navigationView,
      @NonNull RelativeButtonLayoutBinding toolbarContent, @NonNull TabLayout tabs,
      @NonNull AppTextView title, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.drawer = drawer;
    this.content = content;
    this.bottomBar = bottomBar;
    this.navigationView = navigationView;
    this.toolbarContent = toolbarContent;
    this.tabs = tabs;
    this.title = title;
    this.pager = pager;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, passing parent only for layout params, then adds the root by hand
   * when asked and binds it.
   */
  @NonNull
  public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // The app bar is looked up before the root is cast. A missing app_bar is therefore reported
      // by name even when the root is not a DrawerLayout.
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // With app_bar present, a root of another type throws ClassCastException here, before
      // content is looked up.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The sub-binding's bind runs before bottom_bar is looked up. Anything it throws ends this
      // bind with the later views unchecked.
      SearchToolbarBinding binding_content = SearchToolbarBinding.bind(content);

      id = R.id.bottom_bar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      ProfileHeaderBinding binding_bottomBar = ProfileHeaderBinding.bind(bottomBar);

      id = R.id.navigation_view;
      NavigationView navigationView = (NavigationView) ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.toolbar_content;
      View toolbarContent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContent == null) {
        break missingId;
      }
      // Same pattern: the view found by id is handed to the included layout's binding, and that
      // binding is what gets stored.
      RelativeButtonLayoutBinding binding_toolbarContent = RelativeButtonLayoutBinding.bind(toolbarContent);

      id = R.id.tabs;
      TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.title;
      AppTextView title = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field. It is the same object as drawer.
      return new MainLayoutBinding((DrawerLayout) rootView, appBar, drawer, binding_content,
          binding_bottomBar, navigationView, binding_toolbarContent, tabs, title, pager);
    }
    // id holds the last id set before the break, which is the first one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
