package com.miui.home.launcher.util;

import android.content.Context;
import android.content.Intent;

/**
 * Intents that open a page of the system Settings app or of the input settings app.
 */
public class SettingsIntentUtil {
    /** The app with the button-shortcut and button-disabling screens. */
    public static final String INPUT_SETTINGS_PACKAGE = "com.miui.miinput";
    private static final String SETTINGS_PACKAGE = "com.android.settings";
    /** The Settings activity that shows any of its pages (fragments) by class name. */
    private static final String SUB_SETTINGS = "com.android.settings.SubSettings";
    private static final String EXTRA_SHOW_FRAGMENT = ":settings:show_fragment";
    private static final String EXTRA_SHOW_FRAGMENT_TITLE = ":settings:show_fragment_title";

    /** Opens the Settings page of the given fragment class, titled by titleResId. */
    public static Intent getMiuiSettingsIntent(String fragmentClassName, int titleResId, Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName(SETTINGS_PACKAGE, SUB_SETTINGS);
        intent.putExtra(EXTRA_SHOW_FRAGMENT, fragmentClassName);
        intent.putExtra(EXTRA_SHOW_FRAGMENT_TITLE, context.getString(titleResId));
        return intent;
    }

    /** Opens the given activity of the input settings app, titled by titleResId. */
    public static Intent getMiuiInputSettingsIntent(String activityClassName, int titleResId, Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName(INPUT_SETTINGS_PACKAGE, activityClassName);
        intent.putExtra(EXTRA_SHOW_FRAGMENT_TITLE, context.getString(titleResId));
        return intent;
    }
}
