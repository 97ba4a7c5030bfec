package io.branch.search;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.UserHandle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains utility methods.
 */
public class Util {
    /**
     * Cache for getCountryCode. Once it is non-empty, telephony is not queried again. Any caller
     * can overwrite it.
     */
    public static String countryCode;

    /**
     * Retrieves the Branch api key from the app meta-data.
     *
     * @param context current context
     * @return the key or null if it couldn't be found.
     */
    public static String getBranchKey(Context context) {
        if (context == null) return null;

        String key = null;
        try {
            PackageManager manager = context.getPackageManager();
            ApplicationInfo info = manager.getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // The test key entry is used only when it exists and TestMode is true. Otherwise
                // the live key name is used, and its getString returns null if that entry is
                // absent.
                if (info.metaData.containsKey("io.branch.sdk.BranchTestKey") &&
                        info.metaData.getBoolean("io.branch.sdk.TestMode")) {
                    key = "io.branch.sdk.BranchTestKey";
                } else {
                    key = "io.branch.sdk.BranchKey";
                }

                if ("io.branch.sdk.BranchTestKey".equals(key)) {
                    // This throw is caught below, so selecting the test key ends with a logged
                    // error and a null result.
                    throw new RuntimeException("Branch test key is used in release environment." +
                            " Please switch to the live key.");
                }

                // From here on, key holds the meta-data value instead of the entry name.
                key = info.metaData.getString(key);
            }
        } catch (Exception e) {
            BranchLogger.logException("Util.fetchBranchKey", e);
            key = null;
        }

