/*
 * Binds the last-purchases layout. inflate creates the tree and passes it to bind, which looks up
 * the five views in order. bind returns a binding with all of them, or throws naming the first
 * missing id. getRoot returns the LinearLayout root for the caller to attach.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.cyvinex.consumerscan.R;

/**
 * Views of activity_last_purchases (LastPurchasesActivity): back button, the translated texts and
 * the statistics link. The list fragment goes into R.id.frame, which is not bound here.
 */
public final class LastPurchasesBinding {
  private final LinearLayout rootView;

  public final ImageView backButton;

  public final TextView titleText;

  public final TextView headerText;

  /**
   * Filled from lastPurchases__subTitle__label.
   */
  public final TextView descriptionText;

  /**
   * Filled from lastPurchases__statisticsButton__label, a text view rather than a button.
   */
  public final TextView linkText;

  private LastPurchasesBinding(LinearLayout rootView, ImageView backButton, TextView titleText,
      TextView headerText, TextView descriptionText, TextView linkText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.headerText = headerText;
    this.descriptionText = descriptionText;
    this.linkText = linkText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container.
   */
  public static LastPurchasesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LastPurchasesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Never attached by the inflater itself, so bind always receives the layout root. Attachment,
    // when asked, is done by the addView below.
    View root = inflater.inflate(R.layout.activity_last_purchases, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LastPurchasesBinding bind(View rootView) {
    // id holds the view id that was last looked up, for the error message
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.lastPurchases__title__label;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.lastPurchases__header__label;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.lastPurchases__subTitle__label;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.lastPurchases__statisticsButton__label;
      TextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      // All five lookups succeeded; the root must be a LinearLayout for the cast.
      return new LastPurchasesBinding((LinearLayout) rootView, backButton, titleText, headerText,
          descriptionText, linkText);
    }
    // For example, a layout without iv_back fails on the first lookup, and the message names
    // id/iv_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
