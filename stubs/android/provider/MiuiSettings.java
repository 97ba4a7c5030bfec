package android.provider;

import android.content.ContentResolver;

/**
 * Stand-in for the platform's android.provider.MiuiSettings: typed helpers over the settings
 * tables of android.provider.Settings, under the keys the callers pass.
 */
public final class MiuiSettings {

    /** Helpers over Settings.System; booleans are stored as 1 / 0. */
    public static final class System {
        public static boolean getBoolean(ContentResolver resolver, String name, boolean defaultValue) {
            return Settings.System.getInt(resolver, name, defaultValue ? 1 : 0) != 0;
        }

        public static boolean putBoolean(ContentResolver resolver, String name, boolean value) {
            return Settings.System.putInt(resolver, name, value ? 1 : 0);
        }
    }
}
