/*
 * Handles taps on the copy/move screen's breadcrumb bar. Tapping an earlier crumb rebuilds the
 * fragment's breadcrumbPath up to that position and then navigates the fragment there.
 */
package app.ui.tasks;

import fileextractor.unzip.archiver.rarfile.ui.fragments.CopyMoveFragment;

import kotlin.jvm.internal.Intrinsics;
import moe.feng.common.view.breadcrumbs.DefaultBreadcrumbsCallback;
import moe.feng.common.view.breadcrumbs.model.BreadcrumbItem;

public final class CopyMoveItemCallback extends DefaultBreadcrumbsCallback<BreadcrumbItem> {

    public final CopyMoveFragment fragment;

    public CopyMoveItemCallback(CopyMoveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNavigateBack(BreadcrumbItem item, int position) {
        CopyMoveFragment owner = this.fragment;
        // The path is stored on the fragment before navigateTo reads it back. A null result from
        // buildPathUpTo makes checkNotNull throw.
        owner.breadcrumbPath = owner.buildPathUpTo(position);
        owner = this.fragment;
        String path = owner.breadcrumbPath;
        Intrinsics.checkNotNull(path);
        owner.navigateTo(path);
    }

    @Override
    public void onNavigateNewLocation(BreadcrumbItem item, int position) {
        // Nothing to do here.
    }

}
