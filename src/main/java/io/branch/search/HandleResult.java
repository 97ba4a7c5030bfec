package io.branch.search;

import androidx.annotation.Nullable;

/**
 * What a {@link LinkAction} did with a link result: handled (and by which action) or not.
 */
public final class HandleResult {
    private static final HandleResult UNHANDLED = new HandleResult(false, null);

    public final boolean isHandled;
    /** The action that handled the result; null when unhandled. */
    @Nullable
    public final LinkAction action;

    private HandleResult(boolean isHandled, @Nullable LinkAction action) {
        this.isHandled = isHandled;
        this.action = action;
    }

    public static HandleResult handled(LinkAction action) {
        return new HandleResult(true, action);
    }

    public static HandleResult unhandled() {
        return UNHANDLED;
    }
}
