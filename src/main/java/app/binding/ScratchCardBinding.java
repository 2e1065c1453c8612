/*
 * Declares the abstract data-binding holder for a layout with a CardView, two ImageViews, a
 * ScratchView and an AppCompatTextView. The class is abstract, so instances come from subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.cyvinex.consumerscan.scratchCard.library.ScratchView;

public abstract class ScratchCardBinding extends ViewDataBinding {
  public final CardView cardView;

  public final ImageView imageOne;

  public final ImageView imageTwo;

  public final ScratchView scratchView;

  public final AppCompatTextView textView;

  /**
   * The subclass passes in all five views, and localFieldCount goes unchanged to ViewDataBinding.
   */
  protected ScratchCardBinding(Object bindingComponent, View root, int localFieldCount,
      CardView cardView, ImageView imageOne, ImageView imageTwo, ScratchView scratchView,
      AppCompatTextView textView) {
    super(bindingComponent, root, localFieldCount);
    this.cardView = cardView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.scratchView = scratchView;
    this.textView = textView;
  }
}
