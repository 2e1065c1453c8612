/*
 * Abstract data-binding base that holds a text view and an action button as public final fields.
 * Subclasses pass the text view first and then the button to the constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class TextButtonBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final AppCompatTextView textView;

  protected TextButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView textView, AppCompatButton actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
    this.actionButton = actionButton;
  }
}
