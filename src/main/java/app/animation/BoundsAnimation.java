/*
 * Animates a view's layout frame from its current position and size to target bounds by calling
 * layout on every frame. The start frame is captured when a target is set. updateBounds captures
 * it again, so a running animation can be retargeted in place instead of being restarted.
 */
package app.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class BoundsAnimation extends Animation implements UpdatableAnimation {

  private final View view;

  /**
   * startX and startY are the layout left and top with translation removed, so a translated view
   * does not skew the origin.
   */
  private float startX;
  private float startY;
  private float deltaX;
  private float deltaY;

  private int startWidth;
  private int startHeight;
  private int deltaWidth;
  private int deltaHeight;

  public BoundsAnimation(View view, int x, int y, int width, int height) {
    this.view = view;
    setTargetBounds(x, y, width, height);
  }

  @Override
  public boolean willChangeBounds() {
    return true;
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    // Each value is linear in interpolatedTime. For example, with start x 0 and width 100 and
    // target x 50 and width 200, time 0.5 gives x 25 and width 150, which lays out left 25 and
    // right 175.
    float x = startX + deltaX * interpolatedTime;
    float y = startY + deltaY * interpolatedTime;

    float width = startWidth + deltaWidth * interpolatedTime;
    float height = startHeight + deltaHeight * interpolatedTime;

    view.layout(Math.round(x), Math.round(y), Math.round(x + width), Math.round(y + height));
  }

  @Override
  public void updateBounds(int x, int y, int width, int height) {
    setTargetBounds(x, y, width, height);
  }

  /**
   * Deltas are measured from the view's current frame, so calling this mid-animation continues
   * from wherever the view is now.
   */
  private void setTargetBounds(int targetX, int targetY, int targetWidth, int targetHeight) {
    startX = view.getX() - view.getTranslationX();
    startY = view.getY() - view.getTranslationY();
    startWidth = view.getWidth();
    startHeight = view.getHeight();
    deltaX = targetX - startX;
    deltaY = targetY - startY;
    deltaWidth = targetWidth - startWidth;
    deltaHeight = targetHeight - startHeight;
  }
}
