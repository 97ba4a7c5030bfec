/*
 * A distinct InvalidDB subtype whose message is passed straight to the parent.
 */
package io.branch.search;

public final class DBNotReady extends InvalidDB {
    public DBNotReady(String message) {
        super(message);
    }
}
