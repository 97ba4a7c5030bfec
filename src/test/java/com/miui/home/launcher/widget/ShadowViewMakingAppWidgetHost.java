package com.miui.home.launcher.widget;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAppWidgetHost;
import org.robolectric.util.ReflectionHelpers;

/**
 * A widget host that makes its views as the platform's does: through the host's onCreateView,
 * showing the provider's initial layout until the provider sends its views (Robolectric's own
 * host makes plain views).
 */
@Implements(AppWidgetHost.class)
public class ShadowViewMakingAppWidgetHost extends ShadowAppWidgetHost {
    @RealObject
    private AppWidgetHost mHost;

    @Override
    @Implementation
    protected AppWidgetHostView createView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        AppWidgetHostView view = ReflectionHelpers.callInstanceMethod(AppWidgetHost.class, mHost, "onCreateView",
                ReflectionHelpers.ClassParameter.from(Context.class, context),
                ReflectionHelpers.ClassParameter.from(int.class, appWidgetId),
                ReflectionHelpers.ClassParameter.from(AppWidgetProviderInfo.class, appWidget));
        view.setAppWidget(appWidgetId, appWidget);
        if (appWidget.initialLayout != 0) {
            view.updateAppWidget(new RemoteViews(context.getPackageName(), appWidget.initialLayout));
        }
        return view;
    }
}
