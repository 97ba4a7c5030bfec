/*
 * Adds no members of its own and only extends SimpleQueue under a separate type.
 */
package io.reactivex.internal.fuseable;

public interface SimplePlainQueue<T> extends SimpleQueue<T> { }
