/*
 * When the FloatingActionButton finishes hiding, makes the SpeedDialView INVISIBLE and then
 * forwards the event to the delegate. onShown only forwards and never restores the SpeedDialView's
 * visibility.
 */
package app.speeddial;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.leinardi.android.speeddial.SpeedDialView;

/**
 * Listener that makes the SpeedDialView invisible in onHidden; both callbacks are forwarded to the delegate.
 */
public final class SpeedDialHideListener extends FloatingActionButton.OnVisibilityChangedListener {
  public final FloatingActionButton.OnVisibilityChangedListener delegate;
  public final SpeedDialView speedDialView;

  public SpeedDialHideListener(SpeedDialView speedDialView) {
    this.speedDialView = speedDialView;
    this.delegate = null;
  }

  @Override public final void onHidden(FloatingActionButton fab) {
    // INVISIBLE keeps the view's size in layout, so neighbouring views do not shift.
    this.speedDialView.setVisibility(View.INVISIBLE);
    if (this.delegate != null) {
      this.delegate.onHidden(fab);
    }
  }

  @Override public final void onShown(FloatingActionButton fab) {
    if (this.delegate != null) {
      this.delegate.onShown(fab);
    }
  }
}
