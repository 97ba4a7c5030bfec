package com.miui.home.launcher.maml;

/**
 * Wraps the widget view's replaceHostView call so it can be posted or
 * scheduled as a Runnable.
 */
public final class MaMlWidgetViewRequestUpdateRunnable implements Runnable {
    private final MaMlWidgetView widgetView;

    public MaMlWidgetViewRequestUpdateRunnable(MaMlWidgetView maMlWidgetView) {
        this.widgetView = maMlWidgetView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.widgetView.replaceHostView();
    }
}
