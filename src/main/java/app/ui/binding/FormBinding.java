/*
 * Binds the activity_form layout to typed fields so screens can use its views without looking each
 * one up. Both inflate overloads inflate the layout and pass the new root to bind. bind casts the
 * root, then looks up thirteen child ids in a fixed order and wraps the included toolbar in a
 * ToolbarBinding. The first id it cannot find stops the lookups and is named in a
 * NullPointerException, so an instance exists only when every view was found. All fields are final
 * and set once, so a binding keeps the same views for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.widgets.AppButton;
import com.allelix.app.widgets.AppEditText;
import com.allelix.app.widgets.AppTextView;

/**
 * Holds one reference per bound view. The root stays private and is reached through getRoot.
 */
public final class FormBinding {
  /**
   * Root of the inflated layout. bind stores this same object here and in container.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not found by id: it is the root view itself, cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ToggleButton toggle;

  /**
   * Wraps the children of the view found by form_toolbar_layout, not that view alone.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final AppTextView label;

  @NonNull
  public final AppButton submitButton;

  @NonNull
  public final AppEditText nameInput;

  @NonNull
  public final AppEditText emailInput;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView badge;

  /**
   * The same object is also exposed as forgotPassword.
   */
  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppTextView hintText;

  @NonNull
  public final AppTextView errorText;

  @NonNull
  public final AppTextView helpText;

  // Names the screens use for the fields above.
  public final LinearLayout forgotPassword;

  /**
   * Private, so bind is the only way in, and every argument comes from a lookup that succeeded.
   */
  private FormBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ToggleButton toggle, @NonNull ToolbarBinding toolbarLayout,
      @NonNull AppTextView label, @NonNull AppButton submitButton, @NonNull AppEditText nameInput,
      @NonNull AppEditText emailInput, @NonNull ImageView avatar, @NonNull ImageView badge,
      @NonNull LinearLayout buttonRow, @NonNull ProgressBar progress, @NonNull AppTextView hintText,
      @NonNull AppTextView errorText, @NonNull AppTextView helpText) {
    this.rootView = rootView;
    this.container = container;
    this.toggle = toggle;
    this.toolbarLayout = toolbarLayout;
    this.label = label;
    this.submitButton = submitButton;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.avatar = avatar;
    this.badge = badge;
    this.buttonRow = buttonRow;
    this.progress = progress;
    this.hintText = hintText;
    this.errorText = errorText;
    this.helpText = helpText;
    // Copies the buttonRow reference, so both names point at one view and a change through either
    // shows on both.
    this.forgotPassword = buttonRow;
  }

  /**
   * Returns the view that inflate created or that was passed to bind.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is not attached and gets no layout params from a parent.
   */
  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, even when attaching. The parent is still passed so the
    // inflater can build layout params for the root from it.
    View root = inflater.inflate(R.layout.activity_form, parent, false);
    // Attaching by hand after inflating means bind receives the root itself in both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view that already holds this layout's children. Each lookup casts to its field's
   * type, so a view with the right id but another class throws ClassCastException, not the
   * missing-view error.
   */
  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    // id is set just before each lookup, so on an early exit it holds the id that failed. A full
    // pass leaves through the return, so the code after the block runs only when a view is
    // missing.
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any id is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.toggle;
      ToggleButton toggle = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.form_toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // ToolbarBinding.bind checks the toolbar's own children and throws for the first one
      // missing. A broken toolbar therefore fails here, before form_label and the later views are
      // looked up.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      id = R.id.form_label;
      AppTextView label = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.submit_button;
      AppButton submitButton = (AppButton) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.name_input;
      AppEditText nameInput = (AppEditText) ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.email_input;
      AppEditText emailInput = (AppEditText) ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.button_row;
      LinearLayout buttonRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = R.id.form_progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.hint_text;
      AppTextView hintText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.error_text;
      AppTextView errorText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.help_text;
      AppTextView helpText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView field. It is the same object as
      // container.
      return new FormBinding((LinearLayout) rootView, container, toggle, binding_toolbarLayout, label,
          submitButton, nameInput, emailInput, avatar, badge, buttonRow, progress, hintText,
          errorText, helpText);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing help_text
    // view is reported with a name ending in id/help_text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never get a half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
