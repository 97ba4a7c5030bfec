package android.provider;

import android.content.ContentResolver;
import android.content.Context;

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

        public static boolean getBooleanForUser(ContentResolver resolver, String name, boolean defaultValue, int userId) {
            return Settings.System.getIntForUser(resolver, name, defaultValue ? 1 : 0, userId) != 0;
        }

        public static boolean putBooleanForUser(ContentResolver resolver, String name, boolean value, int userId) {
            return Settings.System.putIntForUser(resolver, name, value ? 1 : 0, userId);
        }

        public static String getString(ContentResolver resolver, String name) {
            return Settings.System.getString(resolver, name);
        }

        public static boolean putString(ContentResolver resolver, String name, String value) {
            return Settings.System.putString(resolver, name, value);
        }
    }

    /** Helpers over Settings.Global; booleans are stored as 1 / 0. */
    public static final class Global {
        public static boolean getBoolean(ContentResolver resolver, String name) {
            return Settings.Global.getInt(resolver, name, 0) != 0;
        }

        public static boolean putBoolean(ContentResolver resolver, String name, boolean value) {
            return Settings.Global.putInt(resolver, name, value ? 1 : 0);
        }
    }

    /** Helpers over Settings.Secure; booleans are stored as 1 / 0. */
    public static final class Secure {
        public static boolean getBoolean(ContentResolver resolver, String name, boolean defaultValue) {
            return Settings.Secure.getInt(resolver, name, defaultValue ? 1 : 0) != 0;
        }
    }

    /**
     * The values the platform's cloud pushes per module; here they are kept in Settings.Global
     * under "cloud_data_<module>_<key>", where a test or a tool can put them.
     */
    public static final class SettingsCloudData {
        private static String name(String moduleName, String key) {
            return "cloud_data_" + moduleName + "_" + key;
        }

        public static boolean getCloudDataBoolean(ContentResolver resolver, String moduleName, String key, boolean defaultValue) {
            String value = Settings.Global.getString(resolver, name(moduleName, key));
            return value == null ? defaultValue : Boolean.parseBoolean(value);
        }

        public static long getCloudDataLong(ContentResolver resolver, String moduleName, String key, long defaultValue) {
            return Settings.Global.getLong(resolver, name(moduleName, key), defaultValue);
        }

        public static String getCloudDataString(ContentResolver resolver, String moduleName, String key, String defaultValue) {
            String value = Settings.Global.getString(resolver, name(moduleName, key));
            return value == null ? defaultValue : value;
        }
    }

    /** The pressure-touch switch, kept in Settings.System "force_touch_enable". */
    public static final class ForceTouch {
        public static boolean isEnabled(Context context) {
            return Settings.System.getInt(context.getContentResolver(), "force_touch_enable", 0) != 0;
        }
    }
}
