package app.ui.tasks;

import android.os.Environment;
import android.view.View;

import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;

import moe.feng.common.view.breadcrumbs.BreadcrumbsView;

/**
 * Kind 0 resets the browser to the root of external storage. Any other kind dismisses dialog2.
 */
public final class DirectoryClickListener implements View.OnClickListener {

    public final int kind;

    public final DirectoryFragmentTwo fragment;

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0: {
                DirectoryFragmentTwo directoryFragmentTwo = fragment;
                DirectoryFragmentTwo.Companion companion = DirectoryFragmentTwo.Companion;
                k4.e_2.i(directoryFragmentTwo, "this$0");
                BreadcrumbsView breadcrumbsView = directoryFragmentTwo.breadcrumbs;
                k4.e_2.f(breadcrumbsView);
                // Breadcrumbs are cleared before the single root crumb is added, so the trail
                // always restarts with one entry.
                breadcrumbsView.getItems().clear();
                // currentPath must be set before loading, because the value passed to loadPathInfo
                // is read back from it.
                directoryFragmentTwo.currentPath = Environment.getExternalStorageDirectory().getPath();
                k4.e_2.f(breadcrumbsView);
                breadcrumbsView.b(sb.a_2.e("Internal storage"));
                String str = directoryFragmentTwo.currentPath;
                k4.e_2.f(str);
                directoryFragmentTwo.loadPathInfo(str, false, false);
                return;
            }
            default: {
                DirectoryFragmentTwo directoryFragmentTwo3 = fragment;
                DirectoryFragmentTwo.Companion companion3 = DirectoryFragmentTwo.Companion;
                k4.e_2.i(directoryFragmentTwo3, "this$0");
                e.o oVar = directoryFragmentTwo3.dialog2;
                k4.e_2.f(oVar);
                oVar.dismiss();
                return;
            }
        }

    }

    public DirectoryClickListener(DirectoryFragmentTwo directoryFragmentTwo2, int defaultIndex) {
        this.kind = defaultIndex;
        fragment = directoryFragmentTwo2;
    }
}
