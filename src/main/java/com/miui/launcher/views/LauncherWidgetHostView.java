package com.miui.launcher.views;

import android.appwidget.AppWidgetHostView;
import android.content.Context;

/**
 * A widget view outside the launcher's widget host: it shows the remote views it is given (a
 * widget's preview layout in the widget list) and hears no updates.
 */
public class LauncherWidgetHostView extends AppWidgetHostView {
    public LauncherWidgetHostView(Context context) {
        super(context);
    }
}
