package app.ui.tasks;

import android.content.Context;
import android.os.Build;

import app.viewmodel.MainViewModel;
import fileextractor.unzip.archiver.rarfile.ui.fragments.CopyMoveFragment;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;
import storage.FileUtils;

/**
 * The Boolean argument is unboxed, but its value does not affect which branch runs. Every path
 * returns i8.m_2.a.
 */
public final class CopyMoveDirLambda extends u8.j_2 implements t8.l_2 {
    public final CopyMoveFragment fragment;
    public final String path;
    public final boolean replace = false;

    public CopyMoveDirLambda(CopyMoveFragment copyMoveFragment, String path) {
        super(1);
        this.fragment = copyMoveFragment;
        this.path = path;
    }

    @Override
    public final Object n(Object obj) {
        ((Boolean) obj).booleanValue();
        String targetPath = this.path;
        CopyMoveFragment copyMoveFragment = this.fragment;
        // Only API levels above 32 take the SAF branch. Lower levels, and paths without SAF
        // access, fall through to requestFileAccess below.
        if (Build.VERSION.SDK_INT > 32) {
            Context context = copyMoveFragment.getContext();
            k4.e_2.f(context);
            if (FileUtils.hasSafAccess(context, targetPath)) {
                // "Android/data" is tested before "Android/obb", so a path that matches both sets
                // useDataDir to true.
                if (hb.i_2.O(targetPath, "Android/data", false) || hb.i_2.O(targetPath, "Android/obb", false)) {
                    if (hb.i_2.O(targetPath, "Android/data", false)) {
                        copyMoveFragment.useDataDir = true;
                    } else if (hb.i_2.O(targetPath, "Android/obb", false)) {
                        copyMoveFragment.useDataDir = false;
                    }
                    CopyMoveFragment listFragment = this.fragment;
                    int defaultMode = CopyMoveFragment.DEFAULT_MODE;
                    MainViewModel viewModel = listFragment.getViewModel();
                    // The listing is observed with the view lifecycle owner rather than with the
                    // fragment itself.
                    viewModel.getAllFiles(listFragment.useDataDir, listFragment.sortOrder).observe(this.fragment.getViewLifecycleOwner(), new DirectoryListObserver(this.fragment, this.path, this.replace));
                    return i8.m_2.a;
                }
                // Other paths need a storage access request first
                try {
                    // If there is no context, no request is made. Any exception from the request
                    // is swallowed, and the call still returns normally.
                    Context requestContext = this.fragment.getContext();
                    if (requestContext != null) {
                        CopyMoveFragment safFragment = this.fragment;
                        boolean useDataDir = safFragment.useDataDir;
                        String requestPath = this.path;
                        DirectoryFragmentTwo.Companion companion = DirectoryFragmentTwo.Companion;
                        // useDataDir is passed twice, as the second and the fifth argument.
                        FileUtils.requestSafAccess(requestContext, useDataDir, requestPath, DirectoryFragmentTwo.isFiltering, useDataDir, new CopyMoveUpdateAction(safFragment, requestPath, this.replace));
                    }
                } catch (Exception ignored) {
                }
                return i8.m_2.a;
            }
        }
        // Reached on API 32 and below, or when the path has no SAF access.
        CopyMoveFragment accessFragment = this.fragment;
        Context accessContext = accessFragment.getContext();
        if (accessContext != null) {
            String accessPath = this.path;
            FileUtils.requestFileAccess(accessContext, accessPath, false, new CopyMoveListUpdateLambda(accessFragment, accessPath, this.replace));
        }
        return i8.m_2.a;
    }
}
