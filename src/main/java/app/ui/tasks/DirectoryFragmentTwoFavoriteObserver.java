/*
 * One LiveData observer class serves three uses on the directory screen, and the type given at
 * construction picks which one runs. Type 0 takes a new sort order string and stores it on the
 * fragment, then reloads the current path only when refreshing is allowed and storage permission
 * is held. Type 1 toggles the current file's favorite state: a value of 1 means it is already a
 * favorite, so the icon is cleared and a delete coroutine is launched; otherwise the icon is
 * filled, an add coroutine is launched and a history entry is recorded. Any other type only sets
 * the icon from the value.
 */
package app.ui.tasks;

import android.widget.ImageView;
import android.widget.Toast;

import app.viewmodel.AddFavoritesCoroutine;
import app.viewmodel.DeleteEntityCoroutine;
import app.viewmodel.MainViewModel;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.MainActivity;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import java.util.ArrayList;
import java.util.Objects;

import androidx.lifecycle.Observer;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlin.jvm.internal.Intrinsics;

public final class DirectoryFragmentTwoFavoriteObserver implements Observer<Object> {
    /**
     * Selects the branch of onChanged: 0 handles sort order, 1 toggles the favorite, and any other
     * value only syncs the icon.
     */
    public final int type;
    public final DirectoryFragmentTwo fragment;

    public DirectoryFragmentTwoFavoriteObserver(DirectoryFragmentTwo directoryFragmentTwo, int type) {
        this.type = type;
        this.fragment = directoryFragmentTwo;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int type = this.type;
        DirectoryFragmentTwo directoryFragmentTwo = this.fragment;
        switch (type) {
            case 0:
                DirectoryFragmentTwo.Companion companion = DirectoryFragmentTwo.Companion;
                Intrinsics.checkNotNullParameter(directoryFragmentTwo, "this$0");
                Intrinsics.checkNotNullExpressionValue((String) obj, "it");
                // The value must be a non-null String; the check above throws on null, and the
                // cast throws for any other type.
                directoryFragmentTwo.sortOrder = (String) obj;
                MainActivity.Companion mainCompanion = MainActivity.Companion;
                // Both conditions must hold for a reload; otherwise the new order is only stored.
                // When reloading, currentPath must already be set, or the check below throws.
                if (MainActivity.allowRefresh && directoryFragmentTwo.hasStoragePermission()) {
                    String str = directoryFragmentTwo.currentPath;
                    Intrinsics.checkNotNull(str);
                    directoryFragmentTwo.loadPathInfo(str, false, false);
                    return;
                }
                return;
            case 1:
                DirectoryFragmentTwo.Companion companion2 = DirectoryFragmentTwo.Companion;
                Intrinsics.checkNotNullParameter(directoryFragmentTwo, "this$0");
                Integer num = (Integer) obj;
                // A null value counts as not a favorite and takes the add path below.
                if (num != null && num.intValue() == 1) {
                    ((ImageView) directoryFragmentTwo.getCachedView(R.id.favorite_image)).setImageResource(R.drawable.ic_favourite_not_selected);
                    // The icon has already switched to not selected before the removal is
                    // launched, so the screen changes even if the delete later fails.
                    MainViewModel viewModel = directoryFragmentTwo.getViewModel();
                    FileInfo fileInfo = directoryFragmentTwo.currentFileInfo;
                    Objects.requireNonNull(viewModel);
                    Intrinsics.checkNotNullParameter(fileInfo, "fileInfo");
                    CoroutineScope scope = viewModel.getScope();
                    Dispatchers dispatchers = Dispatchers.INSTANCE;
                    MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
                    CoroutineExceptionHandler exceptionHandler = viewModel.exceptionHandler;
                    Objects.requireNonNull(mainDispatcher);
                    // The delete runs on the IO dispatcher (Room refuses the main thread) with the
                    // view model's error handler. The insert below uses the scope's own context.
                    BuildersKt.launch(scope, Dispatchers.getIO().plus(exceptionHandler), CoroutineStart.DEFAULT, new DeleteEntityCoroutine(viewModel, fileInfo, null));
                    Toast.makeText(directoryFragmentTwo.getContext(), directoryFragmentTwo.currentFileInfo.getFileName() + " removed from favorites", 0).show();
                    return;
                }
                // The single current file is wrapped in a list because the add coroutine takes a
                // list.
                ArrayList<FileInfo> arrayList = new ArrayList<>();
                ((ImageView) directoryFragmentTwo.getCachedView(R.id.favorite_image)).setImageResource(R.drawable.ic_favourite_selected);
                arrayList.add(directoryFragmentTwo.currentFileInfo);
                MainViewModel viewModel2 = directoryFragmentTwo.getViewModel();
                Objects.requireNonNull(viewModel2);
                BuildersKt.launch(viewModel2.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddFavoritesCoroutine(viewModel2, arrayList, null));
                int index = 0;
                // Records a history entry with the value 1 for each file in the list, which here
                // is just the one; the index check throws only if the count would overflow an int.
                for (Object item : arrayList) {
                    int nextIndex = index + 1;
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    directoryFragmentTwo.getViewModel().addHistory(((FileInfo) item).getFilePath(), 1);
                    index = nextIndex;
                }
                // launch returns at once, so this toast, like the removal toast, is shown before
                // the database work has finished.
                Toast.makeText(directoryFragmentTwo.getContext(), directoryFragmentTwo.currentFileInfo.getFileName() + " added in favorites", 0).show();
                return;
            default:
                // Other types only mirror the favorite state onto the icon: 1 shows it selected,
                // while null or any other number shows it not selected.
                Intrinsics.checkNotNullParameter(directoryFragmentTwo, "this$0");
                Integer num2 = (Integer) obj;
                if (num2 != null && num2.intValue() == 1) {
                    ((ImageView) directoryFragmentTwo.getCachedView(R.id.favorite_image)).setImageResource(R.drawable.ic_favourite_selected);
                    return;
                } else {
                    ((ImageView) directoryFragmentTwo.getCachedView(R.id.favorite_image)).setImageResource(R.drawable.ic_favourite_not_selected);
                    return;
                }
        }
    }
}
