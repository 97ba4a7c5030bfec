/*
 * A distinct BranchLocalError subtype built with no message, so it can be matched alone.
 */
package io.branch.search;

public final class Unknown extends BranchLocalError {
    public Unknown() {
        super();
    }
}
