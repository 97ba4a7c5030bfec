/*
 * Static helpers over Settings.System that find their own Context. getCon uses reflection to reach
 * the initial Application through AppGlobals and derives a context for the "android" package. That
 * context and its ContentResolver are cached in static fields on first use. Every get and put
 * wrapper goes through getCR, so whichever runs first triggers the lookup. getAnimId uses the same
 * context to swap an animation id for a themed variant named by the "system_animation" setting.
 */
package com.pelmelio;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;

public final class mods {
    private static ContentResolver contentResolver;
    private static Context context;

    private static Context createContext() {
        Context context = null;
        try {
            // getInitialApplication is static, so reflection ignores the new Object() passed as
            // the target.
            Object invoke = Class.forName("android.app.AppGlobals").getMethod("getInitialApplication").invoke(new Object());
            if (invoke instanceof Application) {
                // Flag 2 is Context.CONTEXT_IGNORE_SECURITY.
                context = ((Application) invoke).createPackageContext("android", 2);
            }
        } catch (ClassNotFoundException e) {
            Log.d("myapp", "No find AppGlobals.class");
        } catch (NoSuchMethodException e) {
            Log.d("myapp", "No find getInitialApplication method ");
        } catch (IllegalAccessException e) {
            Log.d("myapp", "No invoke metod ");
        } catch (InvocationTargetException e) {
            Log.d("myapp", "No invoke metod ");
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("myapp", "CreateContext error");
        }
        // Null comes back when any step fails or the result is not an Application. getCon does not
        // cache null, so its next call tries again.
        return context;
    }

    public static int getAnimId(int i) {
        String stringofSettings = getStringofSettings("system_animation");
        // An unset value or "stock" keeps the original id.
        if (stringofSettings == null || stringofSettings.equals("stock")) {
            return i;
        }
        Resources resources = getCon().getResources();
        String resourceName = resources.getResourceName(i);
        if (resourceName == null) {
            return i;
        }
        // Full names look like "android:anim/fade_in", and the text after the slash is the entry
        // name. A result of 0 or less means there is no usable type part.
        int indexOf = resourceName.indexOf("/");
        if (indexOf <= 0) {
            return i;
        }
        int identifier;
        String substring = resourceName.substring(indexOf + 1, resourceName.length());
        // look up the themed variant "<theme>_<name>" of the same animation
        identifier = resources.getIdentifier(stringofSettings + "_" + substring, "anim", "android");
        // With the theme "foo" and the entry "fade_in", the lookup is "foo_fade_in". getIdentifier
        // returns 0 when that resource does not exist, so the stock id is kept.
        return identifier == 0 ? i : identifier;
    }

    public static boolean getBoolofSettings(String str) {
        return Settings.System.getInt(getCR(), str, 0) == 1;
    }

    /**
     * Only a stored 1 counts as true, so the default i gives true only when it is 1.
     */
    public static boolean getBoolofSettings(String str, int i) {
        return Settings.System.getInt(getCR(), str, i) == 1;
    }

    /**
     * Cached after the first call, so later settings calls skip the context lookup.
     */
    private static ContentResolver getCR() {
        if (contentResolver == null) {
            contentResolver = getCon().getContentResolver();
        }
        return contentResolver;
    }

    public static Context getCon() {
        if (context == null) {
            context = createContext();
        }
        return context;
    }

    public static int getInt(String str) {
        return Settings.System.getInt(getCR(), str, 0);
    }

    public static int getIntofSettings(String str, int i) {
        return Settings.System.getInt(getCR(), str, i);
    }

    /**
     * i2 is the user handle, so this reads that user's value rather than the caller's.
     */
    public static int getIntofSettingsForUser(String str, int i, int i2) {
        return Settings.System.getIntForUser(getCR(), str, i, i2);
    }

    public static int getIntofSettingss(String str) {
        return Settings.System.getInt(getCR(), str, 0);
    }

    public static long getLongofSettings(String str) {
        return Settings.System.getLong(getCR(), str, 0L);
    }

    public static long getLongofSettings(String str, long j) {
        return Settings.System.getLong(getCR(), str, j);
    }

    public static String getStringofSettings(String str) {
        return Settings.System.getString(getCR(), str);
    }

    /**
     * str2 is used only when the key is absent (null), not when it holds an empty string.
     */
    public static String getStringofSettings(String str, String str2) {
        String string = Settings.System.getString(getCR(), str);
        return string == null ? str2 : string;
    }

    /**
     * Booleans are stored as 1 or 0 to match getBoolofSettings.
     */
    public static void putBoolinSettings(String str, boolean z) {
        Settings.System.putInt(getCR(), str, z ? 1 : 0);
    }

    public static void putIntinSettings(String str, int i) {
        Settings.System.putInt(getCR(), str, i);
    }

    public static void putLonginSettings(String str, long j) {
        Settings.System.putLong(getCR(), str, j);
    }

    public static void putStringinSettings(String str, String str2) {
        Settings.System.putString(getCR(), str, str2);
    }
}
