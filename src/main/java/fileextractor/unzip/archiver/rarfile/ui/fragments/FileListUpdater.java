/*
 * Applies a loaded directory listing for one path to the fragment's views and state. invoke first
 * posts a DirectoryFragmentTask to the loading view. It then turns each FileEntry into a FileInfo
 * kept in a Ref.ObjectRef, which PathInfoLoader reads later. After that it updates the speed dial,
 * the radio button, the list or empty views, allFiles and currentPath. It differs from
 * ExtendedFileListUpdater in four ways: it posts that task before anything else, hides the loading
 * view itself for a non-empty list, does not copy packageName, and launches PathInfoLoader and its
 * own loader and settle tasks.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.browser.FileListAdapter2;

import com.google.android.material.appbar.AppBarLayout;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.leinardi.android.speeddial.SpeedDialView;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import files.FileEntry;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.ui.tasks.DirectoryFragmentTask;

import app.storage.NavigationHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Collection;

public final class FileListUpdater extends Lambda<Unit> implements Function1<List<? extends FileEntry>, Unit> {
    /**
     * invoke reads and changes this fragment's views and fields, so it belongs on the main thread.
     */
    public final DirectoryFragmentTwo fragment;
    /**
     * This is the key into layoutStates and the value that currentPath takes once the listing is
     * applied.
     */
    public final String path;
    /**
     * When set, this asks for a one-time restore of the scroll position saved under path.
     */
    public final boolean restoreScroll;

    public FileListUpdater(DirectoryFragmentTwo fragment, boolean restoreScroll, String path) {
        super(1);
        this.fragment = fragment;
        this.restoreScroll = restoreScroll;
        this.path = path;
    }

    @Override
    public final Unit invoke(List<? extends FileEntry> obj) {
        // The cast needs an ArrayList and throws ClassCastException for any other List; null
        // passes the cast and then fails checkNotNullParameter.
        ArrayList fileItems = (ArrayList) obj;
        Intrinsics.checkNotNullParameter(fileItems, "fileItems");
        ((RelativeLayout) this.fragment.getCachedView(R.id.loading_main)).post(new DirectoryFragmentTask(this.fragment, 1));

        // All four conditions must hold for the speed dial to be shown: no selection, six or fewer
        // entries, the dial closed and no copy or move active. With zero entries and nothing
        // selected it is shown, so an empty folder still gets the dial.
        if (this.fragment.selectedFiles.size() > 0 || fileItems.size() > 6 || ((SpeedDialView) this.fragment.getCachedView(R.id.speedDial)).isOpen() || this.fragment.copyMoveActive) {

        } else {
            SpeedDialView speedDialView = (SpeedDialView) this.fragment.getCachedView(R.id.speedDial);
            Intrinsics.checkNotNullExpressionValue(speedDialView, "speedDial");
            NavigationHelper.show(speedDialView);
            ((SpeedDialView) this.fragment.getCachedView(R.id.speedDial)).show();
        }

        // Keeping the list in a Ref.ObjectRef lets PathInfoLoader, started below on the default
        // dispatcher, read it after invoke ends.
        Ref.ObjectRef dialogHolder = new Ref.ObjectRef();
        dialogHolder.element = new ArrayList();
        int i = 0;
        for (Object item : fileItems) {
            int nextIndex = i + 1;
            // This guards against overflow for lists longer than Integer.MAX_VALUE; the counter
            // has no other use.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            FileEntry fileEntry = (FileEntry) item;
            FileInfo fileInfo = new FileInfo();
            fileInfo.setFileName(fileEntry.fileName);
            fileInfo.setFilePath(fileEntry.filePath);
            fileInfo.setFileExtension(fileEntry.getFileExtension());
            fileInfo.setFolder(fileEntry.isFolder);
            fileInfo.setFileModified(fileEntry.fileModified);
            fileInfo.setSubCount(fileEntry.subCount);
            fileInfo.setMedia_store_id(fileEntry.mediaStoreId);
            // Unlike ExtendedFileListUpdater, this updater never calls setPackageName on these
            // FileInfo objects.
            fileInfo.setFileLength(fileEntry.fileLength);
            ((ArrayList) dialogHolder.element).add(fileInfo);
            i = nextIndex;
        }


        // The radio button is hidden and cleared for an empty listing. It is also hidden and
        // cleared for a non-empty one while the filter option is visible.
        boolean isEmpty = fileItems.size() == 0;

        if (isEmpty) {
            if (this.fragment.radioButton != null) {
                RadioButton radioButton = this.fragment.radioButton;
                if (radioButton != null) {
                    NavigationHelper.hide(radioButton);
                }
            }
            // checkNotNull requires a non-null radioButton here and throws NullPointerException
            // otherwise.
            RadioButton checkedButton = this.fragment.radioButton;
            Intrinsics.checkNotNull(checkedButton);
            checkedButton.setChecked(false);
            RadioButton selectedButton = this.fragment.radioButton;
            Intrinsics.checkNotNull(selectedButton);
            selectedButton.setSelected(false);
        } else {
            // getVisibility() == 8 tests for View.GONE. PathInfoLoader is launched only while the
            // filter option is gone, and it checks or clears the button based on the current
            // selection.
            if (((ImageView) this.fragment.getCachedView(R.id.filter_option)).getVisibility() == 8) {
                RadioButton radioButton = this.fragment.radioButton;
                if (radioButton != null) {
                    NavigationHelper.show(radioButton);
                }
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.fragment), Dispatchers.getDefault().plus(this.fragment.eventHandler), CoroutineStart.DEFAULT, new PathInfoLoader(dialogHolder, this.fragment, null));
            } else {
                RadioButton radioButton = this.fragment.radioButton;
                if (radioButton != null) {
                    NavigationHelper.hide(radioButton);
                }
                RadioButton checkedButton = this.fragment.radioButton;
                Intrinsics.checkNotNull(checkedButton);
                checkedButton.setChecked(false);
                RadioButton selectedButton = this.fragment.radioButton;
                Intrinsics.checkNotNull(selectedButton);
                selectedButton.setSelected(false);
            }
        }
        // For a non-empty listing, the tree is shown, the empty message and loading view are
        // hidden, and allFiles is replaced. Any exception is swallowed and the steps after the
        // block still run.
        if (((ArrayList) dialogHolder.element).size() != 0) {
            try {
                FastScrollRecyclerView tree = (FastScrollRecyclerView) this.fragment.getCachedView(R.id.directory_tree);
                if (tree != null) {
                    tree.setVisibility(View.VISIBLE);
                }

                TextView availableContent = (TextView) this.fragment.getCachedView(R.id.no_content);
                if (availableContent != null) {
                    availableContent.setVisibility(View.GONE);
                }

                RelativeLayout loadingView = (RelativeLayout) this.fragment.getCachedView(R.id.loading_main);
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }

                this.fragment.allFiles.clear();
                // allFiles ends up holding exactly the converted entries, the same objects that
                // PathInfoLoader reads through the holder.
                this.fragment.allFiles.addAll((Collection) dialogHolder.element);
            } catch (Exception ignored) {
            }
            // A breadcrumb jump skips the loader task: allFiles goes to the adapter at once and
            // the flag is cleared, so only that one listing bypasses the loader.
            if (!this.fragment.breadcrumbsNavigated) {
                LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(this.fragment);
                CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                BuildersKt.launch(lifecycleScope, defaultDispatcher.plus(this.fragment.eventHandler), CoroutineStart.DEFAULT, (scope, continuation) -> DirectoryPathInfoLoaderTwoKt.directoryPathInfoLoaderTwo(this.fragment, scope, continuation));
            } else {
                FileListAdapter2 adapter = this.fragment.adapter;
                if (adapter != null) {
                    adapter.setFiles(this.fragment.allFiles);
                }
                this.fragment.breadcrumbsNavigated = false;
            }
            if (this.restoreScroll) {
                try {
                    // The state is restored only if one was saved for path. Removing it afterwards
                    // stops a later listing of the same path from restoring it again; if the tree
                    // is null, the catch absorbs the error.
                    if (this.fragment.layoutStates.containsKey(this.path)) {
                        FastScrollRecyclerView tree = (FastScrollRecyclerView) this.fragment.getCachedView(R.id.directory_tree);
                        RecyclerView.LayoutManager layoutManager = tree.getLayoutManager();
                        if (layoutManager != null) {
                            layoutManager.onRestoreInstanceState(this.fragment.layoutStates.get(this.path));
                        }
                        this.fragment.layoutStates.remove(this.path);
                    }
                } catch (Exception ignored) {
                }
            }
            // This is a static pending scroll target, and the main-dispatcher post below happens
            // only when it is non-empty.
            String scrollPath = DirectoryFragmentTwo.pendingScrollPath;
            if (scrollPath == null || scrollPath.length() == 0) {

            } else {
                // DirectoryTreePostOne is posted only while isInitialized is set. Clearing the
                // flag first limits it to one post.
                if (this.fragment.isInitialized) {
                    this.fragment.isInitialized = false;
                    LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(this.fragment);
                    BuildersKt.launch(lifecycleScope, Dispatchers.getMain().plus(this.fragment.eventHandler), CoroutineStart.DEFAULT, (scope, continuation) -> DirectoryTreePostOneKt.directoryTreePostOne(this.fragment, continuation));
                }
            }
            // Both branches update currentPath only after the views show the new listing.
            this.fragment.currentPath = this.path;
        } else {
            // For an empty listing, the app bar is expanded, the tree and loading view are hidden
            // and no-content is shown. allFiles is left as it was, and exceptions are swallowed.
            try {
                ((AppBarLayout) this.fragment.getCachedView(R.id.app_bar)).setExpanded(true);
                FastScrollRecyclerView tree = (FastScrollRecyclerView) this.fragment.getCachedView(R.id.directory_tree);
                if (tree != null) {
                    tree.setVisibility(View.GONE);
                }
                RelativeLayout loadingView = (RelativeLayout) this.fragment.getCachedView(R.id.loading_main);
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                TextView availableContent = (TextView) this.fragment.getCachedView(R.id.no_content);
                if (availableContent != null) {
                    availableContent.setVisibility(View.VISIBLE);
                }
            } catch (Exception ignored) {
            }
            this.fragment.currentPath = this.path;
        }
        // The settle task runs after either branch, for a listing of any size, unless an uncaught
        // exception ended invoke earlier.
        LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(this.fragment);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        BuildersKt.launch(lifecycleScope, defaultDispatcher.plus(this.fragment.eventHandler), CoroutineStart.DEFAULT, (scope, continuation) -> DirectoryPathInfoSettleThreeKt.directoryPathInfoSettleThree(this.fragment, continuation));
        return Unit.INSTANCE;
    }
}
