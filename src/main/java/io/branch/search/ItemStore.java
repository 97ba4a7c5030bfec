package io.branch.search;

import java.util.List;

/**
 * Keeps items and gives them out, loaded afresh on each ask ({@link ItemsSupplier} hands them
 * on).
 */
public interface ItemStore {
    List<Item> loadItems();
}
