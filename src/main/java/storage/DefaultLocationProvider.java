/*
 * Item provider whose items are the shared DefaultItems instance; creating it also calls
 * initialize on the given StorageService.
 */
package storage;

import store.StorageService;

import util.DefaultItems;

public final class DefaultLocationProvider implements ItemProvider {
    public final Iterable<Object> items;

    public DefaultLocationProvider(StorageService storageManager) {
        DefaultItems defaultItems = DefaultItems.INSTANCE;
        this.items = defaultItems;
        storageManager.initialize();
    }
}
