/*
 * Runs React Native layout animations for views. configure loads the create, update and delete
 * sections into three animators, animateLayout and animateDelete build and start animations for
 * single views, and reset clears everything. Bounds animations in flight are tracked by view id,
 * so a second layout for the same view retargets it instead of starting over. A completion
 * callback from configure is posted on the main thread, timed to the longest animation started so
 * far.
 */
package app.animation;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;

public class LayoutAnimationManager {
    /**
     * Shared by all instances and created on the main looper the first time a callback is
     * scheduled.
     */
    private static Handler handler;
    private final AbstractLayoutAnimator createAnimator = new CreateAnimator();
    private final AbstractLayoutAnimator updateAnimator = new UpdateAnimator();
    private final AbstractLayoutAnimator deleteAnimator = new DeleteAnimator();
    /**
     * Keyed by view id. An entry exists from an animation's start to its end, added and removed by
     * the listener set in animateLayout.
     */
    private final SparseArray<UpdatableAnimation> runningAnimations = new SparseArray<>(0);
    private boolean hasAnimations;
    /**
     * Starts at -1 so the first animation, even one with duration 0, counts as longer and
     * schedules the callback. reset puts it back to -1.
     */
    private long longestDuration = -1;
    private Runnable pendingCallback;

    /**
     * Turns off clickability on the view and on every descendant, so a view being deleted cannot
     * take taps.
     */
    private void disableClicks(View view) {
        view.setClickable(false);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                disableClicks(viewGroup.getChildAt(i));
            }
        }
    }

    private void schedulePendingCallback(long longestDuration) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Nothing is posted when no callback is configured. Removing before posting leaves a
        // single pending run: after a 300 ms animation and then a 500 ms one, only the 500 ms post
        // remains, timed from the second call.
        if (pendingCallback != null) {
            handler.removeCallbacks(pendingCallback);
            handler.postDelayed(pendingCallback, longestDuration);
        }
    }

    public void animateLayout(final View view, int x, int y, int width, int height) {
        UiThreadUtil.assertOnUiThread();
        final int viewId = view.getId();
        // A view that is already moving gets new target bounds measured from its current frame,
        // not a second animation.
        UpdatableAnimation runningAnimation = runningAnimations.get(viewId);
        if (runningAnimation != null) {
            runningAnimation.updateBounds(x, y, width, height);
            return;
        }
        // A zero width or height means the view has not been laid out yet, so it is treated as
        // newly created.
        AbstractLayoutAnimator animator = (view.getWidth() == 0 || view.getHeight() == 0)
                ? createAnimator
                : updateAnimator;

        Animation animation = animator.animate(view, x, y, width, height);
        if (animation instanceof UpdatableAnimation) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    runningAnimations.put(viewId, (UpdatableAnimation) animation);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    runningAnimations.remove(viewId);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            // Fade and scale animations, or no animation at all, do not move the frame, so the
            // view is snapped to its final bounds here.
            view.layout(x, y, x + width, y + height);
        }
        // Only a longer duration reschedules the callback, because shorter animations already end
        // before it fires.
        if (animation != null) {
            long duration = animation.getDuration();
            if (duration > longestDuration) {
                longestDuration = duration;
                schedulePendingCallback(longestDuration);
            }
            view.startAnimation(animation);
        }
    }

    public void animateDelete(View view, final AnimationEndListener listener) {
        UiThreadUtil.assertOnUiThread();
        // The delete animation starts from the view's current layout bounds.
        Animation animation = deleteAnimator.animate(view, view.getLeft(), view.getTop(), view.getWidth(), view.getHeight());
        if (animation == null) {
            // With no delete animation, the listener is told synchronously and at once.
            listener.onAnimationEnd();
        } else {
            disableClicks(view);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    listener.onAnimationEnd();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            long duration = animation.getDuration();
            if (duration > longestDuration) {
                schedulePendingCallback(duration);
                longestDuration = duration;
            }

            view.startAnimation(animation);
        }
    }

    /**
     * A null config turns animations off entirely. Each section present is configured with the
     * top-level duration as its default, which is 0 when absent. The callback is set up only if at
     * least one section exists, and it is invoked with true when schedulePendingCallback fires it.
     */
    public void configure(ReadableMap config, Callback callback) {
        if (config == null) {
            reset();
            return;
        }

        hasAnimations = false;
        int globalDuration = 0;

        if (config.hasKey("duration")) {
            globalDuration = config.getInt("duration");
        }

        if (config.hasKey(AnimationType.getKey(AnimationType.CREATE))) {
            createAnimator.configure(config.getMap(AnimationType.getKey(AnimationType.CREATE)), globalDuration);
            hasAnimations = true;
        }
        if (config.hasKey(AnimationType.getKey(AnimationType.UPDATE))) {
            updateAnimator.configure(config.getMap(AnimationType.getKey(AnimationType.UPDATE)), globalDuration);
            hasAnimations = true;
        }
        if (config.hasKey(AnimationType.getKey(AnimationType.DELETE))) {
            deleteAnimator.configure(config.getMap(AnimationType.getKey(AnimationType.DELETE)), globalDuration);
            hasAnimations = true;
        }

        if (hasAnimations && callback != null) {
            pendingCallback = new Runnable() {
                @Override
                public void run() {
                    callback.invoke(true);
                }
            };
        }
    }

    public void reset() {
        createAnimator.reset();
        updateAnimator.reset();
        deleteAnimator.reset();
        pendingCallback = null;
        hasAnimations = false;
        longestDuration = -1;
    }

    /**
     * Returns true whenever a config with sections is active and the view is attached, or when the
     * view has a bounds animation in flight. Returns false for null.
     */
    public boolean isAnimating(View view) {
        if (view == null) {
            return false;
        }
        return (hasAnimations && view.getParent() != null) || runningAnimations.get(view.getId()) != null;
    }

}
