/*
 * Decides how to load a target folder's contents into the copy/move fragment. On API level above
 * 32 with storage access framework access to the path, a folder ending in Android/data or
 * Android/obb sets the fragment's useDataDir flag and loads its listing from the view model as
 * LiveData observed by DirectoryListObserver. Other paths with that access go through
 * FileUtils.requestSafAccess. Without that access, or on older API levels,
 * FileUtils.requestFileAccess is called with a CopyMoveListUpdateLambda. Each follow-up callback
 * receives the same fragment, path and replace flag.
 */
package app.ui.tasks;

import android.content.Context;
import android.os.Build;

import app.viewmodel.MainViewModel;
import fileextractor.unzip.archiver.rarfile.ui.fragments.CopyMoveFragment;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;
import storage.FileUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * The Boolean argument is unboxed, but its value does not affect which branch runs. Every path
 * returns Unit.INSTANCE.
 */
public final class CopyMoveDirLambda extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final CopyMoveFragment fragment;
    public final String path;
    /**
     * Always false. It is passed on to every follow-up callback.
     */
    public final boolean replace = false;

    public CopyMoveDirLambda(CopyMoveFragment copyMoveFragment, String path) {
        super(1);
        this.fragment = copyMoveFragment;
        this.path = path;
    }

    @Override
    public final Unit invoke(Boolean obj) {
        ((Boolean) obj).booleanValue();
        String targetPath = this.path;
        CopyMoveFragment copyMoveFragment = this.fragment;
        // SDK_INT > 32 means API 33 or later.
        if (Build.VERSION.SDK_INT > 32) {
            Context context = copyMoveFragment.getContext();
            // getContext() must be non-null here. A fragment without a context throws rather than
            // falling through to the file-access branch.
            Intrinsics.checkNotNull(context);
            if (FileUtils.hasSafAccess(context, targetPath)) {
                // endsWith with ignoreCase false is case-sensitive. For example, a path ending in
                // "android/data" misses this branch and takes the access-request path below.
                if (StringsKt.endsWith(targetPath, "Android/data", false) || StringsKt.endsWith(targetPath, "Android/obb", false)) {
                    if (StringsKt.endsWith(targetPath, "Android/data", false)) {
                        copyMoveFragment.useDataDir = true;
                    } else if (StringsKt.endsWith(targetPath, "Android/obb", false)) {
                        copyMoveFragment.useDataDir = false;
                    }
                    CopyMoveFragment listFragment = this.fragment;
                    MainViewModel viewModel = listFragment.getViewModel();
                    // The observer is tied to the fragment's view lifecycle, so it stops receiving
                    // lists once that view is destroyed.
                    viewModel.getAllFiles(listFragment.useDataDir, listFragment.sortOrder).observe(this.fragment.getViewLifecycleOwner(), new DirectoryListObserver(this.fragment, this.path, this.replace));
                    return Unit.INSTANCE;
                }
                // Other paths need a storage access request first
                try {
                    Context requestContext = this.fragment.getContext();
                    if (requestContext != null) {
                        CopyMoveFragment safFragment = this.fragment;
                        boolean useDataDir = safFragment.useDataDir;
                        String requestPath = this.path;
                        DirectoryFragmentTwo.Companion companion = DirectoryFragmentTwo.Companion;
                        // The fragment's useDataDir is passed in two argument positions, along
                        // with the static DirectoryFragmentTwo.isFiltering flag. Any exception
                        // from the request is swallowed, and Unit is still returned.
                        FileUtils.requestSafAccess(requestContext, useDataDir, requestPath, DirectoryFragmentTwo.isFiltering, useDataDir, new CopyMoveUpdateAction(safFragment, requestPath, this.replace));
                    }
                } catch (Exception ignored) {
                }
                return Unit.INSTANCE;
            }
        }
        CopyMoveFragment accessFragment = this.fragment;
        Context accessContext = accessFragment.getContext();
        // With no context nothing is requested, and the call just returns Unit.
        if (accessContext != null) {
            String accessPath = this.path;
            FileUtils.requestFileAccess(accessContext, accessPath, false, new CopyMoveListUpdateLambda(accessFragment, accessPath, this.replace));
        }
        return Unit.INSTANCE;
    }
}
