package com.mi.globallauncher.local;

/**
 * Told when one of the search mask's frequently used apps is tapped; the listener opens it.
 */
public interface FrequentUsedAppClickListener {
    void onFrequentUsedAppClick(FrequentUsedAppInfo info);
}
