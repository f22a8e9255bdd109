/*
 * Inflates or wraps a list layout: a RecyclerView and three text views under a LinearLayout root.
 * bind requires all four children and throws on the first absent id. The constructor also exposes
 * the footer and header through two alias fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.widgets.AppTextView;

public final class RecyclerListLayoutBinding {
  private final LinearLayout rootView;

  public final RecyclerView recyclerView;

  public final AppCompatTextView headerText;

  public final AppCompatTextView footerText;

  public final AppTextView emptyText;

  // Names the screens use for the fields above.
  public final AppCompatTextView confirmButton;

  /**
   * The same instance as headerText.
   */
  public final AppCompatTextView closeButton;

  private RecyclerListLayoutBinding(LinearLayout rootView,
      RecyclerView recyclerView, AppCompatTextView headerText,
      AppCompatTextView footerText, AppTextView emptyText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.headerText = headerText;
    this.footerText = footerText;
    this.emptyText = emptyText;
    this.confirmButton = footerText;
    this.closeButton = headerText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static RecyclerListLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RecyclerListLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. The inflater does not attach the view, so bind
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.layout_recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerListLayoutBinding bind(View rootView) {
    int id;
    // Lookups stop at the first null. For example, if only R.id.status_text is missing, the other
    // three are found first, id is left at that value, and the thrown message ends in
    // id/status_text.
    missingId: {
      id = R.id.recycler_list_layout_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.header_text;
      AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.list_footer_text;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // emptyText comes from R.id.status_text. Like header_text and list_footer_text, this id also
      // appears in other bindings, but each search is confined to this root.
      id = R.id.status_text;
      AppTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new RecyclerListLayoutBinding((LinearLayout) rootView, recyclerView, headerText,
          footerText, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
