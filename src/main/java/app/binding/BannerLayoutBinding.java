/*
 * Holds the three views of the info banner layout for data binding. A subclass finds the views and
 * passes them to this constructor, while ViewDataBinding manages the root and rebinding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the info banner layout: a close icon, a header and an info text.
 */
public abstract class BannerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView infoText;

  protected BannerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView closeButton, TextView headerText, TextView infoText) {
    // _localFieldCount goes unchanged to ViewDataBinding, which tracks that many observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.headerText = headerText;
    this.infoText = infoText;
  }
}
