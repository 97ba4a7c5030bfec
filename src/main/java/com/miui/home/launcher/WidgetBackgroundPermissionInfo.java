/*
 * Parses the comma-separated actions and permissions that a widget resource binds to one app
 * package, and returns them as lists with that package name. Callers obtain instances only through
 * the two create factories, which return null instead of building from missing values. The
 * resource-based factory pulls the three fields out of a MamlResource and hands them to the
 * string-based one, which validates them before calling the private constructor.
 */
package com.miui.home.launcher;

import android.text.TextUtils;
import android.util.Log;

import com.miui.maml.widget.edit.MamlResource;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class WidgetBackgroundPermissionInfo {
    private final String mPackageName;
    private final List<String> mPermissions;
    private final List<String> mActions;
    public String bindApp;
    public String bindAction;
    public String bindAppPermission;

    private WidgetBackgroundPermissionInfo(String bindApp, String bindAction, String bindAppPermission) {
        this.bindApp = bindApp;
        this.bindAction = bindAction;
        this.bindAppPermission = bindAppPermission;
        this.mPackageName = bindApp;
        // Copies into a LinkedList because the list from Arrays.asList cannot grow or shrink.
        // Items are not trimmed, so "a, b" yields "a" and " b"; trailing empty items are dropped
        // by split, so "a,b," yields two entries.
        this.mActions = new LinkedList<>(Arrays.asList(bindAction.split(",")));
        // Split the same way as the actions; the permission list is not matched to the action list
        // by position or length.
        this.mPermissions = new LinkedList<>(Arrays.asList(bindAppPermission.split(",")));
        Log.i("WidgetBackgroundPermissionInfo", "bindApp=" + bindApp + " bindAction=" + bindAction + " bindPermission=" + bindAppPermission);
    }

    /**
     * A null resource is logged and returns null, the same result that callers get for incomplete
     * fields.
     */
    public static WidgetBackgroundPermissionInfo create(MamlResource resource) {
        if (resource == null) {
            Log.w("WidgetBackgroundPermissionInfo", "create: resource is null");
            return null;
        }
        return create(resource.getBindApp(), resource.getBindAction(), resource.getBindAppPermission());
    }

    public static WidgetBackgroundPermissionInfo create(String bindApp, String bindAction, String bindAppPermission) {
        // Rejecting null or empty values here ensures the constructor never calls split on null;
        // any one missing field is enough to return null.
        if (TextUtils.isEmpty(bindApp) || TextUtils.isEmpty(bindAction) || TextUtils.isEmpty(bindAppPermission)) {
            Log.w("WidgetBackgroundPermissionInfo", "create: bindApp=" + bindApp + " bindAction=" + bindAction + " bindAppPermission=" + bindAppPermission);
            return null;
        }
        return new WidgetBackgroundPermissionInfo(bindApp, bindAction, bindAppPermission);
    }

    public List<String> getActions() {
        return this.mActions;
    }

    public String getPackageName() {
        return this.mPackageName;
    }

    public List<String> getPermissions() {
        return this.mPermissions;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("pkg:");
        sb.append(this.mPackageName);
        sb.append(",action:");
        sb.append(this.mActions);
        sb.append("permission:");
        sb.append(this.mPermissions);
        return sb.toString();
    }
}
