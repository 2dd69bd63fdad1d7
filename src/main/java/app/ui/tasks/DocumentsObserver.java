/*
 * LiveData observer serving two fragments, chosen by type. Type 0 takes a list of file groups for
 * DocumentsReaderFragment. It rebuilds the flat fileList and the pager's pages, with one
 * DocumentFragment per group, then refreshes the adapter and rebinds the tabs. Any other type
 * takes a Boolean that switches marquee text in FilterFragment's filtered adapter and redraws
 * every row. The tab mediator is the only state kept from one emission to the next.
 */
package app.ui.tasks;

import kotlin.collections.CollectionsKt;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.browser.FileListAdapter3;
import app.browser.FragmentAdapter;
import app.storage.NavigationHelper;
import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DocumentsReaderFragment;
import fileextractor.unzip.archiver.rarfile.ui.fragments.FilterFragment;
import fragments.DocumentFragment;
import kotlin.jvm.internal.Intrinsics;
import media.MediaTabs;

import java.util.ArrayList;

public final class DocumentsObserver implements Observer {
    public final int type;
    public final Fragment fragment;
    /**
     * Holds the mediator from the previous emission, so it can be detached before a new one is
     * bound to the same tab layout and pager.
     */
    private TabLayoutMediator tabMediator;

    public DocumentsObserver(Fragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                DocumentsReaderFragment documentsFragment = (DocumentsReaderFragment) this.fragment;
                ArrayList groups = (ArrayList) obj;
                DocumentsReaderFragment.Companion companion = DocumentsReaderFragment.Companion;
                Intrinsics.checkNotNullParameter(documentsFragment, "this$0");
                // Clearing both lists first makes each emission replace the previous pages instead
                // of adding to them.
                documentsFragment.fileList.clear();
                FragmentAdapter fragmentAdapter = documentsFragment.pagerAdapter;
                if (fragmentAdapter != null) {
                    ArrayList<Fragment> fragments = fragmentAdapter.fragments;
                    if (fragments != null) {
                        fragments.clear();
                    }
                }
                Intrinsics.checkNotNullExpressionValue(groups, "it");
                int index = 0;
                for (Object group : groups) {
                    int nextIndex = index + 1;
                    // index turns negative only after passing Integer.MAX_VALUE, and in that case
                    // the loop throws an overflow error.
                    if (index >= 0) {
                        ArrayList arrayList = (ArrayList) group;
                        // Each group is appended to the flat list and also handed to its own page.
                        // For example, groups [[a,b],[c]] give fileList [a,b,c] and two pages.
                        documentsFragment.fileList.addAll(arrayList);
                        DocumentFragment documentFragment = new DocumentFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("arraylist_of_data", arrayList);
                        // Only the first three groups get an FName label. A fourth or later
                        // group's Bundle has no FName entry.
                        if (index == 0) {
                            bundle.putString("FName", "Photos");
                        } else if (index == 1) {
                            bundle.putString("FName", "Videos");
                        } else if (index == 2) {
                            bundle.putString("FName", "Audios");
                        }
                        documentFragment.setArguments(bundle);
                        FragmentAdapter fragmentAdapter2 = documentsFragment.pagerAdapter;
                        if (fragmentAdapter2 != null) {
                            fragmentAdapter2.fragments.add(documentFragment);
                        }
                        // The loading view is hidden only when the last group is processed. An
                        // empty group list adds no pages and leaves it showing.
                        if (index == groups.size() - 1) {
                            RelativeLayout loading_view = (RelativeLayout) documentsFragment.findViewByIdCached(R.id.loading_view);
                            Intrinsics.checkNotNullExpressionValue(loading_view, "loading_view");
                            NavigationHelper.hideView(loading_view);
                        }
                        index = nextIndex;
                    } else {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                }
                // notifyDataSetChanged runs once, after all pages are added, so the pager redraws
                // a single time.
                FragmentAdapter fragmentAdapter3 = documentsFragment.pagerAdapter;
                if (fragmentAdapter3 != null) {
                    fragmentAdapter3.notifyDataSetChanged();
                }
                ((TabLayout) documentsFragment.findViewByIdCached(R.id.documents_tablayout)).setTabMode(1);
                // Detaching the old mediator first keeps two mediators from both driving the same
                // tab layout.
                if (this.tabMediator != null) {
                    this.tabMediator.detach();
                }
                this.tabMediator = new TabLayoutMediator((TabLayout) documentsFragment.findViewByIdCached(R.id.documents_tablayout), (ViewPager2) documentsFragment.findViewByIdCached(R.id.documents_viewpager), MediaTabs.INSTANCE);
                this.tabMediator.attach();
                // Typefaces are applied after attach, because attach is what creates the tabs.
                documentsFragment.updateTabTypefaces();
                return;
            default:
                FilterFragment filterFragment = (FilterFragment) this.fragment;
                Boolean enabled = (Boolean) obj;
                int defaultIndex = FilterFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(filterFragment, "this$0");
                FileListAdapter3 fileListAdapter3 = filterFragment.filteredAdapter;
                // This throws if the filtered adapter has not been created yet.
                Intrinsics.checkNotNull(fileListAdapter3);
                Intrinsics.checkNotNullExpressionValue(enabled, "it");
                fileListAdapter3.marqueeEnabled = enabled.booleanValue();
                // Every row is rebound so that visible rows pick up the new marquee setting.
                fileListAdapter3.notifyDataSetChanged();
                return;
        }
    }
}
