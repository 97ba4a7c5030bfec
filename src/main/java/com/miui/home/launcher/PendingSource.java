package com.miui.home.launcher;

import java.util.HashSet;

/**
 * Something that keeps items waiting for their turn (PendingSourceDelegate holds them in a set):
 * items are taken out one by one, and the ones still waiting can be listed.
 */
public interface PendingSource {
    /** The items waiting now, as a copy the caller may go through while items come and go. */
    HashSet<PendingItem> getPendingItems();

    boolean isPendingItemsEmtpy();

    void removePendingItem(PendingItem item);
}
