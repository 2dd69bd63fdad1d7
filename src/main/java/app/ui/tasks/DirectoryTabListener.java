/*
 * Breadcrumb callback for DirectoryFragmentTwo. Tapping an earlier crumb cancels a pending search
 * and posts a search-view collapse. Going back to crumb 0 hides the favourite icon. The fragment's
 * currentPath is rebuilt up to the tapped index. Favourite state for the new path is then
 * observed, the directory is reloaded, and breadcrumbsNavigated is set. Choosing a new location
 * from a crumb has no effect.
 */
package app.ui.tasks;

import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LiveData;

import app.viewmodel.MainViewModel;
import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;
import kotlin.jvm.internal.Intrinsics;
import moe.feng.common.view.breadcrumbs.DefaultBreadcrumbsCallback;
import moe.feng.common.view.breadcrumbs.model.BreadcrumbItem;
import moe.feng.common.view.breadcrumbs.model.IBreadcrumbItem;

public final class DirectoryTabListener extends DefaultBreadcrumbsCallback<IBreadcrumbItem<?>> {
    public final DirectoryFragmentTwo directoryFragment;

    public DirectoryTabListener(DirectoryFragmentTwo directoryFragmentTwo) {
        super();
        this.directoryFragment = directoryFragmentTwo;
    }

    @Override // moe.feng.common.view.breadcrumbs.BreadcrumbsCallback
    public final void onNavigateBack(IBreadcrumbItem<?> itemHolder, int position) {
        BreadcrumbItem contentItemHolder = (BreadcrumbItem) itemHolder;
        // A failure while clearing search state is ignored, so navigation still proceeds.
        try {
            DirectoryFragmentTwo fragment = this.directoryFragment;
            fragment.searchPending = false;
            View view = fragment.searchView;
            if (view != null) {
                // Posting defers the collapse until after this callback returns, through
                // DirectoryFragmentTask type 0.
                view.post(new DirectoryFragmentTask(fragment, 0));
            }
        } catch (Exception unused) {
        }
        // Crumb 0 is the first in the trail. Visibility 0 is VISIBLE and 8 is GONE, so the icon is
        // hidden only when it is showing.
        if (position == 0) {
            ImageView imageView = (ImageView) this.directoryFragment.getCachedView(R.id.favorite_image);
            Intrinsics.checkNotNullExpressionValue(imageView, "favorite_image");
            if (imageView.getVisibility() == 0) {
                ((ImageView) this.directoryFragment.getCachedView(R.id.favorite_image)).setVisibility(8);
            }
        }
        DirectoryFragmentTwo directoryFragmentTwo = this.directoryFragment;
        DirectoryFragmentTwo.Companion companion = DirectoryFragmentTwo.Companion;
        // currentPath must be updated before the favourite lookup and the reload, because both
        // read it.
        directoryFragmentTwo.currentPath = directoryFragmentTwo.buildPathToIndex(position);
        MainViewModel viewModel = this.directoryFragment.getViewModel();
        String currentPath = this.directoryFragment.currentPath;
        Intrinsics.checkNotNull(currentPath);
        LiveData favoriteState = viewModel.isFavorite(currentPath);
        // A fresh observer is added on each back navigation. Because it is bound to the view
        // lifecycle owner, LiveData drops it when the fragment's view is destroyed.
        favoriteState.observe(this.directoryFragment.getViewLifecycleOwner(), new DirectoryFragmentTwoFavoriteObserver(this.directoryFragment, 2));
        DirectoryFragmentTwo directoryFragmentTwo2 = this.directoryFragment;
        String pathToLoad = directoryFragmentTwo2.currentPath;
        Intrinsics.checkNotNull(pathToLoad);
        directoryFragmentTwo2.loadPathInfo(pathToLoad, true, true);
        // The flag is set only after the reload call has been issued.
        this.directoryFragment.breadcrumbsNavigated = true;
    }

    @Override // moe.feng.common.view.breadcrumbs.BreadcrumbsCallback
    public final void onNavigateNewLocation(IBreadcrumbItem<?> itemHolder, int position) {
        // Choosing another item of a crumb does nothing.
        BreadcrumbItem contentItemHolder = (BreadcrumbItem) itemHolder;
    }
}
