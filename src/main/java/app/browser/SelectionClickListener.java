/*
 * Handles a tap on a language row. When the tapped position differs from the adapter's
 * selectedPosition, it becomes the new selection, the adapter's listener is told the chosen
 * Language, and all rows redraw so only one radio stays checked.
 */
package app.browser;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SelectionClickListener implements View.OnClickListener {
    public final LanguageAdapter.LanguageViewHolder viewHolder;
    public final LanguageAdapter adapter;

    @Override
    public final void onClick(View view) {
        LanguageAdapter.LanguageViewHolder viewHolder = this.viewHolder;
        LanguageAdapter adapter = this.adapter;
        Intrinsics.checkNotNullParameter(viewHolder, "this$0");
        Intrinsics.checkNotNullParameter(adapter, "this$1");
        try {
            // Tapping the row that is already selected does nothing.
            if (viewHolder.getAdapterPosition() != adapter.selectedPosition) {
                adapter.selectedPosition = viewHolder.getAdapterPosition();
                OnLanguageSelectedListener listener = adapter.listener;
                if (listener != null) {
                    listener.onLanguageSelected(adapter.languages.get(adapter.selectedPosition));
                }
                // Redraws after the callback so the previously selected row loses its check.
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    public SelectionClickListener(LanguageAdapter.LanguageViewHolder viewHolder, LanguageAdapter adapter) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }
}
