package app.browser;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract contract for an item count and for binding a holder without a position.
 */
public abstract class ListAdapterBase {
    public abstract int getItemCount();

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder);


}
