/*
 * Abstract data-binding base that holds a layout's title, icon, subtitle, confetti and action
 * button views as public final fields for subclasses to fill.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import nl.dionsegijn.konfetti.xml.KonfettiView;

public abstract class KonfettiBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final KonfettiView confettiView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Views are taken by position as title, icon, subtitle, confetti view and button, so a subclass
   * must put each view in its matching slot.
   */
  protected KonfettiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleText, AppCompatImageView iconImage, AppCompatTextView subtitleText,
      KonfettiView confettiView, AppCompatButton actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.confettiView = confettiView;
    this.actionButton = actionButton;
  }
}
