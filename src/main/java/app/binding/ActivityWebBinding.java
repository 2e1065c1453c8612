/*
 * Gives WebActivity direct references to the views of activity_web. inflate builds the layout
 * unattached, optionally adds it to the parent, and calls bind. bind fetches the title, the close
 * icon and the web view in that order, and constructs the binding only when all three are present.
 * Otherwise it throws a NullPointerException naming the first absent id, so a binding never holds
 * a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.cyvinex.consumerscan.R;

/**
 * Views of activity_web (WebActivity): the title, the close button and the web page.
 */
public final class ActivityWebBinding {
  private final LinearLayout rootView;

  public final TextView title;

  public final ImageView close;

  public final WebView webView;

  private ActivityWebBinding(LinearLayout rootView, TextView title, ImageView close,
      WebView webView) {
    this.rootView = rootView;
    this.title = title;
    this.close = close;
    this.webView = webView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityWebBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityWebBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false and then calling addView lets inflate return the layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityWebBinding bind(View rootView) {
    // id holds the view id that was last looked up, for the error message
    int id;
    missingId: {
      id = R.id.web__activity__title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.web__activity__close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.web__activity__webview;
      // Searched among the views under the root, not the root itself.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast fails if the root is not a LinearLayout.
      return new ActivityWebBinding((LinearLayout) rootView, title, close, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
