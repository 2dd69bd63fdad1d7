/*
 * Lifecycle observer shared by three fragments, where kind decides how each emitted value is
 * applied. Kind 0 takes a Boolean, sets the marquee flag on the directory fragment's adapter and
 * redraws the list. Kind 1 takes the filter fragment's current selection: it shows or hides the
 * selection panels, updates the counters, passes the list to the selected-items adapter and
 * enables extract only for a single archive. Any other kind stores an Integer as the
 * new-compression fragment's encryptionIndex. The fragment passed in must match the type that kind
 * expects, or the cast fails.
 */
package app.ui.tasks;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;
import fileextractor.unzip.archiver.rarfile.ui.fragments.FilterFragment;
import fileextractor.unzip.archiver.rarfile.ui.fragments.NewCompressionFragment;
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import java.util.ArrayList;

import app.browser.FileListAdapter2;
import app.browser.SelectedItemAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentObserver2 implements androidx.lifecycle.Observer {
    public final int kind;
    public final Fragment fragment;

    public FragmentObserver2(Fragment frag, int kind) {
        this.kind = kind;
        fragment = frag;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0: {
                DirectoryFragmentTwo frag = (DirectoryFragmentTwo) fragment;
                Boolean pathSet = (Boolean) value;
                Intrinsics.checkNotNullParameter(frag, "this$0");
                // A null adapter skips the update; the Kotlin null check on the value runs only
                // when the adapter exists.
                FileListAdapter2 fileUtil = frag.adapter;
                if (fileUtil != null) {
                    Intrinsics.checkNotNullExpressionValue(pathSet, "it");
                    fileUtil.marqueeEnabled = pathSet;
                    // notifyDataSetChanged rebinds every row, so rows already on screen pick up
                    // the new marquee setting.
                    fileUtil.notifyDataSetChanged();
                }
                break;
            }
            case 1: {
                FilterFragment frag = (FilterFragment) fragment;
                ArrayList selectedItems = (ArrayList) value;
                // Non-empty selection: the list is stored, both option panels are shown and the
                // labels are refreshed.
                if (selectedItems.size() != 0) {
                    frag.selectedFiles = selectedItems;
                    ((ConstraintLayout) frag.findCachedView(R.id.view_multi_selection_options_main)).setVisibility(View.VISIBLE);
                    ((ConstraintLayout) frag.findCachedView(R.id.enj_filter)).setVisibility(View.VISIBLE);
                    // The singular item string is used for exactly one selection and the plural
                    // string otherwise; for example, 3 gives 3 followed by the items string.
                    if (selectedItems.size() == 1) {
                        ((TextView) frag.findCachedView(R.id.selected_items_main)).setText(selectedItems.size() + " " + frag.getString(R.string.item));
                    } else {
                        ((TextView) frag.findCachedView(R.id.selected_items_main)).setText(selectedItems.size() + " " + frag.getString(R.string.items));
                    }
                    ((TextView) frag.findCachedView(R.id.total_selected)).setText(selectedItems.size() + " Items");
                    SelectedItemAdapter adapter = frag.selectedItemsAdapter;
                    if (adapter != null) {
                        adapter.setItems(selectedItems);
                    }
                    // Extract is enabled only when exactly one item is selected and that item is
                    // an archive. For example, two archives or a single folder get the
                    // not-selected icon and a disabled, non-clickable button.
                    if (((FileInfo) selectedItems.get(0)).isArchive() && selectedItems.size() == 1) {
                        TextView view2 = (TextView) frag.findCachedView(R.id.textView_multi_select_extract_main);
                        view2.setCompoundDrawablesWithIntrinsicBounds(null, frag.getResources().getDrawable(R.drawable.ic_extract_new), null, null);
                        view2.setEnabled(true);
                        view2.setClickable(true);
                    } else {
                        TextView view2 = (TextView) frag.findCachedView(R.id.textView_multi_select_extract_main);
                        view2.setCompoundDrawablesWithIntrinsicBounds(null, frag.getResources().getDrawable(R.drawable.ic_extract_new_not_selected), null, null);
                        view2.setEnabled(false);
                        view2.setClickable(false);
                    }
                } else {
                    // Empty selection: the sheet is hidden (STATE_HIDDEN, 5) and both panels are
                    // removed. selectedFiles keeps its previous value.
                    BottomSheetBehavior bottomSheetBehavior2 = frag.bottomSheetBehavior;
                    if (bottomSheetBehavior2 != null) {
                        bottomSheetBehavior2.setState(5);
                        ((ConstraintLayout) frag.findCachedView(R.id.view_multi_selection_options_main)).setVisibility(View.GONE);
                        ((ConstraintLayout) frag.findCachedView(R.id.enj_filter)).setVisibility(View.GONE);
                        // The size is 0 in this branch, so the plural string is chosen and the
                        // label reads 0 followed by items.
                        if (selectedItems.size() == 1) {
                            ((TextView) frag.findCachedView(R.id.selected_items_main)).setText(selectedItems.size() + " " + frag.getString(R.string.item));
                        } else {
                            ((TextView) frag.findCachedView(R.id.selected_items_main)).setText(selectedItems.size() + " " + frag.getString(R.string.items));
                        }
                    } else {
                        // An unset sheet behaviour throws Kotlin's uninitialized-property
                        // exception before any panel is hidden.
                        Intrinsics.throwUninitializedPropertyAccessException("bottomSheetBehavior");
                        throw null;
                    }
                }
                break;
            }
            default: {
                NewCompressionFragment frag = (NewCompressionFragment) fragment;
                Integer pathSet = (Integer) value;
                Intrinsics.checkNotNullParameter(frag, "this$0");
                // The emitted Integer must be non-null and is stored as encryptionIndex without
                // any range check.
                Intrinsics.checkNotNullExpressionValue(pathSet, "it");
                frag.encryptionIndex = pathSet;
                break;
            }
        }
    }
}
