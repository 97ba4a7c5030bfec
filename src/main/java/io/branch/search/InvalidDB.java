package io.branch.search;

/**
 * The local database can't be searched (not ready yet, or corrupt).
 */
public abstract class InvalidDB extends BranchLocalError {
    public InvalidDB() {
        super();
    }

    public InvalidDB(String message) {
        super(message);
    }
}
