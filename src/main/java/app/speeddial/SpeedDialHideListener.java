package app.speeddial;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.leinardi.android.speeddial.SpeedDialView;

/**
 * Listener that makes the SpeedDialView invisible in a; both callbacks are forwarded to the delegate.
 */
public final class SpeedDialHideListener extends FloatingActionButton.a_2 {
  /**
   * Always null, since the constructor sets it and it is final, so nothing is forwarded.
   */
  public final FloatingActionButton.a_2 delegate;
  public final SpeedDialView speedDialView;

  public SpeedDialHideListener(SpeedDialView speedDialView) {
    this.speedDialView = speedDialView;
    this.delegate = null;
  }

  @Override public final void a(FloatingActionButton fab) {
    // INVISIBLE rather than GONE, so the view keeps its space in the layout.
    this.speedDialView.setVisibility(View.INVISIBLE);
    if (this.delegate != null) {
      this.delegate.a(fab);
    }
  }

  @Override public final void b(FloatingActionButton fab) {
    if (this.delegate != null) {
      this.delegate.b(fab);
    }
  }
}
