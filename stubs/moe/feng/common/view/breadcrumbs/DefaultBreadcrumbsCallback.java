// Stand-in for the BreadcrumbsView library's DefaultBreadcrumbsCallback (moe.feng BreadcrumbsView is served by no registry here).
package moe.feng.common.view.breadcrumbs;

import java.util.List;

import moe.feng.common.view.breadcrumbs.model.BreadcrumbItem;
import moe.feng.common.view.breadcrumbs.model.IBreadcrumbItem;

/** A callback whose handling of a crumb tap can be overridden, e.g. to refuse it. */
public abstract class DefaultBreadcrumbsCallback<T extends IBreadcrumbItem<?>> implements BreadcrumbsCallback<T> {
    /** A crumb was tapped: the crumbs after it are removed, then onNavigateBack is called. */
    @SuppressWarnings("unchecked")
    public void onItemClick(BreadcrumbsView view, int position) {
        List<BreadcrumbItem> items = view.getItems();
        items.subList(position + 1, items.size()).clear();
        onNavigateBack((T) items.get(position), position);
    }
}
