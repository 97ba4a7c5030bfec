package com.miui.home.settings.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The settings screens' check box row: AndroidX's CheckBoxPreference, named in the screens' XML
 * under the app's own package.
 */
public class CheckBoxPreference extends androidx.preference.CheckBoxPreference {
    public CheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
