/*
 * Routes observed values for several screens through one class: the constructor pairs a target
 * screen with an integer kind, and onChanged casts both the target and the value by that kind.
 * Kind 0 reads remote ad settings on the splash screen. Kind 1 rebuilds the document pager tabs
 * from grouped file lists. Kind 2 filters history entries into the history list, and kind 3 stores
 * a dictionary size on the compression screen. Any other kind handles a WorkInfo on the search
 * screen. The only state kept between calls is kind 1's tab mediator.
 */
package app.archive;

import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.WorkInfo;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.viewmodel.PhotoRepository;

import app.browser.FragmentAdapter;
import app.browser.HistoryAdapter;
import app.callbacks.ArchiveTabs;
import app.storage.NavigationHelper;
import fragments.DocumentFragment;
import app.ui.tasks.HistoryItemFragment;

import archiver.FileSelection;

import fileextractor.unzip.archiver.rarfile.AppOpenManager;
import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.remoteconfig.RemoteAdDetails;
import fileextractor.unzip.archiver.rarfile.remoteconfig.RemoteAdSettings;
import fileextractor.unzip.archiver.rarfile.room.HistoryTable;
import fileextractor.unzip.archiver.rarfile.room.HistoryType;
import fileextractor.unzip.archiver.rarfile.room.HistoryWithDetail;
import fileextractor.unzip.archiver.rarfile.ui.Splash;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DocumentsReaderFragment;
import fileextractor.unzip.archiver.rarfile.ui.fragments.NewCompressionFragment;
import fileextractor.unzip.archiver.rarfile.ui.fragments.SearchFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ResultObserver implements Observer {
    // Selects which of the observer bodies below handles the value.
    public final int kind;
    /**
     * The screen the value is applied to; its runtime type must be the one the matching branch
     * casts to, or onChanged throws ClassCastException.
     */
    public final Object target;
    // The tab mediator attached by kind 1, detached before a new one replaces it.
    private TabLayoutMediator tabMediator;

    /**
     * Both fields are final, so an observer stays bound to one screen and one branch for its whole
     * life.
     */
    public ResultObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Dispatch is on kind alone; the emitted value's type is never checked before it is cast.
     */
    @Override
    public final void onChanged(Object obj) {
        // Counts the current group in kind 1; the other kinds ignore it.
        int i = 0;
        switch (this.kind) {
            case 0:
                Splash splash = (Splash) this.target;
                RemoteAdSettings remoteAdSettings = (RemoteAdSettings) obj;
                // A null settings object or a missing app-open entry leaves show null, so
                // requireNonNull throws and the catch returns without doing anything; the same
                // catch swallows any exception from the ad setup.
                try {
                    RemoteAdDetails remoteAdDetails = null;
                    if (remoteAdSettings != null) {
                        remoteAdDetails = remoteAdSettings.getAppOpenAds();
                    }
                    Boolean show = null;
                    if (remoteAdDetails != null) {
                        show = remoteAdDetails.getShow();
                    }
                    Objects.requireNonNull(show);
                    if (show.booleanValue()) {
                        PhotoRepository photoRepository = splash.getViewModel().repository;
                        // The ready flag is cleared before the manager is built, so a later
                        // emission with show still true creates no second AppOpenManager.
                        if (photoRepository.ready) {
                            photoRepository.ready = false;
                            Application application = photoRepository.application;
                            if (application != null) {
                                // The instance is not kept here; constructing it is this branch's
                                // only effect.
                                new AppOpenManager(application);
                                return;
                            } else {
                                return;
                            }
                        }
                        return;
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 1:
                DocumentsReaderFragment documentsFragment = (DocumentsReaderFragment) this.target;
                ArrayList arrayList = (ArrayList) obj;
                // The combined file list and the pager's fragment list are both emptied first, so
                // each emission rebuilds every tab instead of appending to the previous set.
                documentsFragment.fileList.clear();
                FragmentAdapter fragmentAdapter = documentsFragment.pagerAdapter;
                if (fragmentAdapter != null) {
                    ArrayList<Fragment> arrayList2 = fragmentAdapter.fragments;
                    if (arrayList2 != null) {
                        arrayList2.clear();
                    }
                }
                // Each element is one group of files, added to fileList and shown as its own tab;
                // for example three groups produce four pages: All, Zip, RAR and 7z.
                for (Object obj2 : arrayList) {
                    int i3 = i + 1;
                    ArrayList arrayList3 = (ArrayList) obj2;
                    documentsFragment.fileList.addAll(arrayList3);
                    // The first group is preceded by a tab holding every document.
                    if (i == 0) {
                        DocumentFragment documentFragment = new DocumentFragment();
                        Bundle bundle = new Bundle();
                        // The All tab copies the document view model's current files, not the
                        // concatenated groups, so it shows whatever that value holds at this
                        // moment.
                        bundle.putParcelableArrayList("arraylist_of_data", new ArrayList<>(documentsFragment.getDocumentViewModel().files.getValue()));
                        bundle.putString("FName", "All");
                        documentFragment.setArguments(bundle);
                        FragmentAdapter fragmentAdapter2 = documentsFragment.pagerAdapter;
                        if (fragmentAdapter2 != null) {
                            fragmentAdapter2.fragments.add(documentFragment);
                        }
                    }
                    DocumentFragment documentFragment2 = new DocumentFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putParcelableArrayList("arraylist_of_data", arrayList3);
                    // Group indexes 0 to 3 get the labels Zip, RAR, 7z and Tar; a group at index 4
                    // or later gets no FName argument.
                    if (i != 0) {
                        if (i != 1) {
                            if (i != 2) {
                                if (i == 3) {
                                    bundle2.putString("FName", "Tar");
                                }
                            } else {
                                bundle2.putString("FName", "7z");
                            }
                        } else {
                            bundle2.putString("FName", "RAR");
                        }
                    } else {
                        bundle2.putString("FName", "Zip");
                    }
                    documentFragment2.setArguments(bundle2);
                    FragmentAdapter fragmentAdapter3 = documentsFragment.pagerAdapter;
                    if (fragmentAdapter3 != null) {
                        fragmentAdapter3.fragments.add(documentFragment2);
                    }
                    // The loading view is hidden once the last group is handled; an empty outer
                    // list never enters the loop, so the view stays shown.
                    if (i == arrayList.size() - 1) {
                        RelativeLayout relativeLayout = (RelativeLayout) documentsFragment.findViewByIdCached(R.id.loading_view);
                        NavigationHelper.hide(relativeLayout);
                    }
                    i = i3;
                }
                RecyclerView.Adapter pagerAdapter = documentsFragment.pagerAdapter;
                if (pagerAdapter != null) {
                    // A full refresh is needed because the fragment list was replaced as a whole.
                    pagerAdapter.notifyDataSetChanged();
                }
                ((TabLayout) documentsFragment.findViewByIdCached(R.id.documents_tablayout)).setTabMode(1);
                if (this.tabMediator != null) {
                    this.tabMediator.detach();
                }
                // A new mediator binds the tab layout to the pager after the adapter change, so
                // the tabs are configured for the rebuilt pages.
                this.tabMediator = new TabLayoutMediator((TabLayout) documentsFragment.findViewByIdCached(R.id.documents_tablayout), (ViewPager2) documentsFragment.findViewByIdCached(R.id.documents_viewpager), ArchiveTabs.FIFTH_MODE);
                this.tabMediator.attach();
                // Runs after attach because attaching repopulates the tabs, which would drop
                // typeface changes made earlier.
                documentsFragment.updateTabTypefaces();
                return;
            case 2:
                HistoryItemFragment historyFragment = (HistoryItemFragment) this.target;
                List<HistoryWithDetail> list = new ArrayList<>((List<HistoryWithDetail>) obj);
                // A copy is reversed, so the emitted list keeps its order when it is delivered again.
                Collections.reverse(list);
                // Both lists are cleared before the type switch, so a history type other than
                // Compress or Extract ends with them empty and the views untouched.
                historyFragment.historyItems.clear();
                historyFragment.getViewModel().allHistory.clear();
                HistoryType historyType = historyFragment.historyType;
                switch (historyType) {
                    case Compress: {
                        Integer listSize = list == null ? null : Integer.valueOf(list.size());
                        Objects.requireNonNull(listSize);
                        // An empty emission clears the adapter's own list and shows the
                        // empty-state text in place of the RecyclerView (visibility 0 is VISIBLE,
                        // 8 is GONE).
                        if (!(listSize.intValue() > 0)) {
                            HistoryAdapter historyAdapter4 = historyFragment.adapter;
                            if (historyAdapter4 != null) {
                                ArrayList<HistoryWithDetail> arrayList5 = historyAdapter4.listOfItems;
                                if (arrayList5 != null) {
                                    arrayList5.clear();
                                }
                            }
                            RecyclerView.Adapter emptyAdapter = historyFragment.adapter;
                            if (emptyAdapter != null) {
                                emptyAdapter.notifyDataSetChanged();
                            }
                            ((TextView) historyFragment.findCachedView(R.id.no_content_history)).setVisibility(0);
                            ((RecyclerView) historyFragment.findCachedView(R.id.rv_history_items)).setVisibility(8);
                            return;
                        }
                        // allHistory gets every entry while historyItems keeps only entries whose
                        // stored file type equals Compress's value; with two compress entries and
                        // one extract entry, allHistory holds 3 and historyItems 2. An entry
                        // without a services row or file type throws.
                        if (list != null) {
                            Iterator<HistoryWithDetail> it2 = list.iterator();
                            while (it2.hasNext()) {
                                HistoryWithDetail historyWithDetail2 = it2.next();
                                historyFragment.getViewModel().allHistory.add(historyWithDetail2);
                                HistoryTable services2 = historyWithDetail2.getServices();
                                Integer fileType2 = services2 == null ? null : services2.getFileType();
                                Objects.requireNonNull(fileType2);
                                if (fileType2.intValue() == HistoryType.Compress.getValue()) {
                                    historyFragment.historyItems.add(historyWithDetail2);
                                }
                            }
                        }
                        HistoryAdapter historyAdapter5 = historyFragment.adapter;
                        if (historyAdapter5 != null) {
                            // The filtered items go to the adapter together with the repository's
                            // selected paths.
                            historyAdapter5.setSelectedItems(historyFragment.historyItems, historyFragment.getViewModel().repository.selectedPaths);
                        }
                        HistoryAdapter historyAdapter6 = historyFragment.adapter;
                        // The empty-state check reads the adapter's listOfItems after the call
                        // above, not historyItems; with a non-empty emission the adapter must
                        // already be set, or itemCount stays null and requireNonNull throws.
                        ArrayList<HistoryWithDetail> shownItems = historyAdapter6 == null ? null : historyAdapter6.listOfItems;
                        Integer itemCount = shownItems == null ? null : Integer.valueOf(shownItems.size());
                        Objects.requireNonNull(itemCount);
                        if (!(itemCount.intValue() > 0)) {
                            ((TextView) historyFragment.findCachedView(R.id.no_content_history)).setVisibility(0);
                            ((RecyclerView) historyFragment.findCachedView(R.id.rv_history_items)).setVisibility(8);
                            return;
                        } else {
                            ((TextView) historyFragment.findCachedView(R.id.no_content_history)).setVisibility(8);
                            ((RecyclerView) historyFragment.findCachedView(R.id.rv_history_items)).setVisibility(0);
                            return;
                        }
                    }
                    // Same steps as the Compress branch, except that entries are kept when their
                    // file type equals Extract's value.
                    case Extract: {
                        Integer listSize = list == null ? null : Integer.valueOf(list.size());
                        Objects.requireNonNull(listSize);
                        if (!(listSize.intValue() > 0)) {
                            HistoryAdapter historyAdapter = historyFragment.adapter;
                            if (historyAdapter != null) {
                                ArrayList<HistoryWithDetail> arrayList4 = historyAdapter.listOfItems;
                                if (arrayList4 != null) {
                                    arrayList4.clear();
                                }
                            }
                            RecyclerView.Adapter emptyAdapter = historyFragment.adapter;
                            if (emptyAdapter != null) {
                                emptyAdapter.notifyDataSetChanged();
                            }
                            ((TextView) historyFragment.findCachedView(R.id.no_content_history)).setVisibility(0);
                            ((RecyclerView) historyFragment.findCachedView(R.id.rv_history_items)).setVisibility(8);
                            return;
                        }
                        if (list != null) {
                            Iterator<HistoryWithDetail> it = list.iterator();
                            while (it.hasNext()) {
                                HistoryWithDetail historyWithDetail = it.next();
                                historyFragment.getViewModel().allHistory.add(historyWithDetail);
                                HistoryTable services = historyWithDetail.getServices();
                                Integer fileType = services == null ? null : services.getFileType();
                                Objects.requireNonNull(fileType);
                                if (fileType.intValue() == HistoryType.Extract.getValue()) {
                                    historyFragment.historyItems.add(historyWithDetail);
                                }
                            }
                        }
                        HistoryAdapter historyAdapter2 = historyFragment.adapter;
                        if (historyAdapter2 != null) {
                            historyAdapter2.setSelectedItems(historyFragment.historyItems, historyFragment.getViewModel().repository.selectedPaths);
                        }
                        HistoryAdapter historyAdapter3 = historyFragment.adapter;
                        ArrayList<HistoryWithDetail> shownItems = historyAdapter3 == null ? null : historyAdapter3.listOfItems;
                        Integer itemCount = shownItems == null ? null : Integer.valueOf(shownItems.size());
                        Objects.requireNonNull(itemCount);
                        if (!(itemCount.intValue() > 0)) {
                            ((TextView) historyFragment.findCachedView(R.id.no_content_history)).setVisibility(0);
                            ((RecyclerView) historyFragment.findCachedView(R.id.rv_history_items)).setVisibility(8);
                            return;
                        } else {
                            ((TextView) historyFragment.findCachedView(R.id.no_content_history)).setVisibility(8);
                            ((RecyclerView) historyFragment.findCachedView(R.id.rv_history_items)).setVisibility(0);
                            return;
                        }
                    }
                    default:
                        break;
                }
                return;
            case 3:
                NewCompressionFragment compressionFragment = (NewCompressionFragment) this.target;
                // The value is stored as it arrives, null included; its range is not checked here.
                Integer num = (Integer) obj;
                compressionFragment.dictionarySizeBits = num;
                return;
            // Every kind other than 0 to 3 lands here and expects a SearchFragment with a
            // WorkInfo.
            default:
                SearchFragment searchFragment = (SearchFragment) this.target;
                WorkInfo taskInfo = (WorkInfo) obj;
                // Only SUCCEEDED reloads the current directory; CANCELLED only reports and closes
                // the dialog, FAILED only closes it, and any other status or null is ignored.
                if (taskInfo != null && taskInfo.getState() == WorkInfo.State.SUCCEEDED) {
                    // currentPath and the dialog must both be set by the time the task succeeds,
                    // or requireNonNull throws.
                    String str = searchFragment.currentPath;
                    Objects.requireNonNull(str);
                    searchFragment.loadDirectory(str);
                    // The snackbar is anchored to the multi-selection options layout and reports a
                    // successful delete.
                    Snackbar.make((ConstraintLayout) searchFragment.findViewCached(R.id.view_multi_selection_options_search), searchFragment.getString(R.string.successfully_delete), Snackbar.LENGTH_SHORT).show();
                    Dialog dialog = searchFragment.dialog;
                    Objects.requireNonNull(dialog);
                    dialog.dismiss();
                    // The shared selection paths are reset after every final outcome, so a later
                    // operation starts with no selection.
                    FileSelection.getter.getInstance().paths = null;
                    return;
                } else if (taskInfo != null && taskInfo.getState() == WorkInfo.State.FAILED) {
                    Dialog failedDialog = searchFragment.dialog;
                    Objects.requireNonNull(failedDialog);
                    failedDialog.dismiss();
                    FileSelection.getter.getInstance().paths = null;
                    return;
                } else if (taskInfo == null || taskInfo.getState() != WorkInfo.State.CANCELLED) {
                    return;
                } else {
                    // A cancelled task is reported before the dialog closes; a failed one closes
                    // the dialog with no message.
                    Snackbar.make((ConstraintLayout) searchFragment.findViewCached(R.id.view_multi_selection_options_search), searchFragment.getString(R.string.cancelled), Snackbar.LENGTH_SHORT).show();
                    Dialog dialog2 = searchFragment.dialog;
                    Objects.requireNonNull(dialog2);
                    dialog2.dismiss();
                    FileSelection.getter.getInstance().paths = null;
                    return;
                }
        }
    }
}
