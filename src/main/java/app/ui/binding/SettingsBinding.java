/*
 * Binds the settings screen layout, rooted in a NestedScrollView, to typed fields. inflate builds
 * R.layout.settings_screen and hands its root to bind. bind looks up sixteen children in a fixed
 * order, wraps the footerSection include in a SwitchRowBinding and passes everything to the
 * private constructor. The constructor then fills ten second fields with the same references: the
 * four Switches, five text views and the nested binding. The root is reachable only through
 * getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;

public final class SettingsBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout labelSection;

  @NonNull
  public final LinearLayout infoSection;

  @NonNull
  public final AppCompatTextView recentQueriesTitle;

  @NonNull
  public final AppCompatTextView helpTitle;

  @NonNull
  public final AppCompatTextView removeHistoryView;

  /**
   * Also exposed as switchTwo, not switchOne.
   */
  @NonNull
  public final Switch primarySwitch;

  @NonNull
  public final Switch secondarySwitch;

  @NonNull
  public final Switch analyticsSwitch;

  @NonNull
  public final LinearLayout commentZero;

  @NonNull
  public final LinearLayout triggerZero;

  /**
   * switchOne holds this switch, even though it is looked up after the other three.
   */
  @NonNull
  public final Switch notificationsSwitch;

  @NonNull
  public final SwitchRowBinding footerSection;

  @NonNull
  public final AppCompatTextView appVersionView;

  @NonNull
  public final LinearLayout commentBar;

  @NonNull
  public final LinearLayout termsItem;

  @NonNull
  public final AppCompatTextView debugButton;

  // Names the screens use for the fields above.
  public final Switch switchOne;

  /**
   * switchTwo, switchThree and switchFour hold primarySwitch, secondarySwitch and analyticsSwitch,
   * in that order.
   */
  public final Switch switchTwo;

  public final Switch switchThree;

  public final Switch switchFour;

  /**
   * titleOne, titleTwo and titleThree hold recentQueriesTitle, helpTitle and removeHistoryView.
   */
  public final AppCompatTextView titleOne;

  public final AppCompatTextView titleTwo;

  public final AppCompatTextView titleThree;

  /**
   * Holds appVersionView.
   */
  public final AppCompatTextView summaryView;

  /**
   * Holds debugButton.
   */
  public final AppCompatTextView footerView;

  /**
   * Same nested binding as footerSection.
   */
  public final SwitchRowBinding rowBinding;

  /**
   * Private and reached only from bind, so each argument is non-null. Swapping two Switch or
   * AppCompatTextView parameters would still compile but bind the wrong views, together with their
   * second fields.
   */
  private SettingsBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout labelSection,
      @NonNull LinearLayout infoSection, @NonNull AppCompatTextView recentQueriesTitle,
      @NonNull AppCompatTextView helpTitle, @NonNull AppCompatTextView removeHistoryView,
      @NonNull Switch primarySwitch, @NonNull Switch secondarySwitch, @NonNull Switch analyticsSwitch,
      @NonNull LinearLayout commentZero, @NonNull LinearLayout triggerZero,
      @NonNull Switch notificationsSwitch, @NonNull SwitchRowBinding footerSection,
      @NonNull AppCompatTextView appVersionView, @NonNull LinearLayout commentBar,
      @NonNull LinearLayout termsItem, @NonNull AppCompatTextView debugButton) {
    this.rootView = rootView;
    this.labelSection = labelSection;
    this.infoSection = infoSection;
    this.recentQueriesTitle = recentQueriesTitle;
    this.helpTitle = helpTitle;
    this.removeHistoryView = removeHistoryView;
    this.primarySwitch = primarySwitch;
    this.secondarySwitch = secondarySwitch;
    this.analyticsSwitch = analyticsSwitch;
    this.commentZero = commentZero;
    this.triggerZero = triggerZero;
    this.notificationsSwitch = notificationsSwitch;
    this.footerSection = footerSection;
    this.appVersionView = appVersionView;
    this.commentBar = commentBar;
    this.termsItem = termsItem;
    this.debugButton = debugButton;
    this.switchOne = notificationsSwitch;
    this.switchTwo = primarySwitch;
    this.switchThree = secondarySwitch;
    this.switchFour = analyticsSwitch;
    this.titleOne = recentQueriesTitle;
    this.titleTwo = helpTitle;
    this.titleThree = removeHistoryView;
    this.summaryView = appVersionView;
    this.footerView = debugButton;
    this.rowBinding = footerSection;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the NestedScrollView root that bind casts, not
    // the parent.
    View root = inflater.inflate(R.layout.settings_screen, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // A break skips the return, and id then names the child that was not found.
    missingId: {
      id = R.id.labelSection;
      LinearLayout labelSection = ViewBindings.findChildViewById(rootView, id);
      if (labelSection == null) {
        break missingId;
      }

      id = R.id.infoSection;
      LinearLayout infoSection = ViewBindings.findChildViewById(rootView, id);
      if (infoSection == null) {
        break missingId;
      }

      id = R.id.recentQueriesTitle;
      AppCompatTextView recentQueriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (recentQueriesTitle == null) {
        break missingId;
      }

      id = R.id.helpTitle;
      AppCompatTextView helpTitle = ViewBindings.findChildViewById(rootView, id);
      if (helpTitle == null) {
        break missingId;
      }

      id = R.id.removeHistoryView;
      AppCompatTextView removeHistoryView = ViewBindings.findChildViewById(rootView, id);
      if (removeHistoryView == null) {
        break missingId;
      }

      id = R.id.primarySwitch;
      // The generic cast requires android.widget.Switch or a subclass under this id; any other
      // class throws ClassCastException instead of the missing-view error.
      Switch primarySwitch = ViewBindings.findChildViewById(rootView, id);
      if (primarySwitch == null) {
        break missingId;
      }

      id = R.id.secondarySwitch;
      Switch secondarySwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondarySwitch == null) {
        break missingId;
      }

      id = R.id.analyticsSwitch;
      Switch analyticsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (analyticsSwitch == null) {
        break missingId;
      }

      id = R.id.commentZero;
      LinearLayout commentZero = ViewBindings.findChildViewById(rootView, id);
      if (commentZero == null) {
        break missingId;
      }

      id = R.id.triggerZero;
      LinearLayout triggerZero = ViewBindings.findChildViewById(rootView, id);
      if (triggerZero == null) {
        break missingId;
      }

      id = R.id.notificationsSwitch;
      Switch notificationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSwitch == null) {
        break missingId;
      }

      id = R.id.footerSection;
      View footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      // The include is wrapped immediately, before appVersionView is looked up.
      SwitchRowBinding binding_footerSection = SwitchRowBinding.bind(footerSection);

      id = R.id.appVersionView;
      AppCompatTextView appVersionView = ViewBindings.findChildViewById(rootView, id);
      if (appVersionView == null) {
        break missingId;
      }

      id = R.id.commentBar;
      LinearLayout commentBar = ViewBindings.findChildViewById(rootView, id);
      if (commentBar == null) {
        break missingId;
      }

      id = R.id.termsItem;
      LinearLayout termsItem = ViewBindings.findChildViewById(rootView, id);
      if (termsItem == null) {
        break missingId;
      }

      id = R.id.debugButton;
      AppCompatTextView debugButton = ViewBindings.findChildViewById(rootView, id);
      if (debugButton == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only after all sixteen lookups succeed.
      return new SettingsBinding((NestedScrollView) rootView, labelSection, infoSection,
          recentQueriesTitle, helpTitle, removeHistoryView, primarySwitch, secondarySwitch,
          analyticsSwitch, commentZero, triggerZero, notificationsSwitch, binding_footerSection,
          appVersionView, commentBar, termsItem, debugButton);
    }
    // Example: if notificationsSwitch is absent, the lookups from labelSection through triggerZero
    // have already run, footerSection onward are skipped, and the message names
    // notificationsSwitch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
