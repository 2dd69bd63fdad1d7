/*
 * Fades a view to transparent on a hardware layer, using an integer-resource duration and a
 * fast-out-slow-in curve. When the fade ends, it either detaches the view from its parent or sets
 * it GONE.
 */
package app.speeddial;

import android.view.View;
import android.view.ViewGroup;

import fileextractor.unzip.archiver.rarfile.R;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public final class CloseAnimationHelper {
    /**
     * Fades the view out, then removes it from its parent or sets it to gone.
     */
    public static void animateClose(final View view, final boolean remove) {
        // Cancelling first stops any running animation on this view, so an earlier end action does
        // not fire and two animations do not fight over alpha.
        ViewCompat.animate(view).cancel();
        ViewPropertyAnimatorCompat animationCoordinator = ViewCompat.animate(view);
        animationCoordinator.alpha(0f);
        animationCoordinator.withLayer();
        animationCoordinator.setDuration(view.getContext().getResources().getInteger(R.integer.sd_close_animation_duration));
        animationCoordinator.setInterpolator(new FastOutSlowInInterpolator());
        Runnable endAction = new Runnable() {
            @Override
            public final void run() {
                // Alpha stays at 0 in both branches, so a caller that shows this view again must
                // restore alpha; a null parent means the view is already detached and is skipped.
                if (remove) {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        parent.removeView(view);
                    }
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        };
        // The end action runs once the fade has finished.
        animationCoordinator.withEndAction(endAction);
        animationCoordinator.start();
    }

}
