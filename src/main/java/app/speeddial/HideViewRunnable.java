/*
 * Sets the held view to GONE each time it runs; running it again changes nothing more.
 */
package app.speeddial;

import android.view.View;

public final class HideViewRunnable implements Runnable {

    public final View view;

    public HideViewRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setVisibility(View.GONE);
    }
}
