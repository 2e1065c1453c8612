/*
 * Binds a layout with a LinearLayout root to a TextView, a WebView and an ImageView. The inflate
 * overloads inflate the layout detached, optionally add it to parent and delegate to bind. bind
 * looks up the three children in order and throws, naming the first one missing.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class WebViewItemBinding {
  private final LinearLayout rootView;

  public final TextView textView;

  public final WebView webView;

  public final ImageView imageView;

  private WebViewItemBinding(LinearLayout rootView, TextView textView, WebView webView,
      ImageView imageView) {
    this.rootView = rootView;
    this.textView = textView;
    this.webView = webView;
    this.imageView = imageView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static WebViewItemBinding inflate(LayoutInflater inflater) {
    // With no parent, the view gets no layout params from a container and is left detached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  public static WebViewItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root for bind. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(2131492900, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WebViewItemBinding bind(View rootView) {
    // id holds the view id that was last looked up, for the error message
    int id;
    // Each null lookup breaks out to the shared throw with id still set. For example, if textView
    // is found but webView is not, id is 2131296683 and the message names that resource. A root of
    // another type fails the cast only after all three lookups pass.
    missingId: {
      id = 2131296682;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131296683;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = 2131296725;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new WebViewItemBinding((LinearLayout) rootView, textView, webView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
