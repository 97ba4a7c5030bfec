package io.branch.search;

import android.content.Context;

/**
 * Handles the launch of deep views.
 *
 * If you implement this interface, you can specify what will happen when the user taps a deep view
 * result.
 *
 * By default {@link #DEFAULT} is used.
 */
public interface IBranchDeepViewHandler {
    /**
     * The default {@link IBranchDeepViewHandler} implementation.
     */
    IBranchDeepViewHandler DEFAULT = new IBranchDeepViewHandler$Default();

    /**
     * Called when a deep view result is tapped on.
     *
     * @param context current context.
     * @param data the deep view to launch.
     * @return true if the deep view was launched.
     */
    boolean launchDeepView(Context context, BranchDeepViewFragment data);
}
