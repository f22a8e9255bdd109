/*
 * Inflates or wraps a layout with an action button, a LinearLayout section, a title and a
 * CustomWebView under a LinearLayout root. bind looks up all four children and throws on the first
 * absent id. The constructor also stores the web view under the alias bodyWebView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.utils.CustomWebView;
import com.allelix.app.widgets.AppButton;
import com.allelix.app.widgets.AppTextView;

public final class WebViewLayoutBinding {
  private final LinearLayout rootView;

  public final AppButton actionButton;

  public final LinearLayout contentLayout;

  public final AppTextView titleText;

  public final CustomWebView webView;

  // Names the screens use for the fields above.
  public final CustomWebView bodyWebView;

  private WebViewLayoutBinding(LinearLayout rootView, AppButton actionButton,
      LinearLayout contentLayout, AppTextView titleText,
      CustomWebView webView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.webView = webView;
    this.bodyWebView = webView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static WebViewLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WebViewLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached. The parent, if given, only shapes the layout params, and
    // attaching happens afterwards so bind works on the layout's own root.
    View root = inflater.inflate(R.layout.layout_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WebViewLayoutBinding bind(View rootView) {
    int id;
    // The four checks run in order. For example, if R.id.web_title_text is missing, the button and
    // the section were already found, and the message ends in id/web_title_text.
    missingId: {
      id = R.id.web_view_layout_action_button;
      AppButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.button_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The title comes from R.id.web_title_text, the id ImageWebLayoutBinding uses for its
      // subtitleText; each search stays within its own root.
      id = R.id.web_title_text;
      AppTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.body_web_view;
      CustomWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebViewLayoutBinding((LinearLayout) rootView, actionButton, contentLayout,
          titleText, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
