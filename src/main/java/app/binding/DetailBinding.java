/*
 * Gives typed field access to the views of the detail layout: five images, several linear layouts,
 * a relative layout and two text views. The inflate overloads build the layout and pass its root
 * to bind, which looks up every required child by id in a fixed order and builds the instance
 * through the private constructor. A missing child ends bind with a NullPointerException naming
 * that id, so a returned binding never holds a null field. The root is exposed both through
 * getRoot and as layoutEight.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.cyvinex.consumerscan.R;

public final class DetailBinding {
  /**
   * Holds the same object as layoutEight, because bind passes the root view for both constructor
   * arguments.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final ImageView imageFive;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final LinearLayout layoutSix;

  @NonNull
  public final LinearLayout layoutSeven;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final LinearLayout layoutEight;

  @NonNull
  public final LinearLayout layoutNine;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  /**
   * Parameters arrive in bind's lookup order, not in field declaration order, so adding a view
   * means keeping the constructor, the field list and the call in bind matched by name.
   */
  private DetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutTop,
      @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
      @NonNull ImageView imageFour, @NonNull ImageView imageFive, @NonNull LinearLayout layoutSix,
      @NonNull LinearLayout layoutSeven, @NonNull RelativeLayout relativeLayout,
      @NonNull LinearLayout layoutEight, @NonNull LinearLayout layoutNine,
      @NonNull TextView textOne, @NonNull TextView textTwo) {
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.imageFive = imageFive;
    this.layoutTop = layoutTop;
    this.layoutSix = layoutSix;
    this.layoutSeven = layoutSeven;
    this.relativeLayout = relativeLayout;
    this.layoutEight = layoutEight;
    this.layoutNine = layoutNine;
    this.textOne = textOne;
    this.textTwo = textTwo;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params come from a container and the root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and the inflater returns the inflated root rather
    // than parent. Attaching happens by hand, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so when a break exits this block it holds the id that
    // failed. For example, if imageThree is absent, the lookups stop after imageTwo and the
    // message below carries the resource name of R.id.imageThree.
    missingId: {
      id = R.id.layoutTop;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.imageOne;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.imageTwo;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.imageThree;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.imageFour;
      ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = R.id.imageFive;
      ImageView imageFive = ViewBindings.findChildViewById(rootView, id);
      if (imageFive == null) {
        break missingId;
      }

      id = R.id.layoutSix;
      LinearLayout layoutSix = ViewBindings.findChildViewById(rootView, id);
      if (layoutSix == null) {
        break missingId;
      }

      id = R.id.layoutSeven;
      LinearLayout layoutSeven = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeven == null) {
        break missingId;
      }

      id = R.id.detailRelativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // the root view itself is also exposed as a field
      LinearLayout layoutEight = (LinearLayout) rootView;

      // layoutEight took no lookup, so id still held R.id.detailRelativeLayout until this line.
      // The cast just above is where a root that is not a LinearLayout first fails, with
      // ClassCastException, before the remaining lookups run.
      id = R.id.detailLayoutNine;
      LinearLayout layoutNine = ViewBindings.findChildViewById(rootView, id);
      if (layoutNine == null) {
        break missingId;
      }

      id = R.id.textOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.detailTextTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      return new DetailBinding((LinearLayout) rootView, layoutTop, imageOne, imageTwo, imageThree,
          imageFour, imageFive, layoutSix, layoutSeven, relativeLayout, layoutEight, layoutNine,
          textOne, textTwo);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
