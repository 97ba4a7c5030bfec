package io.branch.search;

/**
 * Why a search on the device itself gave no result: the cases are its subclasses (an empty
 * query, a database not ready or corrupt, the user opted out, a cancelled or unknown failure).
 * internalMessage says it for the logs.
 */
public abstract class BranchLocalError {
    public final String internalMessage;

    public BranchLocalError() {
        this.internalMessage = getClass().getSimpleName();
    }

    public BranchLocalError(String message) {
        this.internalMessage = message;
    }

    @Override
    public String toString() {
        return internalMessage;
    }

    /** Tracking is off, so the search does not run. */
    public static final class OptedOut extends BranchLocalError {
        public OptedOut() {
            super("The user has opted out of tracking");
        }
    }

    /** A failure with nothing more known. */
    public static final class Unknown extends BranchLocalError {
        public Unknown() {
            super();
        }
    }

    /** The request was cancelled, or ran out of time, before it had a result. */
    public static final class WasCancelled extends BranchLocalError {
        public WasCancelled() {
            super();
        }
    }
}
