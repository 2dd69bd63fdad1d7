/*
 * Shows a file-picking list in a RecyclerView that mixes two row kinds: file rows built from
 * FileInfo and a row holding a horizontal strip of four category chips. Each row is a
 * ListAdapterBase entry in items. The adapter asks that entry for its view type, inflates the
 * matching holder and lets the entry bind itself, so FileItem and ChipGroupItem do the real work.
 * File rows load a thumbnail or icon through Glide, fill in name, size and modified date and time,
 * and tick their radio button when the path is in selectedPaths. Chips are styled as selected when
 * their index is in selectedPositions, which is shared with the outer adapter.
 */
package app.browser;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.MainActivity;
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import app.storage.NavigationHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class FilePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Display order of the rows. Each entry's getItemCount() result is also used as its view type.
     */
    public ArrayList<ListAdapterBase> items;

    /**
     * Indices into the chip strip, starting empty. ChipAdapter reads them on every chip bind to
     * choose the selected or unselected style.
     */
    public ArrayList<Integer> selectedPositions;

    /**
     * The caller's list is stored as given, not copied. File rows test their path against it with
     * contains, so entries must match getFilePath() exactly. A null list would throw on the first
     * file-row bind.
     */
    public ArrayList<String> selectedPaths;

    public Function1<? super Integer, Unit> onSelectionChanged;

    public Function2<? super FileInfo, ? super Integer, Unit> onFileClicked;

    /**
     * Both callbacks are only stored in public fields. The item list starts empty until addFile or
     * addChipGroup is called.
     */
    public FilePickerAdapter(Function1<? super Integer, Unit> onSelectionChanged, Function2<? super FileInfo, ? super Integer, Unit> onFileClicked, ArrayList<String> alreadySelectedList) {

        this.items = new ArrayList<>();
        this.selectedPositions = new ArrayList<>();
        this.selectedPaths = alreadySelectedList;
        this.onSelectionChanged = onSelectionChanged;
        this.onFileClicked = onFileClicked;
    }

    /**
     * Looks up its views once per inflated row and casts them. The layout ids must therefore refer
     * to views of exactly these types, or construction throws ClassCastException.
     */
    public final class FileHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout container;

        public RadioButton radioSelect;

        public TextView nameView;

        public TextView subCountView;

        public TextView modifiedDateView;

        public TextView timeView;

        public ImageView iconView;

        public View itemView;

        public static final int TYPE_DIRECTORY = 0;

        public FileHolder(View view) {
            super(view);

            this.itemView = view;

            View itemLayout = itemView.findViewById(R.id.item_list_file_picker);
            this.container = (ConstraintLayout) itemLayout;

            View selectButton = this.itemView.findViewById(R.id.select_clear_single);
            this.radioSelect = (RadioButton) selectButton;

            View file_name_t = this.itemView.findViewById(R.id.file_item_name);
            nameView = (TextView) file_name_t;

            View file_sub_count = this.itemView.findViewById(R.id.file_sub_count_dialog);
            subCountView = (TextView) file_sub_count;

            View modifiedView = this.itemView.findViewById(R.id.file_item_modified_date);
            modifiedDateView = (TextView) modifiedView;

            // The local variable shadows the field, which is why the assignment needs this.
            View timeView = this.itemView.findViewById(R.id.file_time);
            this.timeView = (TextView) timeView;

            View imageView = this.itemView.findViewById(R.id.file_item_icon);
            iconView = (ImageView) imageView;
        }

        /**
         * Gives the static FileItem, which has no enclosing instance, a way to reach this
         * adapter's selection state through the holder.
         */
        final FilePickerAdapter getPickerAdapter() {
            return FilePickerAdapter.this;
        }
    }

    /**
     * Appends one file row and rebinds every row with notifyDataSetChanged, rather than announcing
     * a single insertion.
     */
    public final void addFile(FileInfo fileinfo) {
        items.add(new FileItem(fileinfo));

        notifyDataSetChanged();
    }

    public final void addChipGroup() {
        items.add(new ChipGroupItem());

        // After the add, the new row sits at size minus 1. With three rows already present, it is
        // announced at index 3.
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Only the rows are dropped. selectedPaths and selectedPositions keep their contents, so a
     * selection survives a reload.
     */
    public final void clearItems() {
        items.clear();

        notifyDataSetChanged();
    }

    public final class ChipGroupHolder extends RecyclerView.ViewHolder {
        public View itemView;

        public RecyclerView chipRecycler;

        public LinearLayoutManager chipLayoutManager;

        public ChipAdapter chipAdapter;

        public ArrayList<String> chipLabels;


        /**
         * Starts empty. Its chips list is filled only when ChipGroupItem binds the enclosing
         * holder.
         */
        public final class ChipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

            public ArrayList<String> chips = new ArrayList<String>();

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
                ChipHolder holder = (ChipHolder) viewHolder;

                String label = (String) chips.get(position);

                // The holder's position inside the chip list (0 to 3) is compared with the outer
                // adapter's selectedPositions, not with a row index of the file list.
                if (selectedPositions.contains(holder.getAdapterPosition())) {
                    holder.chipButton.setBackground(holder.itemView.getContext().getDrawable(R.drawable.chip_background_seleted));
                    holder.chipButton.setTextColor(Color.parseColor("#4d96ff"));
                } else {
                    holder.chipButton.setBackground(holder.itemView.getContext().getDrawable(R.drawable.chip_background_unseleted));
                    holder.chipButton.setTextColor(Color.parseColor("#545d6b"));
                }

                holder.chipButton.setText(label);

                View view = holder.chipButton;
                // The click handler gets the chip holder, the outer adapter and a fixed tag of 1.
                view.setOnClickListener(new ClickHandler(holder, FilePickerAdapter.this, 1));
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View chipItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_chip_item, parent, false);
                ChipHolder chipHolder = new ChipHolder(chipItemView);
                return chipHolder;
            }

            @Override
            public int getItemCount() {
                return chips.size();
            }


        }

        public final class ChipHolder extends RecyclerView.ViewHolder {
            public static final int TYPE_CHIP = 0;

            public View itemView;

            public Button chipButton;

            public ChipHolder(View view) {
                super(view);
                this.itemView = view;

                Button view2 = this.itemView.findViewById(R.id.btn_chip_item);
                this.chipButton = view2;
            }


        }

        public ChipGroupHolder(View view) {
            super(view);
            this.itemView = view;

            RecyclerView view2 = this.itemView.findViewById(R.id.tv_chip_root);
            this.chipRecycler = view2;

            Context context = this.itemView.getContext();

            // Horizontal and not reversed, so chips run left to right in label order.
            this.chipLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

            // This order fixes the chip indices: archives 0, documents 1, media 2, apk files 3.
            // These are the numbers selectedPositions must hold.
            String[] strArr = {
                    this.itemView.getContext().getString(R.string.archives),
                    this.itemView.getContext().getString(R.string.documents),
                    this.itemView.getContext().getString(R.string.media),
                    this.itemView.getContext().getString(R.string.apk_files)
            };

            this.chipLabels = CollectionsKt.arrayListOf(strArr);

            this.chipAdapter = new ChipAdapter();
        }


    }

    /**
     * Returns one of three things for Glide to load: the icon Drawable parsed from an APK, the
     * path string itself when the name lacks ".apk" or the archive can't be parsed, or an empty
     * string when anything throws.
     */
    public static Object loadApkIcon(FilePickerAdapter filePickerAdapter, Context context, String sourceDir) {
        Object itemToLoad = sourceDir;
        try {
            // The match ignores case, so "App.APK" counts as well.
            if (StringsKt.endsWith(sourceDir, ".apk", true)) {
                PackageManager packageManager = ((Activity) context).getPackageManager();
                PackageInfo packageArchiveInfo = packageManager != null ? packageManager.getPackageArchiveInfo(sourceDir, 1) : null;
                if (packageArchiveInfo != null) {
                    // Both source paths are pointed at the archive so loadIcon reads the icon
                    // resource from that file.
                    packageArchiveInfo.applicationInfo.sourceDir = sourceDir;
                    packageArchiveInfo.applicationInfo.publicSourceDir = sourceDir;
                    itemToLoad = packageArchiveInfo.applicationInfo.loadIcon(((Activity) context).getPackageManager());
                }
            }
        } catch (Exception unused) {
            // This also covers a context that is not an Activity, since the cast throws
            // ClassCastException.
            return "";
        }
        return itemToLoad;
    }

    public static final class FileItem extends ListAdapterBase {
        public FileInfo fileInfo;

        public FileItem(FileInfo fileitem) {
            super();
            this.fileInfo = fileitem;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder) {
            FileHolder holder = (FileHolder) viewHolder;
            FileInfo file = this.fileInfo;
            // Cancels any pending Glide load for a recycled holder. Without this, a late result
            // for the previous row's file could land in this row's icon.
            Glide.with(holder.iconView.getContext().getApplicationContext()).clear(holder.iconView);

            // Any exception while choosing or loading the icon is swallowed, leaving the cleared
            // icon in place, and binding goes on.
            try {
                if (!file.isFolder()) {
                    // Shared by every Glide load below. Images are cropped to fill the view, then
                    // given corners of radius 10 pixels.
                    RequestOptions multitransform = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).transform(new CenterCrop(), new RoundedCorners(10));
                    RequestOptions requestOptions1 = multitransform;

                    if (file.isApk()) {
                        Object itemToLoad = loadApkIcon(holder.getPickerAdapter(), holder.itemView.getContext(), file.getFilePath());
                        Glide.with(holder.radioSelect.getContext().getApplicationContext()).load(itemToLoad).transition(DrawableTransitionOptions.withCrossFade()).apply(requestOptions1).into(holder.iconView);
                    } else if (file.isImage()) {
                        Glide.with(holder.iconView.getContext().getApplicationContext()).load(file.getFilePath()).transition(DrawableTransitionOptions.withCrossFade()).apply(requestOptions1).into(holder.iconView);
                    } else {
                        Context context = holder.iconView.getContext();

                        // Only rows hosted in MainActivity consult getIconForFile. Elsewhere every
                        // non-image, non-APK file goes through loadApkIcon and Glide.
                        if (context instanceof MainActivity) {
                            int iconDrawableRes = file.getIconForFile();
                            // An extension of 1 to 5 characters, such as "zip" (length 3), takes
                            // this branch. loadApkIcon then returns the path itself because it
                            // lacks ".apk", so Glide tries the file directly. An empty or
                            // six-plus-character extension falls through to the static resource.
                            if (iconDrawableRes == R.drawable.ic_no_icon_apk && file.getExtension().length() <= 5 && file.getExtension().length() > 0) {
                                Object itemToLoad = loadApkIcon(holder.getPickerAdapter(), holder.itemView.getContext(), file.getFilePath());
                                Glide.with(holder.iconView.getContext().getApplicationContext()).load(itemToLoad).transition(DrawableTransitionOptions.withCrossFade()).apply(requestOptions1).into(holder.iconView);
                            } else {
                                if (iconDrawableRes == 2131231104 || iconDrawableRes == 2131231105) {
                                    holder.iconView.setImageResource(iconDrawableRes);
                                } else {
                                    holder.iconView.setImageResource(iconDrawableRes);
                                }
                            }
                        } else {
                            Object itemToLoad = loadApkIcon(holder.getPickerAdapter(), holder.itemView.getContext(), file.getFilePath());
                            // findViewById on a view returns that view when its own id matches.
                            // Because iconView was found by this id, the load targets iconView
                            // itself.
                            Glide.with(holder.iconView.getContext().getApplicationContext()).load(itemToLoad).transition(DrawableTransitionOptions.withCrossFade()).apply(requestOptions1).into((ImageView) holder.iconView.findViewById(R.id.file_item_icon));
                        }
                    }
                } else {
                    // Folders always get one fixed drawable, with no Glide load.
                    holder.iconView.setImageResource(2131230981);
                }
            } catch (Exception unused) {
            }

            // Both branches must run because holders are recycled; leaving the else out would keep
            // a previous row's tick.
            if (holder.getPickerAdapter().selectedPaths.contains(file.getFilePath())) {
                RadioButton radioButton = holder.radioSelect;
                radioButton.setChecked(true);
            } else {
                RadioButton radioButton = holder.radioSelect;
                radioButton.setChecked(false);
            }

            View view = holder.radioSelect;
            // The radio button and the whole row get separate listeners, tagged 0 and 2, each
            // built with this adapter and the file.
            view.setOnClickListener(new ActionClickListener2(holder.getPickerAdapter(), file, holder, 0));
            View view2 = holder.container;
            view2.setOnClickListener(new DialogClickListener(holder.getPickerAdapter(), file, 2));

            holder.nameView.setText(file.getFileName());
            try {
                // If formatting throws, the size text is left as it was. A recycled row can then
                // still show the previous file's size.
                holder.subCountView.setText(String.valueOf(NavigationHelper.formatFileSize(file.getFileLength())));
            } catch (Exception unused2) {
            }
            try {
                // File.lastModified returns 0 for a missing file, so such a file shows the epoch
                // date instead of throwing. Both formats use the default locale and time zone.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                String date = simpleDateFormat.format(new File(file.getFilePath()).lastModified());
                // This is a 12-hour clock with a marker, e.g. 14:05 is shown as "02:05 PM". The
                // date is written to modifiedDateView and the time to timeView.
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("hh:mm aa");
                String time = simpleDateFormat2.format(new File(file.getFilePath()).lastModified());
                holder.modifiedDateView.setText(date);
                holder.timeView.setText(time);
            } catch (Exception unused3) {
            }
        }


        @Override
        public int getItemCount() {
            // Returns 1, which getItemViewType reports as the file-row view type.
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class ChipGroupItem extends ListAdapterBase {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder) {
            // The layout manager and adapter are attached on every bind, since a holder may be
            // reused.
            ChipGroupHolder chipGr = (ChipGroupHolder) viewHolder;
            chipGr.chipRecycler.setLayoutManager(chipGr.chipLayoutManager);
            chipGr.chipRecycler.setAdapter(chipGr.chipAdapter);
            ChipGroupHolder.ChipAdapter adapter = chipGr.chipAdapter;
            ArrayList<String> items = chipGr.chipLabels;
            // Clearing first keeps repeated binds from appending the four labels again and again.
            adapter.chips.clear();
            adapter.chips.addAll(items);
            adapter.notifyDataSetChanged();
        }


        @Override
        public int getItemCount() {
            // Returns 2, the chip-group view type.
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 builds a file row. Type 2 and any other value build a chip group.
        if(viewType == 1) {
            View chipItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.directory_list_item, parent, false);
            FileHolder fileHolder = new FileHolder(chipItemView);
            return fileHolder;
        } else if(viewType == 2) {
            View chipRootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_chip_root, parent, false);
            ChipGroupHolder chipGroupHolder = new ChipGroupHolder(chipRootView);
            return chipGroupHolder;
        } else {
            View chipRootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_chip_root, parent, false);
            ChipGroupHolder chipGroupHolder = new ChipGroupHolder(chipRootView);
            return chipGroupHolder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A FileItem yields 1 and a ChipGroupItem yields 2. These are the values
        // onCreateViewHolder switches on.
        return items.get(position).getItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The entry at the position binds itself and casts the holder to the type its view type
        // produced.
        items.get(position).onBindViewHolder(viewHolder);
    }
}
