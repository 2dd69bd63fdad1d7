package app.clicks;

import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.archive.MimeFilters;
import app.browser.FileListAdapter2;
import fileextractor.unzip.archiver.rarfile.R;

/**
 * Click on a row's select button. kind fixes the runtime types of holder and adapter: 1 is a
 * FileListAdapter2 row holder with its adapter.
 */
public final class SelectClickListener implements View.OnClickListener {
    public final Object holder;
    public final Object adapter;
    public final int kind;

    public SelectClickListener(Object holder, Object adapter, int kind) {
        this.holder = holder;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                RecyclerView.ViewHolder fileViewHolder = (FileListAdapter2.FileViewHolder) holder;
                FileListAdapter2 fileListAdapter2 = (FileListAdapter2) adapter;
                RadioButton radioButton = fileViewHolder.itemView.findViewById(R.id.select_clear_single);
                // Only a new selection is capped by MimeFilters.limit; an active button always goes
                // through, so a full selection can still shrink.
                if (!radioButton.isActivated() && fileListAdapter2.getAlreadySelectedList().size() >= MimeFilters.limit) {
                    radioButton.setChecked(false);
                    Toast.makeText(fileViewHolder.itemView.getContext(), fileViewHolder.itemView.getContext().getString(R.string.limit_reached), Toast.LENGTH_LONG).show();
                } else {
                    fileListAdapter2.getOnItemClickListener().onItemSelectionToggled(view, fileViewHolder.getBindingAdapterPosition());
                }
                break;
            }
        }
    }
}
