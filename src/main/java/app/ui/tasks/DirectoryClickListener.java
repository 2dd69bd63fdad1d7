/*
 * Click handler for DirectoryFragmentTwo whose kind picks the action. Kind 0 resets browsing to
 * the external storage root and reloads it. Any other kind dismisses the fragment's dialog2.
 */
package app.ui.tasks;

import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;

import moe.feng.common.view.breadcrumbs.BreadcrumbsView;
import moe.feng.common.view.breadcrumbs.model.BreadcrumbItem;
import kotlin.jvm.internal.Intrinsics;

public final class DirectoryClickListener implements View.OnClickListener {

    public final int kind;

    public final DirectoryFragmentTwo fragment;

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0: {
                DirectoryFragmentTwo directoryFragmentTwo = fragment;
                DirectoryFragmentTwo.Companion companion = DirectoryFragmentTwo.Companion;
                Intrinsics.checkNotNullParameter(directoryFragmentTwo, "this$0");
                BreadcrumbsView breadcrumbsView = directoryFragmentTwo.breadcrumbs;
                Intrinsics.checkNotNull(breadcrumbsView);
                // Clearing before adding leaves exactly one breadcrumb, the root label, however
                // deep the trail was.
                breadcrumbsView.getItems().clear();
                // currentPath is set before loadPathInfo so that the reload below reads the new
                // root path.
                directoryFragmentTwo.currentPath = Environment.getExternalStorageDirectory().getPath();
                Intrinsics.checkNotNull(breadcrumbsView);
                breadcrumbsView.addItem(BreadcrumbItem.createSimpleItem("Internal storage"));
                String str = directoryFragmentTwo.currentPath;
                Intrinsics.checkNotNull(str);
                directoryFragmentTwo.loadPathInfo(str, false, false);
                return;
            }
            default: {
                DirectoryFragmentTwo directoryFragmentTwo3 = fragment;
                DirectoryFragmentTwo.Companion companion3 = DirectoryFragmentTwo.Companion;
                Intrinsics.checkNotNullParameter(directoryFragmentTwo3, "this$0");
                AlertDialog oVar = directoryFragmentTwo3.dialog2;
                // dialog2 must already exist; a null dialog fails this check with an exception
                // instead of being skipped.
                Intrinsics.checkNotNull(oVar);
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
