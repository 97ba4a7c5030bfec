package io.branch.search;

/**
 * Something an {@link ItemStore} keeps; the SDK's one kind is the {@link PendingItem}.
 */
public interface Item {
}
