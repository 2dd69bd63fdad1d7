// Stand-in for the BreadcrumbsView library's IBreadcrumbItem (moe.feng BreadcrumbsView is served by no registry here).
package moe.feng.common.view.breadcrumbs.model;

/** One crumb of a breadcrumbs bar: the bar shows its selected item. */
public interface IBreadcrumbItem<E> {
    E getSelectedItem();
}
