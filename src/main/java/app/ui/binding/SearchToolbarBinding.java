/*
 * Wraps an already inflated toolbar in an object holding typed references to its twelve child
 * views, so callers reach them through fields rather than repeated lookups. The constructor is
 * private, so bind is the only way to get an instance, and each field is final and set once there.
 * bind looks the ids up beneath the given root in a fixed order, leaves at the first one that is
 * absent and throws with that id's resource name. Only after all twelve are found is the root cast
 * to Toolbar and the binding built.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.widgets.AppEditText;
import com.allelix.app.widgets.AppTextView;

/**
 * Binds the home screen's toolbar: title, back, cart, settings and support icons, and the search
 * bar that opens over them. Bind-only; MainLayoutBinding binds it from its content include.
 */
public final class SearchToolbarBinding {
  /**
   * Holds the same view object that was passed to bind, typed as Toolbar after the cast; getRoot
   * hands it back unchanged.
   */
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView toolbarIvBack;

  @NonNull
  public final AppTextView toolbarTvTitle;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final ImageView imgSearchBack;

  @NonNull
  public final AppEditText etSearch;

  @NonNull
  public final ImageView imgSearchClose;

  @NonNull
  public final ImageView imgVoiceSearch;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final ImageView toolbarIvCart;

  @NonNull
  public final ImageView toolbarIvSupport;

  @NonNull
  public final ImageView toolbarIvSetting;

  @NonNull
  public final ImageView imgMessageDot;

  /**
   * Stores references only and checks nothing, because bind has already rejected every null before
   * it gets here.
   */
  private SearchToolbarBinding(@NonNull Toolbar rootView, @NonNull ImageView toolbarIvBack, @NonNull AppTextView toolbarTvTitle, @NonNull LinearLayout llSearch, @NonNull ImageView imgSearchBack, @NonNull AppEditText etSearch, @NonNull ImageView imgSearchClose, @NonNull ImageView imgVoiceSearch, @NonNull ImageView imgSearch, @NonNull ImageView toolbarIvCart, @NonNull ImageView toolbarIvSupport, @NonNull ImageView toolbarIvSetting, @NonNull ImageView imgMessageDot) {
    this.rootView = rootView;
    this.toolbarIvBack = toolbarIvBack;
    this.toolbarTvTitle = toolbarTvTitle;
    this.llSearch = llSearch;
    this.imgSearchBack = imgSearchBack;
    this.etSearch = etSearch;
    this.imgSearchClose = imgSearchClose;
    this.imgVoiceSearch = imgVoiceSearch;
    this.imgSearch = imgSearch;
    this.toolbarIvCart = toolbarIvCart;
    this.toolbarIvSupport = toolbarIvSupport;
    this.toolbarIvSetting = toolbarIvSetting;
    this.imgMessageDot = imgMessageDot;
  }

  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchToolbarBinding bind(@NonNull View rootView) {
    // The first missing view is reported by its resource name.
    int id;
    // Every break leaves this block with id still holding the id that failed; the success path
    // returns inside the block, so the code after it runs only when a view is absent.
    missingId: {
      // The lookup order decides which view the message names: if toolbarIvBack and imgSearch are
      // both absent, only toolbarIvBack is reported.
      id = R.id.toolbarIvBack;
      ImageView toolbarIvBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIvBack == null) {
        break missingId;
      }

      id = R.id.toolbarTvTitle;
      AppTextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvTitle == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.imgSearchBack;
      ImageView imgSearchBack = ViewBindings.findChildViewById(rootView, id);
      if (imgSearchBack == null) {
        break missingId;
      }

      id = R.id.etSearch;
      // The generic lookup is cast at this assignment, so a view with this id that is not an
      // AppEditText throws ClassCastException here rather than being reported as missing.
      AppEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.imgSearchClose;
      ImageView imgSearchClose = ViewBindings.findChildViewById(rootView, id);
      if (imgSearchClose == null) {
        break missingId;
      }

      id = R.id.imgVoiceSearch;
      ImageView imgVoiceSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgVoiceSearch == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.toolbarIvCart;
      ImageView toolbarIvCart = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIvCart == null) {
        break missingId;
      }

      id = R.id.toolbarIvSupport;
      ImageView toolbarIvSupport = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIvSupport == null) {
        break missingId;
      }

      id = R.id.toolbarIvSetting;
      ImageView toolbarIvSetting = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIvSetting == null) {
        break missingId;
      }

      id = R.id.imgMessageDot;
      ImageView imgMessageDot = ViewBindings.findChildViewById(rootView, id);
      if (imgMessageDot == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a missing child is reported before a wrong root
      // type, which throws ClassCastException.
      return new SearchToolbarBinding((Toolbar) rootView, toolbarIvBack, toolbarTvTitle, llSearch, imgSearchBack, etSearch, imgSearchClose, imgVoiceSearch, imgSearch, toolbarIvCart, toolbarIvSupport, toolbarIvSetting, imgMessageDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name, for example one ending in id/etSearch when
    // that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
