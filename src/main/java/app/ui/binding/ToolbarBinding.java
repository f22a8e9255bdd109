/*
 * Binds the children of a toolbar whose root is a Toolbar. FormBinding and ListScreenBinding call
 * bind with the view they find for their toolbar id. bind looks up seventeen child ids in order
 * and throws a NullPointerException naming the first one missing. Only when all are found does it
 * cast the root to Toolbar and build the binding. title and backButton expose titleText and
 * backIcon under second names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.widgets.AppTextView;

/**
 * Has no inflate or getRoot. Instances come only from bind.
 */
public final class ToolbarBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * An AppCompatEditText, unlike the AppEditText inputs of the other bindings. It is found by
   * toolbar_search_input, not search_input.
   */
  @NonNull
  public final AppCompatEditText searchInput;

  /**
   * Also exposed as backButton.
   */
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView micIcon;

  @NonNull
  public final LinearLayout actionsContainer;

  /**
   * Found by menu_view and cast to ActionMenuView, so a view of another class under that id throws
   * ClassCastException.
   */
  @NonNull
  public final ActionMenuView menuView;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final ImageView refreshIcon;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final LinearLayout rightContainer;

  /**
   * Found by toolbar_title_text, which is a different id from the title_text used by
   * SearchListBinding. The same object is also exposed as title.
   */
  @NonNull
  public final AppTextView titleText;

  @NonNull
  public final AppTextView subtitleText;

  // Names the screens use for the fields above.
  public final AppTextView title;

  public final ImageView backButton;

  /**
   * Private: bind is the only caller. Thirteen parameters are ImageView or LinearLayout, so
   * swapping two of them in the call still compiles but binds the wrong views.
   */
  private ToolbarBinding(@NonNull Toolbar rootView, @NonNull AppCompatEditText searchInput,
      @NonNull ImageView backIcon, @NonNull ImageView searchIcon, @NonNull ImageView closeIcon,
      @NonNull ImageView micIcon, @NonNull LinearLayout actionsContainer,
      @NonNull ActionMenuView menuView, @NonNull ImageView shareIcon,
      @NonNull ImageView favoriteIcon, @NonNull ImageView moreIcon, @NonNull ImageView refreshIcon,
      @NonNull ImageView deleteIcon, @NonNull ImageView editIcon, @NonNull LinearLayout leftContainer,
      @NonNull LinearLayout rightContainer, @NonNull AppTextView titleText,
      @NonNull AppTextView subtitleText) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.backIcon = backIcon;
    this.searchIcon = searchIcon;
    this.closeIcon = closeIcon;
    this.micIcon = micIcon;
    this.actionsContainer = actionsContainer;
    this.menuView = menuView;
    this.shareIcon = shareIcon;
    this.favoriteIcon = favoriteIcon;
    this.moreIcon = moreIcon;
    this.refreshIcon = refreshIcon;
    this.deleteIcon = deleteIcon;
    this.editIcon = editIcon;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    // title and backButton copy the titleText and backIcon references, so each pair of names
    // reaches one view.
    this.title = titleText;
    this.backButton = backIcon;
  }

  /**
   * The parameter is a plain View, and the Toolbar type is checked only by the final cast. The
   * lookups search below rootView for each id.
   */
  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // The order of lookups decides which id is reported. If back_icon and edit_icon are both
      // missing, back_icon is named because it is checked first.
      id = R.id.toolbar_search_input;
      AppCompatEditText searchInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.back_icon;
      ImageView backIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.mic_icon;
      ImageView micIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (micIcon == null) {
        break missingId;
      }

      // The first LinearLayout lookup. left_container and right_container follow later under their
      // own ids.
      id = R.id.actions_container;
      LinearLayout actionsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.menu_view;
      ActionMenuView menuView = (ActionMenuView) ViewBindings.findChildViewById(rootView, id);
      if (menuView == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.favorite_icon;
      ImageView favoriteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = R.id.more_icon;
      ImageView moreIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.refresh_icon;
      ImageView refreshIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (refreshIcon == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.edit_icon;
      ImageView editIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.left_container;
      LinearLayout leftContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.right_container;
      LinearLayout rightContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      // The title text is found by toolbar_title_text, so it does not match a title_text view
      // elsewhere in an enclosing layout.
      id = R.id.toolbar_title_text;
      AppTextView titleText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar_subtitle_text;
      AppTextView subtitleText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast to Toolbar happens only here, after all seventeen lookups. A root of another type
      // whose children are all present throws ClassCastException, while one with a missing child
      // reports that child.
      return new ToolbarBinding((Toolbar) rootView, searchInput, backIcon, searchIcon, closeIcon,
          micIcon, actionsContainer, menuView, shareIcon, favoriteIcon, moreIcon, refreshIcon,
          deleteIcon, editIcon, leftContainer, rightContainer, titleText, subtitleText);
    }
    // id holds the first of the seventeen ids whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
