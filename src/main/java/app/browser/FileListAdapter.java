/*
 * Shows a list of FileInfo entries, one favorites_list row each, with the file path in one text
 * view and the extension in the other.
 */
package app.browser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import java.util.List;

public final class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder>{
    /**
     * Held by reference, not copied; a change to this list appears only after the adapter is
     * notified.
     */
    public final List<FileInfo> files;

    public FileListAdapter(List<FileInfo> files) {
        this.files = files;
    }

    @Override
    public final FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.favorites_list, parent, false);
        return new FileViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(FileViewHolder holder, int position) {
        // position comes from RecyclerView and stays below getItemCount, which is the list size.
        FileInfo file = files.get(position);
        holder.pathView.setText(file.getFilePath());
        holder.extensionView.setText(file.getExtension());
    }

    @Override
    public final int getItemCount() {
        return files.size();
    }

    public static final class FileViewHolder extends RecyclerView.ViewHolder{
        public TextView pathView, extensionView;

        public FileViewHolder(View itemView) {
            super(itemView);
                // pathView is looked up under R.id.fimg_pr and extensionView under R.id.ftv_name,
                // so the favorites_list layout must contain both ids.
                pathView = itemView.findViewById(R.id.fimg_pr);
                extensionView = itemView.findViewById(R.id.ftv_name);
        }
    }

}
