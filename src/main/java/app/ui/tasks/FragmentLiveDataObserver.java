/*
 * One LiveData observer class serves four fragments, chosen by the type given at construction.
 * Type 0 switches DirectoryFragmentTwo's layout manager, 1 rebuilds DocumentsReaderFragment's
 * document tabs, 2 updates HistoryDetailFragment's multi-selection bar and list, and any other
 * value stores NewCompressionFragment's selected index. The fragment passed in must be of the
 * class its type expects, or the cast in onChanged throws. Only the tabs case keeps state across
 * calls: the TabLayoutMediator it attached last time.
 */
package app.ui.tasks;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.browser.FragmentAdapter;
import app.browser.SelectedItemAdapter;
import app.callbacks.DocumentTabs;
import app.storage.NavigationHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DocumentsReaderFragment;
import fileextractor.unzip.archiver.rarfile.ui.fragments.HistoryDetailFragment;
import fileextractor.unzip.archiver.rarfile.ui.fragments.NewCompressionFragment;
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;
import fragments.DocumentFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class FragmentLiveDataObserver implements androidx.lifecycle.Observer {
    public final int type;
    public final Fragment fragment;
    /**
     * Holds the mediator from the previous tab rebuild; it is detached before a new one is
     * attached, so only one mediator links the TabLayout and the pager at a time.
     */
    private TabLayoutMediator tabMediator;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                DirectoryFragmentTwo directoryFragmentTwo = (DirectoryFragmentTwo) this.fragment;
                Integer num = (Integer) obj;
                DirectoryFragmentTwo.Companion.getClass();
                Intrinsics.checkNotNullParameter(directoryFragmentTwo, "this$0");
                // Value 0 maps to switchLayoutManager(2) and 1 to switchLayoutManager(1); null or
                // any other value leaves the layout unchanged.
                if (num != null && num.intValue() == 0) {
                    directoryFragmentTwo.switchLayoutManager(2);
                    return;
                } else if (num == null || num.intValue() != 1) {
                    return;
                } else {
                    directoryFragmentTwo.switchLayoutManager(1);
                    return;
                }
            case 1:
                DocumentsReaderFragment documentsReaderFragment = (DocumentsReaderFragment) this.fragment;
                // The value is a list of per-category file lists, whose positions 0 to 4 the code
                // names Word, Excel, PDF, PPT and TXT.
                ArrayList arrayList = (ArrayList) obj;
                DocumentsReaderFragment.Companion.getClass();
                Intrinsics.checkNotNullParameter(documentsReaderFragment, "this$0");
                // Both the flat file list and the pager's fragment list are cleared first, so each
                // emission replaces the tabs instead of appending to them.
                documentsReaderFragment.fileList.clear();
                FragmentAdapter fragmentAdapter = documentsReaderFragment.pagerAdapter;
                if (fragmentAdapter != null) {
                    ArrayList arrayList2 = fragmentAdapter.fragments;
                    if (arrayList2 != null) {
                        arrayList2.clear();
                    }
                }
                Intrinsics.checkNotNullExpressionValue(arrayList, "it");
                int i = 0;
                for (Object obj2 : arrayList) {
                    int i2 = i + 1;
                    // The negative case arises only if the position counter overflows, which is
                    // then reported as an error.
                    if (i >= 0) {
                        ArrayList arrayList3 = (ArrayList) obj2;
                        documentsReaderFragment.fileList.addAll(arrayList3);
                        // Before the first category tab, an "All" tab is added whose data is a
                        // copy of the view model's current files value, not the emitted lists. For
                        // example, five category lists yield six fragments: All, Word, Excel, PDF,
                        // PPT and TXT.
                        if (i == 0) {
                            DocumentFragment documentAndZipFragment = new DocumentFragment();
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("arraylist_of_data", new ArrayList(documentsReaderFragment.getDocumentViewModel().files.getValue()));
                            bundle.putString("FName", "All");
                            documentAndZipFragment.setArguments(bundle);
                            FragmentAdapter fragmentAdapter2 = documentsReaderFragment.pagerAdapter;
                            if (fragmentAdapter2 != null) {
                                fragmentAdapter2.fragments.add(documentAndZipFragment);
                            }
                        }
                        DocumentFragment documentAndZipFragment2 = new DocumentFragment();
                        Bundle bundle2 = new Bundle();
                        bundle2.putParcelableArrayList("arraylist_of_data", arrayList3);
                        if (i == 0) {
                            bundle2.putString("FName", "Word");
                        } else if (i == 1) {
                            bundle2.putString("FName", "Excel");
                        } else if (i == 2) {
                            bundle2.putString("FName", "PDF");
                        } else if (i == 3) {
                            bundle2.putString("FName", "PPT");
                        } else if (i == 4) {
                            bundle2.putString("FName", "TXT");
                        }
                        documentAndZipFragment2.setArguments(bundle2);
                        FragmentAdapter fragmentAdapter3 = documentsReaderFragment.pagerAdapter;
                        if (fragmentAdapter3 != null) {
                            fragmentAdapter3.fragments.add(documentAndZipFragment2);
                        }
                        // The adapter is refreshed and the loading view hidden only at the last
                        // position, so an empty outer list adds no tabs and never hides the
                        // loading view here.
                        if (i == arrayList.size() - 1) {
                            RecyclerView.Adapter adapter = documentsReaderFragment.pagerAdapter;
                            Intrinsics.checkNotNull(adapter);
                            adapter.notifyDataSetChanged();
                            RelativeLayout relativeLayout = (RelativeLayout) documentsReaderFragment.findViewByIdCached(R.id.loading_view);
                            Intrinsics.checkNotNullExpressionValue(relativeLayout, "loading_view");
                            NavigationHelper.hide(relativeLayout);
                        }
                        i = i2;
                    } else {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                }
                ((TabLayout) documentsReaderFragment.findViewByIdCached(R.id.documents_tablayout)).setTabMode(0);
                if (this.tabMediator != null) {
                    this.tabMediator.detach();
                }
                // DocumentTabs.FIRST_MODE is the tab configuration strategy given to the mediator.
                // Attaching after the fragment list is filled lets attach create one tab per pager
                // page.
                this.tabMediator = new TabLayoutMediator((TabLayout) documentsReaderFragment.findViewByIdCached(R.id.documents_tablayout), (ViewPager2) documentsReaderFragment.findViewByIdCached(R.id.documents_viewpager), DocumentTabs.FIRST_MODE);
                this.tabMediator.attach();
                // Typefaces are updated only after attach, once the mediator has created the tabs.
                documentsReaderFragment.updateTabTypefaces();
                return;
            case 2:
                HistoryDetailFragment historyDetailFragment = (HistoryDetailFragment) this.fragment;
                ArrayList arrayList4 = (ArrayList) obj;
                int i3 = HistoryDetailFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(historyDetailFragment, "this$0");
                // The value is the current selection. With any items, the options bar becomes
                // visible (0 is View.VISIBLE) and the label shows the count with the singular or
                // plural string, for example "3 " followed by the items string.
                if (arrayList4.size() != 0) {
                    ((ConstraintLayout) historyDetailFragment.getCachedView(R.id.view_multi_selection_options)).setVisibility(0);
                    if (arrayList4.size() == 1) {
                        ((TextView) historyDetailFragment.getCachedView(R.id.selected_items)).setText(arrayList4.size() + " " + historyDetailFragment.getString(R.string.item));
                    } else {
                        ((TextView) historyDetailFragment.getCachedView(R.id.selected_items)).setText(arrayList4.size() + " " + historyDetailFragment.getString(R.string.items));
                    }
                    // Extract is enabled only when exactly one item is selected and that item is
                    // an archive; otherwise its icon switches to the not-selected drawable and it
                    // stops taking clicks.
                    if (((FileInfo) arrayList4.get(0)).isArchive() && arrayList4.size() == 1) {
                        TextView textView = (TextView) historyDetailFragment.getCachedView(R.id.textView_multi_select_extract);
                        Resources resources = historyDetailFragment.getResources();
                        textView.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, resources.getDrawable(R.drawable.ic_extract_new), (Drawable) null, (Drawable) null);
                        textView.setEnabled(true);
                        textView.setClickable(true);
                    } else {
                        TextView textView2 = (TextView) historyDetailFragment.getCachedView(R.id.textView_multi_select_extract);
                        Resources resources2 = historyDetailFragment.getResources();
                        textView2.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, resources2.getDrawable(R.drawable.ic_extract_new_not_selected), (Drawable) null, (Drawable) null);
                        textView2.setEnabled(false);
                        textView2.setClickable(false);
                    }
                } else {
                    // With nothing selected, the sheet is hidden (5 is STATE_HIDDEN) and the bar
                    // is gone (8 is View.GONE). The label is still set, reading "0 " with the
                    // plural string.
                    BottomSheetBehavior<ConstraintLayout> bottomSheetBehavior = historyDetailFragment.bottomSheetBehavior;
                    if (bottomSheetBehavior != null) {
                        bottomSheetBehavior.setState(5);
                        ((ConstraintLayout) historyDetailFragment.getCachedView(R.id.view_multi_selection_options)).setVisibility(8);
                        if (arrayList4.size() == 1) {
                            ((TextView) historyDetailFragment.getCachedView(R.id.selected_items)).setText(arrayList4.size() + " " + historyDetailFragment.getString(R.string.item));
                        } else {
                            ((TextView) historyDetailFragment.getCachedView(R.id.selected_items)).setText(arrayList4.size() + " " + historyDetailFragment.getString(R.string.items));
                        }
                    } else {
                        // A null bottomSheetBehavior throws here, so the fragment must set it
                        // before the first empty selection arrives.
                        Intrinsics.throwUninitializedPropertyAccessException("bottomSheetBehavior");
                        throw null;
                    }
                }
                // The adapter receives every new selection, empty or not, and must already exist.
                SelectedItemAdapter selectedItemAdapter = historyDetailFragment.fileListAdapter;
                Intrinsics.checkNotNull(selectedItemAdapter);
                selectedItemAdapter.setItems(arrayList4);
                return;
            default:
                NewCompressionFragment newCompressionFragment = (NewCompressionFragment) this.fragment;
                Integer num2 = (Integer) obj;
                int i6 = NewCompressionFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(newCompressionFragment, "this$0");
                // A null index throws; otherwise it is stored on the fragment as is.
                Intrinsics.checkNotNullExpressionValue(num2, "it");
                newCompressionFragment.selectedIndex = num2;
                return;
        }
    }

    /**
     * The type must match the fragment's class: 0 for DirectoryFragmentTwo, 1 for
     * DocumentsReaderFragment, 2 for HistoryDetailFragment, and any other value for
     * NewCompressionFragment.
     */
    public FragmentLiveDataObserver(Fragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }
}
