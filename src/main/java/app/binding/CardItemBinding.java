/*
 * Binds an inflated card layout with a ConstraintLayout root to seven child views: a LinearLayout,
 * an ImageView, a FrameLayout, three TextViews and a Button. Both inflate overloads inflate the
 * layout and pass its root to bind. bind looks up each child by a fixed id and builds the
 * immutable holder, and callers can also call bind on a view inflated elsewhere. The first child
 * that cannot be found stops binding with an exception that names it.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardItemBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout layoutContent;

  public final ImageView imageIcon;

  public final FrameLayout frameContainer;

  public final TextView textOne;

  public final Button buttonAction;

  public final TextView textTwo;

  public final TextView textThree;

  /**
   * The constructor is private, so instances come from bind, which has already checked each child
   * for null.
   */
  private CardItemBinding(ConstraintLayout rootView, LinearLayout layoutContent,
      ImageView imageIcon, FrameLayout frameContainer, TextView textOne, Button buttonAction,
      TextView textTwo, TextView textThree) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.imageIcon = imageIcon;
    this.frameContainer = frameContainer;
    this.textOne = textOne;
    this.buttonAction = buttonAction;
    this.textTwo = textTwo;
    this.textThree = textThree;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CardItemBinding inflate(LayoutInflater inflater) {
    // With no parent, the view is inflated without layout params from a container and stays
    // detached, so the caller must add it.
    return inflate(inflater, null, false);
  }

  public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root instead of parent, and bind
    // needs that root; the view is then added by hand. When attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(2131492904, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardItemBinding bind(View rootView) {
    // id holds the view id that was last looked up, for the error message
    int id;
    // Each failed lookup breaks out of this labeled block to the shared throw below, and a full
    // success returns from inside it. For example, if layoutContent and imageIcon are found but
    // frameContainer is null, id is still 2131296760, so the message names that view.
    missingId: {
      id = 2131296437;
      LinearLayout layoutContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = 2131296725;
      ImageView imageIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = 2131296760;
      FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = 2131296754;
      TextView textOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = 2131296755;
      Button buttonAction = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      id = 2131296756;
      TextView textTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = 2131296757;
      TextView textThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      // The root is cast only after every lookup passes, so a root of another type fails with
      // ClassCastException, not the missing-view error.
      return new CardItemBinding((ConstraintLayout) rootView, layoutContent,
              imageIcon, frameContainer, textOne, buttonAction,
              textTwo, textThree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