        return key;
    }

    /**
     * SHA256 - helper method to compute the SHA256 Hex value of an input String.
     *
     * @param input String value to be hashed.
     * @return String value with the hex encoded.
     */
    public static String sha256Hex(String input) {
        // input must not be null, because getBytes is called outside the catch. Only
        // NoSuchAlgorithmException is turned into an empty result.
        try {
            MessageDigest md = MessageDigest.getInstance("SHA256");
            md.update(input.getBytes());
            byte byteData[] = md.digest();
            StringBuilder sb = new StringBuilder();
            // Adding 0x100 gives every byte three hex digits, and the leading 1 is dropped, for
            // example 0x0a becomes "10a" and then "0a". The result is 64 lowercase characters.
            for (byte aByteData : byteData) {
                // This turns byteData into a hex string
                sb.append(Integer.toString(
                        (aByteData & 0xff) + 0x100, 16).substring(1));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            BranchLogger.logException("Util.sha256Hex", e);
            return "";
        }
    }

    /**
     * Helper method to unwrap a JSONObject string if there is one, or return an empty string (no null).
     *
     * @param container the container object.
     * @param key the key to get the string from, if any.
     * @return the string that was unwrapped from the object,
     *         or if it was null, or there wasn't one, an empty string.
     */
    public static String optStringOrEmpty(JSONObject container, String key) {
        // isNull is true for a missing key and for JSONObject.NULL. This keeps optString from
        // returning the text "null".
        return container.isNull(key) ? "" : container.optString(key, "");
    }

    /**
     * Copies the input objects without any null values.
     *
     * @param json the json object.
     * @return the filtered json copy.
     */
    public static JSONObject copyWithoutNulls(JSONObject json) throws JSONException {
        // Shallow copy: nested objects and arrays are shared with the input.
        JSONObject result = new JSONObject();
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            String key = it.next();
            Object value = json.opt(key);
            if (value != null && value != JSONObject.NULL) {
                result.put(key, value);
            }
        }
        return result;
    }

    /**
     * Indicates whether the app identified by package / user is installed.
     *
     * @param packageName package name.
     * @param user user handle.
     * @param context context.
     * @return true if the package was found for the given user.
     */
    public static boolean isAppAvailable(
            Context context,
            String packageName,
            UserHandle user) {
        // Without a user, this falls back to a PackageManager lookup for the calling user. With a
        // user, the app counts only if it has at least one launcher activity for that user.
        if (user == null) {
            return isAppInstalled(context, packageName);
        } else {
            LauncherApps launcherApps = context.getSystemService(LauncherApps.class);
            return !launcherApps.getActivityList(packageName, user).isEmpty();
        }
    }

    /**
     * Gets the current locale.
     * The country of this locale might differ from the country of the SIM.
     *
     * @param context the current context.
     * @return the locale.
     */
    public static Locale getLocale(Context context) {
        // getLocales exists from API 24. Entry 0 is the user's top preference.
        @SuppressWarnings("deprecation") Locale res =
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? context.getResources()
                .getConfiguration().getLocales().get(0) : context.getResources()
                .getConfiguration().locale;
        return res;
    }

    /**
     * Safely opens an app, including displaying the app details when its app launcher activity
     * can't be started.
     *
     * @param context the current context.
     * @param packageName the app package.
     * @param user the user handle.
     * @return true if the app was launched.
     */
    public static boolean openApp(
            Context context,
            String packageName,
            UserHandle user) {
        if (TextUtils.isEmpty(packageName)) return false;
        LauncherApps launcherApps = context.getSystemService(LauncherApps.class);
        if (launcherApps == null) {
            BranchLogger.logMessage("Util.openApp", "launcherApps == null, should never happen");
            return false;
        }

        LauncherActivityInfo launcherActivityInfo = null;
        try {
            // Pick the app's launcher activity
            launcherActivityInfo = ActivityListUtil.pickActivity(
                    launcherApps.getActivityList(packageName, user));
            // Attempt to start the app by launching its activity
            launcherApps.startMainActivity(
                    launcherActivityInfo.getComponentName(), user, null, null);
            return true;
        } catch (SecurityException ignored) {
            // If user can't start this activity, we'll open the app details
        } catch (Exception e) {
            BranchLogger.logExceptionWithMessage("Util.openApp",
                    packageName + "::" + user, e);
            return false;
        }

        // Open the app details page if we were not allowed to start the main app activity
        if (launcherActivityInfo != null) {
            launcherApps.startAppDetailsActivity(
                    launcherActivityInfo.getComponentName(), user, null, null);
            return true;
        }
        return false;
    }

    /**
     * Obtains the user country code, usually in 2-letter (ISO 3166-1) format.
     *
     * @param context current context.
     * @return the country code, or US if none could be found.
     */
    @Deprecated
    public static String getCountryCode(Context context) {
        // Lookup order is the cached value, then the SIM country, then the network country
        // (skipped on CDMA), then the locale country, then US. The result is always non-empty and
        // upper-case.
        if (TextUtils.isEmpty(countryCode)) {
            try {
                TelephonyManager manager =
                        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (manager != null) {
                    countryCode = manager.getSimCountryIso();
                    if (TextUtils.isEmpty(countryCode)) {
                        // Fall back to the network country, except on CDMA phones
                        if (manager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                            countryCode = manager.getNetworkCountryIso();
                        }
                    }
                }
            } catch (Exception e) {
                BranchLogger.logException("Util.getCountryCode", e);
            }
            // When context is null, the telephony step fails into the catch, this step is skipped,
            // and the result is US.
            if (context != null && TextUtils.isEmpty(countryCode)) {
                countryCode = getLocale(context).getCountry();
            }
        }
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "US";
        }
        countryCode = countryCode.toUpperCase();
        return countryCode;
    }

    /**
     * Obtains the user network country code, usually in 2-letter (ISO 3166-1) format.
     *
     * @param context current context.
     * @return the country code or an empty string.
     */
    public static String getNetworkCountryCode(Context context) {
        // The local variable shadows the static cache, so this method and getSimCountryCode never
        // read or update it. It returns an empty string without a telephony service or on error.
        String countryCode = "";
        try {
            TelephonyManager manager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                countryCode = manager.getNetworkCountryIso();
            }
        } catch (Exception e) {
            BranchLogger.logException("Util.getCountryCode", e);
        }

        return countryCode.toUpperCase();
    }

    /**
     * Obtains the SIM country code, usually in 2-letter (ISO 3166-1) format.
     * This will sometimes be an empty string.
     *
     * @param context current context.
     * @return the country code or an empty string.
     */
    public static String getSimCountryCode(Context context) {
        String countryCode = "";
        try {
            TelephonyManager manager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                countryCode = manager.getSimCountryIso();
            }
        } catch (Exception e) {
            BranchLogger.logException("Util.getCountryCode", e);
        }

        return countryCode.toUpperCase();
    }

    /**
     * Indicates whether the app identified by package is installed.
     *
     * @param packageName package name.
     * @param context context.
     * @return true if the package was found.
     */
    public static boolean isAppInstalled(
            Context context,
            String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Checks only the calling user's packages. Use isAppAvailable for another user.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
            return false;
        }
    }

    /**
     * Determines whether the current app is the default launcher on this device.
     *
     * @param context the current context.
     * @return true if the app is the default launcher.
     */
    public static boolean isDefaultLauncher(Context context) {
        String packageName = context.getApplicationContext().getPackageName();
        Intent pickIntent = new Intent(Intent.ACTION_MAIN);
        pickIntent.addCategory(Intent.CATEGORY_HOME);
        // When no default home app is set, resolution returns the system chooser, whose package
        // differs, so the result is false.
        ResolveInfo info = context.getPackageManager()
                .resolveActivity(pickIntent, PackageManager.MATCH_DEFAULT_ONLY);
        return (info != null && packageName.equals(info.activityInfo.packageName));
    }
}
