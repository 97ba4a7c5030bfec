package com.miui.home.launcher;

/**
 * A change of a widget's visibility that its bound app may be told of through the security
 * service (MaMlWidgetUtilities.tryUpdateMaMlWidgetVisibility): its name as the service hears it,
 * the bind action the widget must have declared for it, and whether the widget is visible after it.
 */
public class WidgetPermissionAction {
    public final String name;
    public final String bindAction;
    public final boolean visible;

    public WidgetPermissionAction(String name, String bindAction, boolean visible) {
        this.name = name;
        this.bindAction = bindAction;
        this.visible = visible;
    }

    @Override
    public String toString() {
        return name + "(" + bindAction + (visible ? ", visible)" : ", hidden)");
    }
}
