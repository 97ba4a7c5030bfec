package io.branch.search;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * A no-arg function that returns the {@link Item}s of the
 * owning {@link ItemStore}.
 */
public class ItemsSupplier implements Function0 {
    public final ItemStore owner;

    public ItemsSupplier(ItemStore owner) {
        this.owner = owner;
    }

    /**
     * Implements {@link Function0#invoke()} by delegating to {@link #getItems()}.
     *
     * @return the {@link List} of {@link Item}s from the owning {@link ItemStore}.
     */
    @Override
    public Object invoke() {
        return getItems();
    }

    /**
     * Every call goes to owner.loadItems(), and nothing is cached here.
     */
    public List<Item> getItems() {
        return owner.loadItems();
    }
}
