/*
 * Builds enter or exit animations for one animated property. Subclasses report through isExiting
 * whether the view is leaving. buildAnimation uses the inherited property field to choose a fade
 * or a scale and sets its direction from isExiting.
 */
package app.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

abstract class PropertyAnimator extends AbstractLayoutAnimator {

    abstract boolean isExiting();

    @Override
    Animation buildAnimation(View view, int x, int y, int width, int height) {
        // A missing property throws instead of producing no animation.
        if (property == null) {
            throw new com.facebook.react.uimanager.j_2("Missing animated property from animation config");
        }

        float fromScaleX, fromScaleY, toScaleX, toScaleY;

        switch (property) {
            case OPACITY:
                // An entering view fades up to its current alpha, not to 1. An exiting view fades
                // from its current alpha down to 0.
                float fromAlpha = isExiting() ? view.getAlpha() : 0.0f;
                float toAlpha = isExiting() ? 0.0f : view.getAlpha();
                return new FadeAnimation(view, fromAlpha, toAlpha);
            case SCALE_X:
                // Scales along x only, with the pivot at the horizontal center and the top edge.
                // For example, an exiting view shrinks from 1 to 0 toward its vertical center
                // line.
                fromScaleX = isExiting() ? 1.0f : 0.0f;
                toScaleX = isExiting() ? 0.0f : 1.0f;
                return new ScaleAnimation(
                        fromScaleX,
                        toScaleX,
                        1.0f,
                        1.0f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.0f
                );
            case SCALE_Y:
                // Scales along y only, with the pivot at the left edge and the vertical center.
                fromScaleY = isExiting() ? 1.0f : 0.0f;
                toScaleY = isExiting() ? 0.0f : 1.0f;
                return new ScaleAnimation(
                        1.0f,
                        1.0f,
                        fromScaleY,
                        toScaleY,
                        Animation.RELATIVE_TO_SELF,
                        0.0f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f
                );
            case SCALE_XY:
                // Scales both axes about the center. An entering view grows from 0 to 1, and an
                // exiting view shrinks from 1 to 0.
                fromScaleX = isExiting() ? 1.0f : 0.0f;
                fromScaleY = isExiting() ? 1.0f : 0.0f;
                toScaleX = isExiting() ? 0.0f : 1.0f;
                toScaleY = isExiting() ? 0.0f : 1.0f;

                return new ScaleAnimation(
                        fromScaleX,
                        toScaleX,
                        fromScaleY,
                        toScaleY,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f
                );
            default:
                throw new com.facebook.react.uimanager.j_2("Missing animation for property : " + property);
        }
    }

    @Override
    boolean isValid() {
        // Requires a positive duration and a property, so a duration of 0 is invalid.
        return duration > 0 && property != null;
    }

}
