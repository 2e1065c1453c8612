/*
 * Keeps the views of activity_tree_list_search_codes: the root and three buttons. inflate creates
 * the layout unattached, adds it to the parent when asked, and then calls bind. bind finds each
 * view under the root in order and constructs the binding once all three exist. The first id not
 * found is named in a NullPointerException, so a binding object always has all its views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.cyvinex.consumerscan.R;

/**
 * Binding of TreeListSearchCodesActivity's layout: its info, footer and back buttons.
 */
public final class ActivityTreeListSearchCodesBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button responseButton;

  @NonNull
  public final Button footerButton;

  @NonNull
  public final ImageView backButton;

  private ActivityTreeListSearchCodesBinding(@NonNull LinearLayout rootView,
      @NonNull Button responseButton, @NonNull Button footerButton,
      @NonNull ImageView backButton) {
    this.rootView = rootView;
    this.responseButton = responseButton;
    this.footerButton = footerButton;
    this.backButton = backButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTreeListSearchCodesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTreeListSearchCodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View as the layout root. Attaching is done below with
    // addView.
    View root = inflater.inflate(R.layout.activity_tree_list_search_codes, parent, false);
    if (attachToParent) {
      // parent is marked @Nullable but must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTreeListSearchCodesBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the error after the block names the missing view.
    int id;
    missingId: {
      id = R.id.response_button;
      Button responseButton = ViewBindings.findChildViewById(rootView, id);
      if (responseButton == null) {
        break missingId;
      }

      id = R.id.footer_button;
      Button footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityTreeListSearchCodesBinding((LinearLayout) rootView, responseButton,
          footerButton, backButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
