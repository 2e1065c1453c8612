/*
 * Single-method callback that LayoutAnimationManager.animateDelete calls once a view's exit is
 * done.
 */
package app.animation;

public interface AnimationEndListener {
  void onAnimationEnd();
}
