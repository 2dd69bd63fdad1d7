/*
 * Hides a CardView when a view Animation finishes by setting it to GONE in the end callback. The
 * start and repeat callbacks do nothing.
 */
package app.speeddial;

import android.view.View;
import android.view.animation.Animation;

import androidx.cardview.widget.CardView;

/**
 * Listener that sets the card's visibility to gone when the animation ends.
 */
public final class CardHideAnimationListener implements Animation.AnimationListener {

    public final CardView cardView;

    public CardHideAnimationListener(CardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the parent lays out as if the card were absent.
        cardView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
