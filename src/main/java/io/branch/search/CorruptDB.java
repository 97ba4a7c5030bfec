/*
 * A distinct InvalidDB subtype built with no message, so catch blocks can match it alone.
 */
package io.branch.search;

public final class CorruptDB extends InvalidDB {
    public CorruptDB() {
        super();
    }
}
