/*
 * Inflates or wraps a layout of three radio buttons, their RadioGroup and three AppCompatTextView
 * labels, all under a LinearLayout root. The inflate overloads create the view tree detached,
 * optionally add it to a parent, and pass it to bind. bind fetches the seven children one at a
 * time and throws a NullPointerException naming the first absent id; only when all are present
 * does it call the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;

public final class RadioOptionsLayoutBinding {
  private final LinearLayout rootView;

  public final AppCompatRadioButton firstOption;

  public final AppCompatRadioButton secondOption;

  public final AppCompatRadioButton thirdOption;

  /**
   * Fetched separately from the options; bind only requires each of these views to exist somewhere
   * under the root.
   */
  public final RadioGroup optionGroup;

  /**
   * Read from R.id.header_text, an id RecyclerListLayoutBinding also uses; each lookup is scoped
   * to its own root.
   */
  public final AppCompatTextView firstLabel;

  public final AppCompatTextView secondLabel;

  /**
   * Read from R.id.list_footer_text, which RecyclerListLayoutBinding also looks up under its own
   * root.
   */
  public final AppCompatTextView thirdLabel;

  private RadioOptionsLayoutBinding(LinearLayout rootView,
      AppCompatRadioButton firstOption, AppCompatRadioButton secondOption,
      AppCompatRadioButton thirdOption, RadioGroup optionGroup,
      AppCompatTextView firstLabel, AppCompatTextView secondLabel,
      AppCompatTextView thirdLabel) {
    this.rootView = rootView;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.thirdOption = thirdOption;
    this.optionGroup = optionGroup;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, nothing is attached and no parent supplies layout params for the root.
   */
  public static RadioOptionsLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RadioOptionsLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is the layout root. Attaching is a
    // separate addView call, which throws NullPointerException if parent is null and
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_radio_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RadioOptionsLayoutBinding bind(View rootView) {
    int id;
    // id always names the step being tried. For example, if header_text is absent, the three
    // options and the group have already been found, the break leaves id as R.id.header_text, and
    // the message ends in id/header_text.
    missingId: {
      id = R.id.radio_options_layout_first_option;
      AppCompatRadioButton firstOption = ViewBindings.findChildViewById(rootView, id);
      if (firstOption == null) {
        break missingId;
      }

      id = R.id.radio_options_layout_second_option;
      AppCompatRadioButton secondOption = ViewBindings.findChildViewById(rootView, id);
      if (secondOption == null) {
        break missingId;
      }

      id = R.id.radio_options_layout_third_option;
      AppCompatRadioButton thirdOption = ViewBindings.findChildViewById(rootView, id);
      if (thirdOption == null) {
        break missingId;
      }

      id = R.id.radio_options_layout_option_group;
      RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = R.id.header_text;
      AppCompatTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.radio_options_layout_second_label;
      AppCompatTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.list_footer_text;
      AppCompatTextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      return new RadioOptionsLayoutBinding((LinearLayout) rootView, firstOption, secondOption,
          thirdOption, optionGroup, firstLabel, secondLabel, thirdLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
