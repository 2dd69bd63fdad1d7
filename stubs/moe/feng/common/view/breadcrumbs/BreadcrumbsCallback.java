// Stand-in for the BreadcrumbsView library's BreadcrumbsCallback (moe.feng BreadcrumbsView is served by no registry here).
package moe.feng.common.view.breadcrumbs;

import moe.feng.common.view.breadcrumbs.model.IBreadcrumbItem;

/** Told what the user chose in a breadcrumbs bar. */
public interface BreadcrumbsCallback<T extends IBreadcrumbItem<?>> {
    /** The crumb at position was tapped; the crumbs after it are already gone. */
    void onNavigateBack(T item, int position);

    /** The crumb at position now has another item selected. */
    void onNavigateNewLocation(T item, int position);
}
