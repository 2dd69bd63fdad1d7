// Stand-in for the BreadcrumbsView library's BreadcrumbItem (moe.feng BreadcrumbsView is served by no registry here).
package moe.feng.common.view.breadcrumbs.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A crumb holding a list of names, one of which is selected and shown. */
public class BreadcrumbItem implements IBreadcrumbItem<String> {
    private final List<String> items;
    private int selectedIndex;

    /** Keeps a copy of items, so later changes to the caller's list don't change this crumb. */
    public BreadcrumbItem(List<String> items) {
        if (items == null || items.isEmpty()) {
            throw new IllegalArgumentException("A breadcrumb needs at least one item");
        }
        this.items = new ArrayList<>(items);
        this.selectedIndex = 0;
    }

    public static BreadcrumbItem createSimpleItem(String title) {
        return new BreadcrumbItem(Collections.singletonList(title));
    }

    public List<String> getItems() {
        return items;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public String getSelectedItem() {
        return items.get(selectedIndex);
    }

    /** Selects item, which must be one of this crumb's items. */
    public void setSelectedItem(String item) {
        int index = items.indexOf(item);
        if (index < 0) {
            throw new IllegalArgumentException("Not an item of this breadcrumb: " + item);
        }
        selectedIndex = index;
    }
}
