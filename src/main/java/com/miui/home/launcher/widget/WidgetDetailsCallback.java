/*
 * Reports two clicks: a plain button press, and a jump naming a package, activity, view and
 * drawable.
 */
package com.miui.home.launcher.widget;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface WidgetDetailsCallback {

    void onButtonClick();

    void onJumpClick(String packageName, String activityName, View textView, Drawable drawable);
}
