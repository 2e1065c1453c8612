/*
 * Binds a layout with a LinearLayout root to one ImageView and eleven TextViews. The one-argument
 * inflate passes a null parent and no attachment. The three-argument inflate inflates the layout
 * detached, optionally adds it to parent, and hands the root to bind. bind checks the twelve
 * children in a fixed order and stops at the first null lookup, reporting that view's resource
 * name in a NullPointerException. The immutable holder is built only if all twelve are present.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class GridTextBinding {
  private final LinearLayout rootView;

  public final ImageView imageIcon;

  public final TextView textOne;

  public final TextView textTwo;

  public final TextView textThree;

  public final TextView textFour;

  public final TextView textFive;

  public final TextView textSix;

  public final TextView textSeven;

  public final TextView textEight;

  public final TextView textNine;

  public final TextView textTen;

  public final TextView textEleven;

  /**
   * The constructor is private, so every instance comes from bind with all twelve children
   * non-null.
   */
  private GridTextBinding(LinearLayout rootView, ImageView imageIcon, TextView textOne,
      TextView textTwo, TextView textThree, TextView textFour, TextView textFive, TextView textSix,
      TextView textSeven, TextView textEight, TextView textNine, TextView textTen,
      TextView textEleven) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.textEight = textEight;
    this.textNine = textNine;
    this.textTen = textTen;
    this.textEleven = textEleven;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static GridTextBinding inflate(LayoutInflater inflater) {
    // With no parent, the root is created without layout params from a container and stays
    // detached, so the caller must add it to a view tree.
    return inflate(inflater, null, false);
  }

  public static GridTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout root rather than parent. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(2131492907, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GridTextBinding bind(View rootView) {
    // id holds the view id that was last looked up, for the error message
    int id;
    // A lookup that returns null breaks out to the shared throw, with id still set to that lookup.
    // For example, if the first seven lookups succeed and textSeven is missing, id is 2131296882
    // and the message names that resource. Because the order is fixed, only the first missing view
    // is reported, even if later ones are also absent.
    missingId: {
      id = 2131296733;
      ImageView imageIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = 2131296874;
      TextView textOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = 2131296875;
      TextView textTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = 2131296876;
      TextView textThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = 2131296877;
      TextView textFour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = 2131296878;
      TextView textFive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = 2131296879;
      TextView textSix = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = 2131296882;
      TextView textSeven = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      id = 2131296883;
      TextView textEight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textEight == null) {
        break missingId;
      }

      id = 2131297265;
      TextView textNine = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textNine == null) {
        break missingId;
      }

      id = 2131297266;
      TextView textTen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTen == null) {
        break missingId;
      }

      id = 2131297271;
      TextView textEleven = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textEleven == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup has succeeded, so another root
      // type gives ClassCastException.
      return new GridTextBinding((LinearLayout) rootView, imageIcon, textOne,
          textTwo, textThree, textFour, textFive,
          textSix, textSeven, textEight,
          textNine, textTen, textEleven);
    }
    // getResourceName turns the failing id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
