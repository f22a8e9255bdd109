/*
 * Inflates or wraps a layout that holds a progress bar, six LinearLayout rows and six AppTextView
 * labels under a LinearLayout root. bind resolves all thirteen children in a fixed order and stops
 * at the first absent one with a NullPointerException naming its id, so it never produces a partly
 * bound holder. The constructor stores each view and then assigns six alias fields, each pointing
 * at one of the rows, so both naming schemes reach the same objects.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.widgets.AppTextView;

public final class ProgressDetailLayoutBinding {
  private final LinearLayout rootView;

  public final ProgressBar progressBar;

  public final LinearLayout firstLayout;

  public final LinearLayout secondLayout;

  public final LinearLayout thirdLayout;

  public final LinearLayout fourthLayout;

  public final LinearLayout fifthLayout;

  public final LinearLayout sixthLayout;

  public final AppTextView labelOne;

  public final AppTextView labelTwo;

  public final AppTextView labelThree;

  public final AppTextView labelFour;

  public final AppTextView labelFive;

  public final AppTextView labelSix;

  // Names the screens use for the fields above.
  public final LinearLayout llDelete;

  /**
   * Alias of secondLayout, which bind reads from R.id.delete_text.
   */
  public final LinearLayout llDeleteDownload;

  /**
   * Alias of thirdLayout, which bind reads from R.id.ll_delete_main.
   */
  public final LinearLayout llDeleteMain;

  /**
   * Alias of fourthLayout, which bind reads from R.id.btnCancel.
   */
  public final LinearLayout llDownloadCancel;

  /**
   * Alias of fifthLayout, which bind reads from R.id.ll_main_pause.
   */
  public final LinearLayout llMainPause;

  /**
   * Alias of sixthLayout, which bind reads from R.id.download_text.
   */
  public final LinearLayout llPauseResumeDownload;

  /**
   * Takes fourteen views by position, and many of them share a type. Swapping two arguments would
   * still compile but bind the wrong views, so the order must match the call at the end of bind.
   */
  private ProgressDetailLayoutBinding(LinearLayout rootView,
      ProgressBar progressBar, LinearLayout firstLayout,
      LinearLayout secondLayout, LinearLayout thirdLayout,
      LinearLayout fourthLayout, LinearLayout fifthLayout,
      LinearLayout sixthLayout, AppTextView labelOne,
      AppTextView labelTwo, AppTextView labelThree,
      AppTextView labelFour, AppTextView labelFive,
      AppTextView labelSix) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.fifthLayout = fifthLayout;
    this.sixthLayout = sixthLayout;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.llDelete = firstLayout;
    this.llDeleteDownload = secondLayout;
    this.llDeleteMain = thirdLayout;
    this.llDownloadCancel = fourthLayout;
    this.llMainPause = fifthLayout;
    this.llPauseResumeDownload = sixthLayout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ProgressDetailLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProgressDetailLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind casts to
    // LinearLayout. If attaching is requested, it happens afterwards through addView.
    View root = inflater.inflate(R.layout.layout_progress_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProgressDetailLayoutBinding bind(View rootView) {
    int id;
    // Each step stores its id before the lookup. For example, if the progress bar and the five
    // rows before download_text are found but download_text is absent, the break leaves id as
    // R.id.download_text and the message ends in id/download_text. The label lookups after it are
    // skipped.
    missingId: {
      id = R.id.download_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.btnRemoveDownload;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.delete_text;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.ll_delete_main;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      LinearLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = R.id.ll_main_pause;
      LinearLayout fifthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthLayout == null) {
        break missingId;
      }

      id = R.id.download_text;
      LinearLayout sixthLayout = ViewBindings.findChildViewById(rootView, id);
      if (sixthLayout == null) {
        break missingId;
      }

      id = R.id.progress_detail_layout_label_one;
      AppTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.progress_detail_layout_label_two;
      AppTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.progress_detail_layout_label_three;
      AppTextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.progress_detail_layout_label_four;
      AppTextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.progress_detail_layout_label_five;
      AppTextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      // The sixth label comes from R.id.status_text. The search is confined to this root, so the
      // same id used in other layouts does not collide.
      id = R.id.status_text;
      AppTextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      return new ProgressDetailLayoutBinding((LinearLayout) rootView, progressBar, firstLayout,
          secondLayout, thirdLayout, fourthLayout, fifthLayout, sixthLayout, labelOne, labelTwo,
          labelThree, labelFour, labelFive, labelSix);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
