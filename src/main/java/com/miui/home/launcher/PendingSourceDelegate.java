/*
 * Keeps the set of pending items for a PendingSource. Items that are equal by equals and hashCode
 * are stored only once, and removing an absent item does nothing.
 */
package com.miui.home.launcher;

import java.util.HashSet;

public class PendingSourceDelegate implements PendingSource {
    HashSet<PendingItem> mItemInfoSet = new HashSet<>();

    public void addPendingItem(PendingItem itemInfo) {
        mItemInfoSet.add(itemInfo);
    }

    @Override
    public HashSet<PendingItem> getPendingItems() {
        // Returns a shallow copy, so callers can loop over it while items are added to or removed
        // from the live set.
        return (HashSet<PendingItem>) mItemInfoSet.clone();
    }

    @Override
    public boolean isPendingItemsEmtpy() {
        return mItemInfoSet.isEmpty();
    }

    @Override
    public void removePendingItem(PendingItem itemInfo) {
        mItemInfoSet.remove(itemInfo);
    }
}
