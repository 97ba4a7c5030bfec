/*
 * Reads secure system settings through the context's content resolver, falling back to a caller
 * default and logging under "SettingsCompat" whenever the lookup throws.
 */
package com.market.sdk.utils;

import android.content.ContentResolver;
import android.content.Context;

public class Secure {
    /**
     * A missing or unreadable setting reads as 0 here, so it yields false; any nonzero value, not
     * just 1, yields true.
     */
    public static boolean getBoolean(Context context, String name) {
        int value = getInt(context, name, 0);
        return value != 0;
    }

    public static int getInt(Context context, String name, int defaultValue) {
        try {
            // This overload takes no default, so an unset name throws and control reaches the
            // fallback below.
            return android.provider.Settings.Secure.getInt(context.getContentResolver(), name);
        } catch (Exception e) {
            Log.w("SettingsCompat", e.toString());
        }
        return defaultValue;
    }

    // Settings.Secure.getIntForUser is a hidden API, so it is called through reflection
    public static int getIntForUser(Context context, String name, int defaultValue, int userHandle) {
        try {
            Integer result = (Integer) ReflectUtils.invokeObject(android.provider.Settings.Secure.class,
                    android.provider.Settings.Secure.class, "getIntForUser",
                    ReflectUtils.getMethodSignature(Integer.TYPE,
                            new Class[]{ContentResolver.class, String.class, Integer.TYPE, Integer.TYPE}),
                    new Object[]{context.getContentResolver(), name, Integer.valueOf(defaultValue), Integer.valueOf(userHandle)});
            // A null reply from the reflective call also ends in defaultValue.
            if (result != null) {
                return result.intValue();
            }
        } catch (Exception e) {
            Log.w("SettingsCompat", e.toString());
        }
        return defaultValue;
    }

    public static String getString(Context context, String name, String defaultValue) {
        try {
            // defaultValue is returned only when this call throws; an absent setting returns
            // whatever getString itself gives back.
            return android.provider.Settings.Secure.getString(context.getContentResolver(), name);
        } catch (Exception e) {
            Log.w("SettingsCompat", e.toString());
            return defaultValue;
        }
    }
}
