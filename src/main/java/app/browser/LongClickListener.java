/*
 * Long-click handler for FileBrowserAdapter rows that rebinds every row of the owning adapter.
 */
package app.browser;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class LongClickListener implements View.OnLongClickListener {
    public final FileBrowserAdapter owner;

    public LongClickListener(FileBrowserAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View it) {
        FileBrowserAdapter adapter = owner;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.notifyDataSetChanged();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
