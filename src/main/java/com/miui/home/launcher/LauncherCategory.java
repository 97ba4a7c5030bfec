package com.miui.home.launcher;

import android.text.TextUtils;

import java.util.Collection;

/**
 * Helpers of the app categories that Category (its table's static helpers) uses.
 */
public class LauncherCategory {
    /** The ids as a comma-separated list for an IN (...) selection. */
    static String _access$000(Collection<Integer> categoryIds) {
        return TextUtils.join(",", categoryIds);
    }
}
