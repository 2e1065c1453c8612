/*
 * When a fade-out animation ends, removes every listener from the animator and passes the owner
 * and view to FadeOutController.finishFadeOut.
 */
package app.compat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

public final class FadeOutListener extends AnimatorListenerAdapter {
    final View view;
    final FadeOutController owner;

    FadeOutListener(FadeOutController owner, TextView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animation.removeAllListeners();
        FadeOutController.finishFadeOut(this.owner, this.view);
    }
}
