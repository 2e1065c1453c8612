/*
 * Fades a view's alpha linearly between two values. While the fade runs, LayerListener puts views
 * with overlapping rendering on a hardware layer.
 */
package app.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class FadeAnimation extends Animation {

  private final View view;
  private final float startAlpha;
  private final float alphaDelta;

  public FadeAnimation(View view, float startAlpha, float endAlpha) {
    this.view = view;
    this.startAlpha = startAlpha;
    this.alphaDelta = endAlpha - startAlpha;

    setAnimationListener(new LayerListener(view));
  }

  @Override
  public boolean willChangeBounds() {
    return false;
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    // For example, fading from 1.0 to 0.0 gives alphaDelta -1.0, so at time 0.25 the alpha is
    // 0.75.
    final float newAlpha = startAlpha + alphaDelta * interpolatedTime;
    view.setAlpha(newAlpha);
  }

  static class LayerListener implements AnimationListener {

    private final View view;
    /**
     * Records whether this listener set the layer, so onAnimationEnd only undoes its own change
     * and leaves alone any layer the view already had.
     */
    private boolean layerChanged = false;

    public LayerListener(View view) {
      this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
      // A layer is added only when the view draws overlapping content and has no layer yet.
      if (view.hasOverlappingRendering() && view.getLayerType() == View.LAYER_TYPE_NONE) {
        layerChanged = true;
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
      }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
      if (layerChanged) {
        view.setLayerType(View.LAYER_TYPE_NONE, null);
      }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
  }
}
