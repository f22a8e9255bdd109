/*
 * Binds the details layout R.layout.fragment_details, whose root is a RelativeLayout, to typed
 * fields. inflate creates the tree and passes its root to bind. bind finds eighteen children by id
 * in a fixed order, stopping at the first absent one. It wraps four included layouts in their own
 * binding classes: headerBar, locationSection, sectionFour and dividerSection. The root is held
 * privately and reached only through getRoot, and no view is stored under a second name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.widgets.AppTextView;
import com.allelix.app.widgets.ExpandableTextView;

public final class DetailBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout detailsHeader;

  /**
   * Holds the binding built by SectionHeaderBinding.bind over the headerBar include, not the
   * included view itself.
   */
  @NonNull
  public final SectionHeaderBinding headerBar;

  @NonNull
  public final ContactInfoBinding locationSection;

  @NonNull
  public final LinearLayout detailsBody;

  @NonNull
  public final ActionRowBinding sectionFour;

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
  public final CommentRowBinding dividerSection;

  /**
   * bind only locates this list; it sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView labelList;

  @NonNull
  public final AppTextView titleLabel;

  @NonNull
  public final AppTextView previewLabel;

  @NonNull
  public final AppTextView descriptionBlock;

  @NonNull
  public final ExpandableTextView summaryBlock;

  /**
   * Private and reached only from bind, so every argument has already passed its null check. The
   * parameter order must match the argument list at the end of bind, where swapping two of the
   * many LinearLayout arguments would still compile but fill the wrong fields.
   */
  private DetailBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout detailsHeader,
      @NonNull SectionHeaderBinding headerBar, @NonNull ContactInfoBinding locationSection,
      @NonNull LinearLayout detailsBody, @NonNull ActionRowBinding sectionFour,
      @NonNull LinearLayout sectionFive, @NonNull LinearLayout sectionSix,
      @NonNull LinearLayout sectionSeven, @NonNull LinearLayout sectionEight,
      @NonNull LinearLayout sectionNine, @NonNull LinearLayout sectionTen,
      @NonNull LinearLayout sectionEleven, @NonNull CommentRowBinding dividerSection,
      @NonNull RecyclerView labelList, @NonNull AppTextView titleLabel,
      @NonNull AppTextView previewLabel, @NonNull AppTextView descriptionBlock,
      @NonNull ExpandableTextView summaryBlock) {
    this.rootView = rootView;
    this.detailsHeader = detailsHeader;
    this.headerBar = headerBar;
    this.locationSection = locationSection;
    this.detailsBody = detailsBody;
    this.sectionFour = sectionFour;
    this.sectionFive = sectionFive;
    this.sectionSix = sectionSix;
    this.sectionSeven = sectionSeven;
    this.sectionEight = sectionEight;
    this.sectionNine = sectionNine;
    this.sectionTen = sectionTen;
    this.sectionEleven = sectionEleven;
    this.dividerSection = dividerSection;
    this.labelList = labelList;
    this.titleLabel = titleLabel;
    this.previewLabel = previewLabel;
    this.descriptionBlock = descriptionBlock;
    this.summaryBlock = summaryBlock;
  }

  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that was handed to bind, whether by inflate or by a caller.
    return rootView;
  }

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container to build LayoutParams from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the fragment layout's root, which bind
    // needs, instead of the parent.
    View root = inflater.inflate(R.layout.fragment_details, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Every break jumps straight to the throw after the block, leaving id set to the lookup that
    // failed.
    missingId: {
      id = R.id.detailsHeader;
      // The generic lookup casts to LinearLayout, so a view of another type with this id throws
      // ClassCastException rather than the missing-view error.
      LinearLayout detailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (detailsHeader == null) {
        break missingId;
      }

      id = R.id.headerBar;
      View headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }
      // The include is wrapped right after its lookup, so a SectionHeaderBinding is built even
      // when a later id such as detailsBody is missing and the method throws.
      SectionHeaderBinding binding_headerBar = SectionHeaderBinding.bind(headerBar);

      id = R.id.locationSection;
      View locationSection = ViewBindings.findChildViewById(rootView, id);
      if (locationSection == null) {
        break missingId;
      }
      // Wrapped before detailsBody is looked up, in the same pattern as headerBar.
      ContactInfoBinding binding_locationSection = ContactInfoBinding.bind(locationSection);

      id = R.id.detailsBody;
      LinearLayout detailsBody = ViewBindings.findChildViewById(rootView, id);
      if (detailsBody == null) {
        break missingId;
      }

      id = R.id.sectionFour;
      View sectionFour = ViewBindings.findChildViewById(rootView, id);
      if (sectionFour == null) {
        break missingId;
      }
      ActionRowBinding binding_sectionFour = ActionRowBinding.bind(sectionFour);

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

      id = R.id.dividerSection;
      View dividerSection = ViewBindings.findChildViewById(rootView, id);
      if (dividerSection == null) {
        break missingId;
      }
      // dividerSection is the last include; the ids after it are plain views used directly.
      CommentRowBinding binding_dividerSection = CommentRowBinding.bind(dividerSection);

      id = R.id.labelList;
      RecyclerView labelList = ViewBindings.findChildViewById(rootView, id);
      if (labelList == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      AppTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.previewLabel;
      AppTextView previewLabel = ViewBindings.findChildViewById(rootView, id);
      if (previewLabel == null) {
        break missingId;
      }

      id = R.id.descriptionBlock;
      AppTextView descriptionBlock = ViewBindings.findChildViewById(rootView, id);
      if (descriptionBlock == null) {
        break missingId;
      }

      id = R.id.summaryBlock;
      // summaryBlock is checked like the rest, so its absence throws even though all seventeen
      // earlier views were found.
      ExpandableTextView summaryBlock = ViewBindings.findChildViewById(rootView, id);
      if (summaryBlock == null) {
        break missingId;
      }

      // The root cast runs only after all eighteen lookups succeed, so a missing child is reported
      // before a root that is not a RelativeLayout surfaces as ClassCastException.
      return new DetailBinding((RelativeLayout) rootView, detailsHeader, binding_headerBar,
          binding_locationSection, detailsBody, binding_sectionFour, sectionFive, sectionSix,
          sectionSeven, sectionEight, sectionNine, sectionTen, sectionEleven, binding_dividerSection,
          labelList, titleLabel, previewLabel, descriptionBlock, summaryBlock);
    }
    // Example: with every view through sectionEight present and sectionNine absent, id equals
    // R.id.sectionNine and the message names sectionNine; sectionTen onward are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
