/*
 * Each constant names the JSON key its configuration value is written under, and toString returns
 * that key, so LOCALE becomes "locale" when used as a string.
 */
package io.branch.search;

/**
 * The keys under which the configuration is written into each request's JSON.
 */
public enum ConfigKey {
    BRANCH_KEY("branch_key"),
    APP_VERSION("app_version"),
    DEVICE_BRAND("device_brand"),
    DEVICE_ID("device_id"),
    LOCALE("locale"),
    AD_TRACKING_LIMITED("ad_tracking_limited"),
    TRACKING_ENABLED("tracking_enabled"),
    APP_NAME("app_name"),
    PACKAGE_NAME("package_name"),
    APP_SIGNATURE("app_signature"),
    DEVELOPER_ID("developer_id"),
    EXTRA_CONFIG("extra_config"),
    TRACKING_STATUS("tracking_status"),
    SEQUENCE("sequence"),
    USER_ID("user_id"),
    CUSTOM_DATA("custom_data"),
    EXTRA_DATA("extra_data");

    private final String key;

    ConfigKey(String key) {
        this.key = key;
    }

    /**
     * Overridden so any string use gives the JSON key, while name() still returns the constant's
     * own name, e.g. "BRANCH_KEY".
     */
    @Override
    public String toString() {
        return key;
    }
}
