/*
 * Gives typed field access to a pager layout: four images, a spring dots indicator, title,
 * subtitle and footer texts, a content layout and a ViewPager. The inflate overloads build the
 * layout and hand its root to bind, which looks up the ten required children by id in a fixed
 * order and passes them to the private constructor. A missing child ends bind with a
 * NullPointerException naming its id, so a returned binding has no null fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cyvinex.consumerscan.R;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

public final class PagerLayoutBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the passed view to LinearLayout when it
   * builds the instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final SpringDotsIndicator dotsIndicator;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final ImageView imageFourth;

  @NonNull
  public final TextView footerText;

  /**
   * Parameters follow bind's lookup order, with contentLayout, footerText and pager last, which
   * differs from field order. Any change to either list must keep the two matched by name, not by
   * position.
   */
  private PagerLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull SpringDotsIndicator dotsIndicator,
      @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull ImageView imageThird,
      @NonNull ImageView imageFourth, @NonNull LinearLayout contentLayout,
      @NonNull TextView footerText, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.dotsIndicator = dotsIndicator;
    this.contentLayout = contentLayout;
    this.pager = pager;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.imageThird = imageThird;
    this.imageFourth = imageFourth;
    this.footerText = footerText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root stays detached and no container layout params are generated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent feeds layout params only, and the inflater then returns the inflated root itself.
    // Attaching by hand below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it names the view not found. Lookups stop at the
    // first miss: with no dots indicator, for example, the search ends after the two images and
    // reports R.id.dotsIndicator.
    missingId: {
      id = R.id.imageFirst;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.imageSecond;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.dotsIndicator;
      SpringDotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.imageThree;
      ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = R.id.imageFourth;
      ImageView imageFourth = ViewBindings.findChildViewById(rootView, id);
      if (imageFourth == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. A root that is not a LinearLayout fails here
      // with ClassCastException.
      return new PagerLayoutBinding((LinearLayout) rootView, imageFirst, imageSecond, dotsIndicator,
          subtitleText, titleText, imageThird, imageFourth, contentLayout, footerText, pager);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
