/*
 * RecyclerView adapter that inflates either a grid or a list item layout, depending on layoutType.
 * Each row gets click and long-click listeners tied to this adapter. getItemCount returns 0, so a
 * RecyclerView using it shows no rows.
 */
package app.browser;

import android.app.Activity;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fileextractor.unzip.archiver.rarfile.R;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class FileBrowserAdapter extends RecyclerView.Adapter<FileBrowserAdapter.FileItemViewHolder> {

    public Activity activity;
    /**
     * Layout selector: 1 means grid items and 2 means list items, as mapped in onCreateViewHolder.
     */
    public int layoutType;

    public ItemListener callback;

    public FileBrowserAdapter(Activity activity, int type) {
        this.activity = activity;
        this.layoutType = type;
        new ArrayList<>();
        new SparseBooleanArray();
    }


    @Override
    public final FileItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        FileItemViewHolder viewHolder;
        // layoutType (1 grid, 2 list) is mapped to layoutType - 1 before the switch. Only 0 (grid
        // item) and 1 (list item) are handled, and any other result throws NoWhenBranchMatchedException.
        switch(layoutType - 1) {
            default: throw new NoWhenBranchMatchedException();
            case 0: {
                View view = LayoutInflater.from(activity).inflate(R.layout.directory_grid_item,
                        parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "from(activity).inflate(R…grid_item, parent, false)");
                viewHolder = new FileItemViewHolder(view);
                break;
            }
            case 1: {
                View view = LayoutInflater.from(activity).inflate(R.layout.directory_list_item,
                        parent, false);
                Intrinsics.checkNotNullExpressionValue(view, "from(activity).inflate(R…list_item, parent, false)");
                viewHolder = new FileItemViewHolder(view);
            }
        }

        return viewHolder;

    }

    @Override
    public final void onBindViewHolder(FileItemViewHolder holder, int position) {
        // the adapter holds no items, so there is nothing to bind
        Intrinsics.checkNotNull(null);
        Intrinsics.checkNotNull(null);
        throw null;
    }

    @Override
    public final int getItemCount() {
        return 0;
    }

    public final class FileItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * A click goes to ClickHandler with this adapter, this holder and action 0. A long click
         * goes to LongClickListener, which refreshes the whole adapter.
         */
        public FileItemViewHolder(View view) {
            super(view);
            view.setOnClickListener(new ClickHandler(FileBrowserAdapter.this, this, 0));
            view.setOnLongClickListener(new LongClickListener(FileBrowserAdapter.this));
        }
    }

    /**
     * Callback contract for a row selection, identified only by its adapter position.
     */
    public interface ItemListener {
        void onItemClick(int position);
    }
}
