package com.miui.home.launcher.interfaces;

/**
 * A view the loading animation after unlock (user present) may leave alone.
 */
public interface UserPresentLoadingAnimIgnore {
    /** The loading animation skips this view. */
    boolean needIgnore();
}
