/*
 * Binds a layout with a LinearLayout root to thirty typed references, built from twenty-nine
 * children looked up by id plus the root itself. The children include nested LinearLayouts,
 * TextViews, an EditText, a CheckBox, four ImageViews, a RecyclerView and the app's own
 * EditTextArialRegular and TextViewArialRegular widgets. Both inflate overloads inflate the layout
 * detached and pass its root to bind. bind checks the twenty-nine ids in a fixed order and throws
 * at the first one missing. When all are found, it builds the holder, filling layout2 with the
 * root view itself.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvinex.consumerscan.fonts.EditTextArialRegular;
import com.cyvinex.consumerscan.fonts.TextViewArialRegular;

public final class ItemDetailBinding2 {
  private final LinearLayout rootView;

  public final LinearLayout layoutFirst;

  public final LinearLayout layoutSecond;

  public final TextView textTitle;

  public final CheckBox checkBox;

  public final EditTextArialRegular editText;

  public final EditText editInput;

  public final ImageView iconImageView;

  public final ImageView deleteIconImageView;

  public final ImageView imageView;

  public final ImageView editImageView;

  public final TextViewArialRegular qtyTv;

  public final TextViewArialRegular unitTv;

  public final LinearLayout layoutThird;

  public final LinearLayout priceLayout;

  public final LinearLayout productName;

  public final LinearLayout qtyLayout;

  public final LinearLayout unitCost;

  public final LinearLayout layout3;

  public final TextView productDeleteTextView;

  public final RecyclerView recyclerView;

  public final LinearLayout layoutNinth;

  /**
   * This field is not found by id. bind stores the root view here, so any change made through it
   * changes the root layout.
   */
  public final LinearLayout layout2;

  public final TextView textView1;

  public final TextView textView8;

  public final TextView textView4;

  public final TextView textView5;

  public final TextView textView2;

  public final TextView textView3;

  public final TextViewArialRegular productNameEditText;

  public final TextView productPriceEditText;

  /**
   * The constructor is private. bind supplies all thirty references, and each of the twenty-nine
   * looked-up children has already been checked for null.
   */
  private ItemDetailBinding2(LinearLayout rootView, LinearLayout layoutFirst,
      LinearLayout layoutSecond, TextView textTitle, CheckBox checkBox,
      EditTextArialRegular editText, EditText editInput, ImageView iconImageView,
      ImageView deleteIconImageView, ImageView imageView, ImageView editImageView,
      TextViewArialRegular qtyTv, TextViewArialRegular unitTv, LinearLayout layoutThird,
      LinearLayout priceLayout, LinearLayout productName, LinearLayout qtyLayout,
      LinearLayout unitCost, LinearLayout layout3,
      TextView productDeleteTextView, RecyclerView recyclerView, LinearLayout layoutNinth,
      LinearLayout layout2, TextView textView1, TextView textView8, TextView textView4,
      TextView textView5, TextView textView2, TextView textView3,
      TextViewArialRegular productNameEditText, TextView productPriceEditText) {
    this.rootView = rootView;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.textTitle = textTitle;
    this.checkBox = checkBox;
    this.editText = editText;
    this.editInput = editInput;
    this.iconImageView = iconImageView;
    this.deleteIconImageView = deleteIconImageView;
    this.imageView = imageView;
    this.editImageView = editImageView;
    this.qtyTv = qtyTv;
    this.unitTv = unitTv;
    this.layoutThird = layoutThird;
    this.priceLayout = priceLayout;
    this.productName = productName;
    this.qtyLayout = qtyLayout;
    this.unitCost = unitCost;
    this.layout3 = layout3;
    this.productDeleteTextView = productDeleteTextView;
    this.recyclerView = recyclerView;
    this.layoutNinth = layoutNinth;
    this.layout2 = layout2;
    this.textView1 = textView1;
    this.textView8 = textView8;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.productNameEditText = productNameEditText;
    this.productPriceEditText = productPriceEditText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemDetailBinding2 inflate(LayoutInflater inflater) {
    // With no parent, the view gets no layout params from a container and stays detached, so the
    // caller must add it.
    return inflate(inflater, null, false);
  }

  public static ItemDetailBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root instead of parent,
    // which bind needs. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(2131492901, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemDetailBinding2 bind(View rootView) {
    // id holds the view id that was last looked up, for the error message
    int id;
    // Each null lookup breaks out of this block to the throw below, with id left at the failing
    // lookup. For example, if the first eighteen children are found and productDeleteTextView is
    // missing, id is 2131296874 when the break runs, and the message names that resource. Later
    // ids are not checked once one fails.
    missingId: {
      id = 2131296437;
      LinearLayout layoutFirst = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = 2131296443;
      LinearLayout layoutSecond = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = 2131296466;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = 2131296478;
      CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = 2131296618;
      // The cast needs the view at this id to be an EditTextArialRegular or a subclass. A plain
      // EditText there fails with ClassCastException rather than the missing-view message.
      EditTextArialRegular editText = (EditTextArialRegular) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = 2131296619;
      EditText editInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editInput == null) {
        break missingId;
      }

      id = 2131296690;
      ImageView iconImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = 2131296692;
      ImageView deleteIconImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deleteIconImageView == null) {
        break missingId;
      }

      id = 2131296693;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131296737;
      ImageView editImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (editImageView == null) {
        break missingId;
      }

      id = 2131296738;
      // The casts to TextViewArialRegular here and below need that custom type at these ids. A
      // plain TextView passes the null check but fails the cast.
      TextViewArialRegular qtyTv = (TextViewArialRegular) ViewBindings.findChildViewById(rootView, id);
      if (qtyTv == null) {
        break missingId;
      }

      id = 2131296739;
      TextViewArialRegular unitTv = (TextViewArialRegular) ViewBindings.findChildViewById(rootView, id);
      if (unitTv == null) {
        break missingId;
      }

      id = 2131296769;
      LinearLayout layoutThird = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutThird == null) {
        break missingId;
      }

      id = 2131296785;
      LinearLayout priceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = 2131296788;
      LinearLayout productName = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = 2131296789;
      LinearLayout qtyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (qtyLayout == null) {
        break missingId;
      }

      id = 2131296791;
      LinearLayout unitCost = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (unitCost == null) {
        break missingId;
      }

      id = 2131296792;
      LinearLayout layout3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = 2131296874;
      TextView productDeleteTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productDeleteTextView == null) {
        break missingId;
      }

      id = 2131296925;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131297020;
      LinearLayout layoutNinth = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutNinth == null) {
        break missingId;
      }

      // The root is cast here, partway through the lookups. A root that is not a LinearLayout
      // throws ClassCastException before textView1 and the later ids are checked, even if one of
      // them is missing.
      LinearLayout rootView2 = (LinearLayout) rootView;

      // The remaining lookups still search from the uncast rootView. rootView2 is used in the
      // constructor call, where it fills both the root and layout2.
      id = 2131297160;
      TextView textView1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131297248;
      TextView textView8 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = 2131297256;
      TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = 2131297258;
      TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = 2131297259;
      TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131297260;
      TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131297269;
      TextViewArialRegular productNameEditText = (TextViewArialRegular) ViewBindings.findChildViewById(rootView, id);
      if (productNameEditText == null) {
        break missingId;
      }

      id = 2131297279;
      // This lookup is cast to plain TextView, so any TextView subclass at this id is accepted,
      // unlike productNameEditText above.
      TextView productPriceEditText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productPriceEditText == null) {
        break missingId;
      }

      // the root layout is passed both as root and as layout2
      return new ItemDetailBinding2(rootView2, layoutFirst,
              layoutSecond, textTitle, checkBox,
              editText, editInput, iconImageView, deleteIconImageView,
              imageView, editImageView, qtyTv, unitTv, layoutThird,
              priceLayout, productName, qtyLayout, unitCost, layout3, productDeleteTextView,
              recyclerView, layoutNinth, rootView2, textView1, textView8,
              textView4, textView5, textView2, textView3, productNameEditText,
              productPriceEditText);
    }
    // getResourceName turns the failing id into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
