/*
 * Binds R.layout.expanded_filter_panel to typed fields, with the root LinearLayout itself serving
 * as listSection. inflate builds the tree and passes the root to bind. bind looks up fourteen
 * children in order, wraps the sortSection include in a SwitchRowBinding and hands everything to
 * the private constructor. The constructor copies thirteen of those fourteen references into
 * second fields under other names; sectionFourteen is the only looked-up view with no second
 * field. Because every field is final, each pair always holds the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;

public final class FilterPanelBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, since bind passes the root for both.
   */
  @NonNull
  public final LinearLayout listSection;

  @NonNull
  public final SwitchRowBinding sortSection;

  @NonNull
  public final LinearLayout sectionFour;

  @NonNull
  public final LinearLayout sectionFive;

  @NonNull
  public final LinearLayout sectionSix;

  @NonNull
  public final LinearLayout sectionSeven;

  @NonNull
  public final LinearLayout sectionEight;

  @NonNull
  public final LinearLayout sectionNine;

  @NonNull
  public final LinearLayout sectionTen;

  @NonNull
  public final LinearLayout sectionEleven;

  @NonNull
  public final LinearLayout sectionTwelve;

  @NonNull
  public final LinearLayout sectionThirteen;

  @NonNull
  public final LinearLayout sectionFourteen;

  @NonNull
  public final AppCompatTextView titleLabel;

  @NonNull
  public final View indicatorDot;

  // Names the screens use for the fields above.
  public final SwitchRowBinding headerRow;

  /**
   * Holds sectionFour, just as listSix holds sectionFive, so each of these fields must be read
   * against the constructor assignments rather than matched by its name.
   */
  public final LinearLayout listThree;

  public final LinearLayout listSix;

  public final LinearLayout listNine;

  public final LinearLayout listTen;

  public final LinearLayout listTwelve;

  public final LinearLayout llCallSupport;

  public final LinearLayout llEmailSupport;

  public final LinearLayout llCallContainerOdd;

  public final LinearLayout llEmailContainerOdd;

  /**
   * Holds sectionThirteen.
   */
  public final LinearLayout allPagerdutySupport;

  /**
   * Same object as titleLabel.
   */
  public final AppCompatTextView labelView;

  /**
   * Same object as indicatorDot.
   */
  public final View dividerView;

  /**
   * Called only from bind, with listSection passed twice, so rootView and listSection coincide.
   */
  private FilterPanelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout listSection,
      @NonNull SwitchRowBinding sortSection, @NonNull LinearLayout sectionFour,
      @NonNull LinearLayout sectionFive, @NonNull LinearLayout sectionSix,
      @NonNull LinearLayout sectionSeven, @NonNull LinearLayout sectionEight,
      @NonNull LinearLayout sectionNine, @NonNull LinearLayout sectionTen,
      @NonNull LinearLayout sectionEleven, @NonNull LinearLayout sectionTwelve,
      @NonNull LinearLayout sectionThirteen, @NonNull LinearLayout sectionFourteen,
      @NonNull AppCompatTextView titleLabel, @NonNull View indicatorDot) {
    this.rootView = rootView;
    this.listSection = listSection;
    this.sortSection = sortSection;
    this.sectionFour = sectionFour;
    this.sectionFive = sectionFive;
    this.sectionSix = sectionSix;
    this.sectionSeven = sectionSeven;
    this.sectionEight = sectionEight;
    this.sectionNine = sectionNine;
    this.sectionTen = sectionTen;
    this.sectionEleven = sectionEleven;
    this.sectionTwelve = sectionTwelve;
    this.sectionThirteen = sectionThirteen;
    this.sectionFourteen = sectionFourteen;
    this.titleLabel = titleLabel;
    this.indicatorDot = indicatorDot;
    // From here on, each field takes a reference already stored above; nothing in this class can
    // later reassign one half of a pair.
    this.headerRow = sortSection;
    this.listThree = sectionFour;
    this.listSix = sectionFive;
    this.listNine = sectionSix;
    this.listTen = sectionSeven;
    this.listTwelve = sectionEight;
    this.llCallSupport = sectionNine;
    this.llEmailSupport = sectionTen;
    this.llCallContainerOdd = sectionEleven;
    this.llEmailContainerOdd = sectionTwelve;
    this.allPagerdutySupport = sectionThirteen;
    this.labelView = titleLabel;
    this.dividerView = indicatorDot;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the panel's own root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.expanded_filter_panel, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterPanelBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // A break leaves the block with id still holding the id that was not found, and control goes
    // to the throw.
    missingId: {
      // The root layout doubles as the list section.
      LinearLayout listSection = (LinearLayout) rootView;

      id = R.id.sortSection;
      // Fetched as a plain View first; the typed access comes from the SwitchRowBinding built
      // next.
      View sortSection = ViewBindings.findChildViewById(rootView, id);
      if (sortSection == null) {
        break missingId;
      }
      // Wrapped before sectionFour is looked up, so this bind runs even if a later lookup fails.
      SwitchRowBinding binding_sortSection = SwitchRowBinding.bind(sortSection);

      id = R.id.sectionFour;
      LinearLayout sectionFour = ViewBindings.findChildViewById(rootView, id);
      if (sectionFour == null) {
        break missingId;
      }

      id = R.id.sectionFive;
      LinearLayout sectionFive = ViewBindings.findChildViewById(rootView, id);
      if (sectionFive == null) {
        break missingId;
      }

      id = R.id.sectionSix;
      LinearLayout sectionSix = ViewBindings.findChildViewById(rootView, id);
      if (sectionSix == null) {
        break missingId;
      }

      id = R.id.sectionSeven;
      LinearLayout sectionSeven = ViewBindings.findChildViewById(rootView, id);
      if (sectionSeven == null) {
        break missingId;
      }

      id = R.id.sectionEight;
      LinearLayout sectionEight = ViewBindings.findChildViewById(rootView, id);
      if (sectionEight == null) {
        break missingId;
      }

      id = R.id.sectionNine;
      LinearLayout sectionNine = ViewBindings.findChildViewById(rootView, id);
      if (sectionNine == null) {
        break missingId;
      }

      id = R.id.sectionTen;
      LinearLayout sectionTen = ViewBindings.findChildViewById(rootView, id);
      if (sectionTen == null) {
        break missingId;
      }

      id = R.id.sectionEleven;
      LinearLayout sectionEleven = ViewBindings.findChildViewById(rootView, id);
      if (sectionEleven == null) {
        break missingId;
      }

      id = R.id.sectionTwelve;
      LinearLayout sectionTwelve = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwelve == null) {
        break missingId;
      }

      id = R.id.sectionThirteen;
      LinearLayout sectionThirteen = ViewBindings.findChildViewById(rootView, id);
      if (sectionThirteen == null) {
        break missingId;
      }

      id = R.id.sectionFourteen;
      LinearLayout sectionFourteen = ViewBindings.findChildViewById(rootView, id);
      if (sectionFourteen == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      // The generic cast requires AppCompatTextView or a subclass under this id; any other class
      // throws ClassCastException.
      AppCompatTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.indicatorDot;
      // Kept as a plain View, so a view of any class with this id is accepted.
      View indicatorDot = ViewBindings.findChildViewById(rootView, id);
      if (indicatorDot == null) {
        break missingId;
      }

      // listSection fills both rootView and listSection.
      return new FilterPanelBinding(listSection, listSection, binding_sortSection,
          sectionFour, sectionFive, sectionSix, sectionSeven, sectionEight, sectionNine, sectionTen,
          sectionEleven, sectionTwelve, sectionThirteen, sectionFourteen, titleLabel, indicatorDot);
    }
    // Example: with sortSection present but sectionFour missing, id equals R.id.sectionFour, the
    // message names sectionFour, and no later lookups have run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
