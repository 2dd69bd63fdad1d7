/*
 * Shows history records in a RecyclerView, one row per HistoryWithDetail in listOfItems.
 * setSelectedItems loads the data: it marks each record clicked or not by matching its file path
 * against a list of selected paths, then replaces listOfItems and redraws every row.
 * onCreateViewHolder inflates a row and gives the shared listener to a HistoryViewHolder.
 * onBindViewHolder fills that row's icon, item count, name, date, time and radio state, and
 * attaches click listeners that receive the holder and the record.
 */
package app.browser;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.room.HistoryDataList;
import fileextractor.unzip.archiver.rarfile.room.HistoryTable;
import fileextractor.unzip.archiver.rarfile.room.HistoryType;
import fileextractor.unzip.archiver.rarfile.room.HistoryWithDetail;

import kotlin.jvm.internal.Intrinsics;
import click.ItemCheckListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import app.ui.tasks.HistoryItemListener;

public final class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Handed to every row holder built in onCreateViewHolder.
     */
    public HistoryItemListener listener;
    /**
     * Backing data for the rows; setSelectedItems refills this same list object rather than
     * replacing it.
     */
    public ArrayList<HistoryWithDetail> listOfItems;

    public HistoryAdapter(HistoryItemListener listner) {
        Intrinsics.checkNotNullParameter(listner, "listner");
        this.listener = listner;
        this.listOfItems = new ArrayList<>();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Holders only come from onCreateViewHolder, so this cast to HistoryViewHolder holds.
        HistoryAdapter.HistoryViewHolder holder = (HistoryViewHolder) viewHolder;
        Object obj = listOfItems.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "listOfItems.get(position)");
        HistoryWithDetail item = (HistoryWithDetail) obj;
        HistoryTable typeServices = item.getServices();
        // Compress records show the zip icon and the stored inner-file count. A record with null
        // services matches neither branch, so its icon and count text keep what the recycled view
        // showed last.
        boolean compress = typeServices != null && typeServices.getFileType() == HistoryType.Compress.getValue();
        if (compress) {
            holder.iconView.setImageResource(R.drawable.ic_zip);
            TextView textView = holder.subCountText;
            StringBuilder sb = new StringBuilder();
            HistoryTable services = item.getServices();
            // The count and the items string are joined by one space; for example, an inner-file
            // count of 3 gives "3" followed by a space and the localized word.
            sb.append(services != null ? Integer.valueOf(services.getInnerFilesCount()) : null);
            sb.append(' ');
            sb.append(holder.subCountText.getContext().getString(R.string.items));
            textView.setText(sb.toString());
        } else {
            HistoryTable extractServices = item.getServices();
            // Extract records show the folder icon and count their detail rows instead; for
            // example, four HistoryDataList entries give 4 followed by the items string.
            boolean extract = extractServices != null && extractServices.getFileType() == HistoryType.Extract.getValue();
            if (extract) {
                holder.iconView.setImageResource(R.drawable.ic_folder);
                TextView textView1 = holder.subCountText;
                StringBuilder sb2 = new StringBuilder();
                List<HistoryDataList> serviceDetail = item.getServiceDetail();
                sb2.append(serviceDetail != null ? Integer.valueOf(serviceDetail.size()) : null);
                sb2.append(' ');
                sb2.append(holder.subCountText.getContext().getString(R.string.items));
                textView1.setText(sb2.toString());
            }
        }
        // The radio mirrors the clicked flag set by setSelectedItems, and both branches are needed
        // because recycled holders carry the previous row's state.
        if (item.isClicked()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.checkBox.setOnClickListener(new ItemCheckListener(holder, item, 2));
        HistoryTable nameServices = item.getServices();
        holder.nameText.setText(nameServices != null ? nameServices.getFileName() : null);
        HistoryTable dateServices = item.getServices();
        // fileCreatedDate is read as a string of epoch milliseconds. checkNotNull throws
        // NullPointerException when it is null, and parseLong throws NumberFormatException on
        // non-numeric text.
        String createdDate = dateServices != null ? dateServices.getFileCreatedDate() : null;
        Intrinsics.checkNotNull(createdDate);
        String dateFormat = new SimpleDateFormat("dd/MM/yyyy")
                .format(Long.parseLong(createdDate));
        HistoryTable timeServices = item.getServices();
        // The same timestamp is formatted a second time, as 12-hour clock time with an AM/PM
        // marker such as 02:30 PM. Both formatters use the device's default locale and time zone.
        String createdTime = timeServices != null ? timeServices.getFileCreatedDate() : null;
        Intrinsics.checkNotNull(createdTime);
        String timeFormat = new SimpleDateFormat("hh:mm aa")
                .format(Long.parseLong(createdTime));
        holder.dateText.setText(dateFormat);
        holder.timeText.setText(timeFormat);
        // A tap anywhere on the row passes the record and its holder to ActionClickListener.
        holder.itemLayout.setOnClickListener(new ActionClickListener(item, holder, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false so that the RecyclerView attaches the row itself.
        View htmlLayout = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.layout_history_adapter, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(htmlLayout, "from(parent.context).inf\u2026ory_adapter,parent,false)");
        return new HistoryAdapter.HistoryViewHolder(htmlLayout, this.listener);
    }
    @Override
    public final int getItemCount() {
        return this.listOfItems.size();
    }
    /**
     * Caches the row's child views once, so binding does not search the layout on every bind; each
     * cast throws ClassCastException if the layout uses a different view type for that id.
     */
    public static final class HistoryViewHolder extends RecyclerView.ViewHolder {
        public HistoryItemListener listener;
        public TextView nameText;
        public ImageView iconView;
        public TextView subCountText;
        public TextView dateText;
        public ConstraintLayout itemLayout;
        public TextView timeText;
        public RadioButton checkBox;
        public HistoryViewHolder(View view, HistoryItemListener listner) {
            super(view);
            // checkNotNullParameter throws NullPointerException if no listener is given.
            Intrinsics.checkNotNullParameter(listner, "listner");
            this.listener = listner;
            View findViewById = this.itemView.findViewById(R.id.file_item_name);
            this.nameText = (TextView) findViewById;
            View findViewById2 = this.itemView.findViewById(R.id.file_item_icon);
            this.iconView = (ImageView) findViewById2;
            View findViewById3 = this.itemView.findViewById(R.id.file_sub_count_dialog);
            this.subCountText = (TextView) findViewById3;
            View findViewById4 = this.itemView.findViewById(R.id.file_item_modified_date);
            this.dateText = (TextView) findViewById4;
            View findViewById5 = this.itemView.findViewById(R.id.file_item_modified_time);
            this.timeText = (TextView) findViewById5;
            View findViewById6 = this.itemView.findViewById(R.id.item_list_file_picker);
            this.itemLayout = (ConstraintLayout) findViewById6;
            View findViewById7 = this.itemView.findViewById(R.id.select_clear_single_1);
            this.checkBox = (RadioButton) findViewById7;
        }
    }


    /**
     * Sets each record's clicked flag by whether its path appears in listOfSeletedItems, then
     * makes items the adapter's contents and redraws. A record matches on services.getFilePath()
     * when that is non-empty; otherwise it matches on the file path of its first detail row.
     */
    public final void setSelectedItems(ArrayList<HistoryWithDetail> items, ArrayList<String> listOfSeletedItems) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(listOfSeletedItems, "listOfSeletedItems");
        // Collects the matched records. A record matching several paths is added once per match,
        // which is harmless because the later step only calls contains.
        ArrayList selectedList = new ArrayList();
        int innerIndex = 0;
        int outerIndex = 0;

        Object element;
        String onlyPath;
        // The outer loop runs over selected paths and the inner loop over all records, so the cost
        // is paths times records; for example, two paths and three records give six comparisons.
        for (Iterator pathIterator = listOfSeletedItems.iterator(); pathIterator.hasNext(); ++outerIndex) {
            element = pathIterator.next();
            // The index counters only feed this check, which aborts if a counter wraps negative.
            if (outerIndex < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            onlyPath = (String) element;

            HistoryWithDetail historyWithDetail;
            for (Iterator itemIterator = items.iterator(); itemIterator.hasNext(); ++innerIndex) {
                Object candidate = itemIterator.next();

                if (innerIndex < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                historyWithDetail = (HistoryWithDetail) candidate;
                HistoryTable services = historyWithDetail.getServices();
                // Every record must have services, or checkNotNull throws NullPointerException.
                Intrinsics.checkNotNull(services);
                String filePath = services.getFilePath();
                // A record with a null or empty path of its own falls back to its first detail
                // row's path.
                if (filePath == null || filePath.length() == 0) {
                    List<HistoryDataList> serviceDetail = historyWithDetail.getServiceDetail();
                    Integer detailCount = serviceDetail != null ? serviceDetail.size() : null;
                    // A null detail list also throws here; an empty list simply never matches.
                    Intrinsics.checkNotNull(detailCount);
                    if (detailCount > 0) {
                        List<HistoryDataList> details = historyWithDetail.getServiceDetail();
                        HistoryDataList firstDetail;
                        String firstPath = details != null && (firstDetail = details.get(0)) != null
                                ? firstDetail.getFilePath() : null;
                        // areEqual accepts a null first path, which just fails to match.
                        if (Intrinsics.areEqual(firstPath, onlyPath.toString())) {
                            selectedList.add(historyWithDetail);
                        }
                    }
                } else {
                    HistoryTable pathServices = historyWithDetail.getServices();
                    Intrinsics.checkNotNull(pathServices);
                    // contentEquals compares characters, so equal paths held in distinct String
                    // objects still match.
                    if (pathServices.getFilePath().contentEquals(onlyPath.toString())) {
                        selectedList.add(historyWithDetail);
                    }
                }
            }
            // Resets the counter so the overflow check starts from zero for the next path.
            innerIndex = 0;
        }

        int index = 0;
        for (Iterator itemIterator = items.iterator(); itemIterator.hasNext(); ++index) {
            Object candidate = itemIterator.next();
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            HistoryWithDetail historyWithDetail = (HistoryWithDetail) candidate;
            // contains relies on HistoryWithDetail.equals. Every record is set explicitly, so a
            // record whose path is no longer selected loses an earlier click.
            if (selectedList.contains(historyWithDetail)) {
                historyWithDetail.setClicked(true);
            } else {
                historyWithDetail.setClicked(false);
            }
        }
        // items is copied into the adapter's own list, so later adding or removing in the caller's
        // list does not reach the adapter.
        this.listOfItems.clear();
        this.listOfItems.addAll(items);
        // Rebinds every row, since any clicked flag may have changed.
        this.notifyDataSetChanged();
    }

}
