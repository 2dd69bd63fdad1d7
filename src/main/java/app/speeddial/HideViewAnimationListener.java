/*
 * Sets any View to GONE when an Animation ends, freeing its layout space. The start and repeat
 * callbacks are empty, so repeats never hide it early.
 */
package app.speeddial;

import android.view.View;
import android.view.animation.Animation;

public final class HideViewAnimationListener implements Animation.AnimationListener {

    public final View view;

    public HideViewAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
