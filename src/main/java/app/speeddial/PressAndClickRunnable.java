package app.speeddial;

import android.view.View;

/**
 * Simple Runnable which set the view pressed(false) and then call performClick()
 */
public final class PressAndClickRunnable implements Runnable {
  public final View view;

  public PressAndClickRunnable(View view) {
    this.view = view;
  }

  @Override public final void run() {
    // Clear the pressed state first so the view does not stay shown as pressed after the click.
    this.view.setPressed(false);
    this.view.performClick();
  }
}
