package com.miui.home.launcher.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.os.UserHandle;

import java.util.Objects;

/**
 * An activity in one user profile: the same component in two profiles gives two different keys.
 */
public class ComponentKey {
    public final ComponentName componentName;
    public final UserHandle user;

    public ComponentKey(ComponentName componentName, UserHandle user) {
        this.componentName = componentName;
        this.user = user;
    }

    public static ComponentKey from(LauncherActivityInfo info) {
        return new ComponentKey(info.getComponentName(), info.getUser());
    }

    /** The key as text: the flattened component, then "#" and the user's serial number. */
    public String flattenToString(Context context) {
        long serial = context.getSystemService(android.os.UserManager.class).getSerialNumberForUser(user);
        return componentName.flattenToString() + "#" + serial;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ComponentKey)) {
            return false;
        }
        ComponentKey other = (ComponentKey) o;
        return Objects.equals(componentName, other.componentName) && Objects.equals(user, other.user);
    }

    @Override
    public int hashCode() {
        return Objects.hash(componentName, user);
    }
}
