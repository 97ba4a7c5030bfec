package com.miui.home.launcher.common;

import android.os.Build;
import android.text.TextUtils;

import com.miui.launcher.utils.SystemProperties;

public class PhoneModelUtils {
    /**
     * Read once at class load. The marketing name wins, and Build.MODEL is used when the property
     * is missing or empty.
     */
    private static final String MARKET_NAME = SystemProperties.get("ro.product.marketname", null);

    private static String getPhoneModel() {
        return !TextUtils.isEmpty(MARKET_NAME) ? MARKET_NAME : Build.MODEL;
    }

    /**
     * 判断是否是 Redmi K 系列手机
     *
     * @return true: redmi k series; false: others
     */
    public static boolean isRedmiKSeries() {
        return getPhoneModel().matches("(?i)^Redmi[\\s]*K[0-9]+.*");
    }

    /**
     * 判断是否是 Redmi 系列手机
     *
     * @return true: redmi series; false: others
     */
    public static boolean isRedmiSeries() {
        return getPhoneModel().matches("(?i)^Redmi.*");
    }

    /**
     * 判断是否是 Redmi X 系列手机
     *
     * @return true: redmi X series; false: others
     */
    public static boolean isRedmiXSeries() {
        return getPhoneModel().matches("(?i)^Redmi[\\s]*[0-9]+X.*");
    }

    /**
     * 判断是否是 Xiaomi 数字 系列手机
     *
     * @return true: xiaomi digit series; false: others
     */
    public static boolean isXiaomiDigitSeries() {
        // "MI 10 Pro" matches, but "MI 10 Lite" does not: only Pro or Explorer may follow the
        // number.
        return getPhoneModel().matches("(?i)^MI[\\s]*[0-9]+[\\s]*(Pro.*|Explorer.*)*$");
    }

    /**
     * 判断是否是 Xiaomi MIX 系列手机
     *
     * @return true: xiaomi MIX series; false: others
     */
    public static boolean isXiaomiMIXSeries() {
        // Word boundaries need MIX as a whole word, so "Mi MIX 2" matches but "MIXER" does not.
        return getPhoneModel().matches("(?i).*\\bMIX\\b.*");
    }

    /**
     * 判断是否是 Xiaomi 系列手机
     *
     * @return true: xiaomi series; false: others
     */
    public static boolean isXiaomiSeries() {
        // Case-insensitive prefix check, so MIX models and any name starting with "Mi" also match.
        return getPhoneModel().matches("(?i)^MI.*");
    }
}
