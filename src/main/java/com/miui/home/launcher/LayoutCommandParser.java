/*
 * Evaluates one layout rule condition: match picks a check by method name, runs it on the
 * parameter string, and compares the result text case-insensitively with the expected result.
 * Boolean checks are turned into "true" or "false" first, so an expected "TRUE" also matches. An
 * unknown method name gives false.
 */
package com.miui.home.launcher;

import android.content.ComponentName;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.miui.home.launcher.common.PhoneModelUtils;
import com.miui.home.launcher.util.ComponentKey;

import miui.os.Build;

public class LayoutCommandParser {

    /**
     * Unknown keys return null, and equalsIgnoreCase(null) is false, so match fails for them.
     * IS_HONGMI is also true when the brand equals "Redmi" or the model contains "Redmi", both
     * case-sensitive.
     */
    private static String checkBuildProperty(String params) {
        switch (params) {
            case "IS_CM_CUSTOMIZATION":
                return String.valueOf(Build.IS_CM_CUSTOMIZATION);
            case "BRAND":
                return Build.BRAND;
            case "IS_HONGMI":
                boolean isHongmi = Build.IS_HONGMI || TextUtils.equals(Build.BRAND, "Redmi") || Build.MODEL.contains("Redmi");
                return String.valueOf(isHongmi);
            default:
                return null;
        }
    }

    /**
     * Parameters arrive comma-separated: "a,b" becomes two names, and the check is true if either
     * equals Build.DEVICE ignoring case.
     */
    private static boolean checkDevices(String... devices) {
        for (String device : devices) {
            if (Build.DEVICE.equalsIgnoreCase(device)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Entries are split at their first '/' into package and class: "p.q/p.q.Main" gives package
     * "p.q" and class "p.q.Main". The loop returns true at the first activity that exists. An
     * entry without '/' makes substring throw StringIndexOutOfBoundsException.
     */
    private static boolean checkHasApp(String... packageAndClass) {
        for (String pc : packageAndClass) {
            String packageName = pc.substring(0, pc.indexOf("/"));
            String className = pc.substring(pc.indexOf("/") + 1);
            boolean isValidApp = isValidApp(packageName, className);
            if (isValidApp) {
                Log.i("Launcher.Command", packageName + "isValid");
                return true;
            }
        }
        return false;
    }

    private static boolean checkInstalled(String packageName) {
        return ScreenUtils.isAlreadyInstalled(packageName, Application.getInstance());
    }

    /**
     * True for the digit, MIX and Redmi K series.
     */
    private static boolean checkUltimate() {
        boolean isUltimate;
        if (PhoneModelUtils.isXiaomiDigitSeries() || PhoneModelUtils.isXiaomiMIXSeries() || PhoneModelUtils.isRedmiKSeries()) {
            isUltimate = true;
        } else {
            isUltimate = false;
        }
        return isUltimate;
    }

    /**
     * Redmi devices outside both the K and X series.
     */
    private static boolean isRedmiButNotHighEndSeries() {
        return PhoneModelUtils.isRedmiSeries() && !PhoneModelUtils.isRedmiKSeries() && !PhoneModelUtils.isRedmiXSeries();
    }

    private static boolean isValidApp(String packageName, String className) {
        return ScreenUtils.isActivityExist(Application.getInstance(), new ComponentName(packageName, className));
    }

    private static boolean isXiaomiOrRedmiKSeries() {
        return PhoneModelUtils.isXiaomiSeries() || PhoneModelUtils.isRedmiKSeries();
    }

    public static boolean match(String methodName, String methodParams, String methodResult) {
        Log.d("Launcher.Command", "methodName:" + methodName + ",methodParams:" + methodParams + ",methodResult:" + methodResult);
        switch (methodName) {
            case "checkDevices":
                // Devices are comma-separated, while checkHasApp below splits its entries on ';'.
                return methodResult.equalsIgnoreCase(String.valueOf(checkDevices(methodParams.split(","))));
            case "checkBuildProperty":
                return methodResult.equalsIgnoreCase(checkBuildProperty(methodParams));
            case "checkInstalled":
                return methodResult.equalsIgnoreCase(String.valueOf(checkInstalled(methodParams)));
            case "checkUltimate":
                return methodResult.equalsIgnoreCase(String.valueOf(checkUltimate()));
            case "isRedmiKSeries":
                return methodResult.equalsIgnoreCase(String.valueOf(PhoneModelUtils.isRedmiKSeries()));
            case "isRedmiButNotHighEndSeries":
                return methodResult.equalsIgnoreCase(String.valueOf(isRedmiButNotHighEndSeries()));
            case "isXiaomiOrRedmiKSeries":
                return methodResult.equalsIgnoreCase(String.valueOf(isXiaomiOrRedmiKSeries()));
            case "checkHideApp":
                // Same package/class split as checkHasApp, looked up for the calling process's
                // user.
                boolean isHideApp = LauncherHideApp.isHideApp(new ComponentKey(new ComponentName(methodParams.substring(0, methodParams.indexOf("/")),
                        methodParams.substring(methodParams.indexOf("/") + 1)), Process.myUserHandle()));
                return methodResult.equalsIgnoreCase(String.valueOf(isHideApp));
            case "checkHasApp":
                return methodResult.equalsIgnoreCase(String.valueOf(checkHasApp(methodParams.split(";"))));
            case "isWestCoast":
                return methodResult.equalsIgnoreCase(String.valueOf(DeviceConfig.isWestCoast()));
            default:
                return false;
        }
    }
}
