package io.branch.search;

import java.util.Map;

/**
 * What a {@link ResultObserver} works with: the manager whose executor it writes on, the
 * pending items the records go to, and the table (the key of its entry) whose records it
 * watches.
 */
public class ObserverHolder {
    public final SQLiteManager manager;
    public final ItemsSupplier pendingItems;
    public final Map.Entry<TableType, ?> key;

    public ObserverHolder(SQLiteManager manager, ItemsSupplier pendingItems, Map.Entry<TableType, ?> key) {
        this.manager = manager;
        this.pendingItems = pendingItems;
        this.key = key;
    }
}
