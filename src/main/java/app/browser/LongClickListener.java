package app.browser;

import android.view.View;

public final class LongClickListener implements View.OnLongClickListener {
    public final FileBrowserAdapter owner;

    public LongClickListener(FileBrowserAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View it) {
        FileBrowserAdapter adapter = owner;
        k4.e_2.i(adapter, "this$0");
        adapter.g();
        // Returning true marks the long press as handled, so the view does not also deliver a
        // click when the finger lifts.
        return true;
    }
}
