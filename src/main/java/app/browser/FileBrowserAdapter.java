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

public final class FileBrowserAdapter extends RecyclerView.Adapter<FileBrowserAdapter.FileItemViewHolder> {

    public Activity activity;
    public int layoutType;

    public ItemListener callback;

    public FileBrowserAdapter(Activity activity, int type) {
        k4.d_2.a(type, "mCurrentLayoutManagerType");
        this.activity = activity;
        this.layoutType = type;
        new ArrayList<>();
        new SparseBooleanArray();
    }


    @Override
    public final FileItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        k4.e_2.i(parent, "parent");
        FileItemViewHolder viewHolder;
        // layoutType is mapped through r.h_2.c before the switch. Only 0 (grid item) and 1 (list
        // item) are handled, and any other result throws NoWhenBranchMatchedException.
        switch(r.h_2.c(layoutType)) {
            default: throw new NoWhenBranchMatchedException();
            case 0: {
                View view = LayoutInflater.from(activity).inflate(R.layout.directory_grid_item,
                        parent, false);
                k4.e_2.h(view, "from(activity).inflate(R…grid_item, parent, false)");
                viewHolder = new FileItemViewHolder(view);
                break;
            }
            // Last case, so falling out of it needs no break.
            case 1: {
                View view = LayoutInflater.from(activity).inflate(R.layout.directory_list_item,
                        parent, false);
                k4.e_2.h(view, "from(activity).inflate(R…list_item, parent, false)");
                viewHolder = new FileItemViewHolder(view);
            }
        }

        return viewHolder;

    }

    @Override
    public final void onBindViewHolder(FileItemViewHolder holder, int position) {
        // the adapter holds no items, so there is nothing to bind
        k4.e_2.f(null);
        k4.e_2.f(null);
        throw null;
    }

    @Override
    public final int getItemCount() {
        // With a count of 0, RecyclerView never asks this adapter to create or bind holders.
        return 0;
    }

    public final class FileItemViewHolder extends RecyclerView.ViewHolder {

        public FileItemViewHolder(View view) {
            super(view);
            // Listeners are attached once when the holder is created, not on each bind, so
            // recycled views keep the same listener objects.
            view.setOnClickListener(new FileItemClickListener(FileBrowserAdapter.this, this, 0));
            view.setOnLongClickListener(new LongClickListener(FileBrowserAdapter.this));
        }
    }

    public interface ItemListener {

    }
}
