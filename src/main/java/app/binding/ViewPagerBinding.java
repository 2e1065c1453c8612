/*
 * Binds a layout with a LinearLayout root to eight children: three TextViews, three ImageViews, a
 * nested LinearLayout and a ViewPager. The one-argument inflate uses no parent. The three-argument
 * inflate inflates the layout detached, optionally adds it to parent and calls bind. bind looks up
 * each child by a fixed id in order and throws a NullPointerException naming the first one
 * missing. If all are found, it builds the immutable holder around the cast root.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

public final class ViewPagerBinding {
  private final LinearLayout rootView;

  public final TextView textOne;

  public final TextView textTwo;

  public final ImageView imageOne;

  public final ImageView imageTwo;

  public final ImageView imageThree;

  public final LinearLayout layoutOne;

  public final TextView textThree;

  public final ViewPager viewPager;

  /**
   * The constructor is private, so every instance comes from bind with all eight children
   * non-null.
   */
  private ViewPagerBinding(LinearLayout rootView, TextView textOne, TextView textTwo,
      ImageView imageOne, ImageView imageTwo, ImageView imageThree, LinearLayout layoutOne,
      TextView textThree, ViewPager viewPager) {
    this.rootView = rootView;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.layoutOne = layoutOne;
    this.textThree = textThree;
    this.viewPager = viewPager;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewPagerBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  public static ViewPagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than parent, which bind
    // needs. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(2131492908, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewPagerBinding bind(View rootView) {
    // id holds the view id that was last looked up, for the error message
    int id;
    // A null lookup breaks out of this block to the throw below, with id still naming that lookup.
    // For example, if the two TextViews and three ImageViews are found but layoutOne is not, id is
    // 2131296783 and the message names that resource. No later ids are checked.
    missingId: {
      id = 2131296438;
      TextView textOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = 2131296440;
      TextView textTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = 2131296692;
      ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = 2131296693;
      ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = 2131296732;
      ImageView imageThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = 2131296783;
      LinearLayout layoutOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = 2131297190;
      TextView textThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = 2131297290;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast after all eight lookups pass, so a root that is not a LinearLayout fails
      // with ClassCastException.
      return new ViewPagerBinding((LinearLayout) rootView, textOne, textTwo,
              imageOne, imageTwo, imageThree, layoutOne,
              textThree, viewPager);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
