package io.branch.search;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import io.branch.search.internal.shared.IBranchOnRawSQLEvents;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A BranchConfiguration object is constructed (by your app) to configure the SDK.
 *
 * <p>This object allows you to specify the key and other, SDK wide, options.<p/>
 */
@SuppressWarnings("unused")
public class BranchConfiguration {

    /**
     * Starting at 0 means the first addConfigurationInfo call always runs init.
     */
    public long lastSyncTime = 0;

    public interface Releasable {
        void release();
    }

    /**
     * Whether the user let the SDK track them; sqlValue is what the tracking status history
     * stores.
     */
    public enum BranchTrackingStatus {
        OPTED_IN(1),
        OPTED_OUT(0);

        public final int sqlValue;

        BranchTrackingStatus(int sqlValue) {
            this.sqlValue = sqlValue;
        }
    }

    /**
     * Static accessors used by the Releasable returned from addLock.
     */
    public static Set getPendingLocks(BranchConfiguration configuration) {
        return configuration.pendingLocks;
    }

    public static void flushListeners(BranchConfiguration configuration) {
        configuration.notifyListeners();
    }

    /**
     * In this class the lock guards only the hourly refresh check in addConfigurationInfo.
     */
    public final Object lock = new Object();

    public boolean ready;

    // String data
    public String branchKey = "";
    public String appVersion;
    public String deviceId;
    public String deviceBrand;
    public String userId = null;
    public String appName;
    public String packageName;
    public String appSignature;
    public String developerId;
    public Map<String, String> extraConfig;
    /**
     * 256 MiB, which is 268,435,456 bytes and still fits in an int.
     */
    public int maxCacheBytes = 256 * 1024 * 1024;
    public final Map<String, Object> customData = new HashMap<>();
    public FetchResult trackingStatusRecord = null;

    // Dynamic data
    public Locale locale;
    public boolean adTrackingLimited = false;
    /**
     * Tracking starts OPTED_OUT, so isOptedOut() is true and the user id is omitted until
     * trackingStatus(OPTED_IN) is called.
     */
    public AtomicReference<BranchTrackingStatus> trackingStatus = new AtomicReference<>(BranchTrackingStatus.OPTED_OUT);
    public AtomicLong sequence = new AtomicLong();

    public IBranchShortcutHandler  shortcutHandler     = IBranchShortcutHandler.DEFAULT;
    public IBranchDeepViewHandler  deepViewHandler     = IBranchDeepViewHandler.DEFAULT;
    /**
     * This handler receives this during field initialization, so fields declared after it still
     * hold their defaults at that moment.
     */
    public IBranchAppDataOverrideHandler appDataOverrideHandler = new DefaultAppDataOverrideHandler(this);
    public IBranchIntentHandler    intentHandler       = new DefaultBranchIntentHandler();

    // Server Endpoints
    public String searchUrl             = null;
    public String appStoreUrl           = null;
    public String remoteConfigUrl       = null;
    public String autoSuggestUrl        = null;
    public String pingUrl               = null;
    public String ingestUrl             = null;
    public String localContentUrl       = null;

    /**
     * The shared AES secret (16, 24 or 32 characters) and the name of the key it belongs to, sent
     * as X-Branch-Encryption: with a secret set, request bodies go out encrypted and encrypted
     * responses are decrypted (EncryptionInterceptor, DecryptionInterceptor).
     */
    public String encryptionHeader = null;
    public String encryptionSecret = null;

    /**
     * How many impression urls a shown result list may fire; null fires none.
     */
    public Integer impressionLimit = null;

    /** With search disabled, requests leave the user's query out. */
    public boolean searchDisabled = false;

    // Service Listeners
    public List<ConfigListener> listeners       = new ArrayList<>();
    public final List<IBranchOnRawSQLEvents> rawSqlListeners = new ArrayList<>();
    /**
     * Any pending id holds back notifyListeners. Because it is a Set, adding the same id twice
     * needs only one release.
     */
    public Set<String> pendingLocks = new HashSet<>();

    public void init(Context context) {
        initialize(context, BranchSearch2.getInstance());
    }

    public final void fetchGaid(Context context, BranchConfiguration configuration, Releasable hasFetchedGAID) {
        if (context == null) return;
        new GaidFetchTask(
                this, context, configuration,
                hasFetchedGAID)
                .execute();
    }

    public final void initialize(Context context, BranchSearch2 service) {
        // Load the API Key
        if (!this.hasValidBranchKey()) {
            setBranchKey(Util.getBranchKey(context));
            if (!this.hasValidBranchKey()) {
                // Throwing here stops initialization before any endpoint is used without a key.
                throw new RuntimeException(
                        "Invalid SDK Key. Clients must either have a valid key in the manifest " +
                                "or initialize BranchSearch passing in a BranchConfiguration object " +
                                "that has a preconfigured and valid branchKey"
                );
            }
        }

        // Load Version Data
        setAppVersion(getAppVersionName(context));
        deviceId = Util.getNetworkCountryCode(context);
        deviceBrand = Util.getSimCountryCode(context);

        // Fetch the GAID in the background; listeners wait until the lock is released
        fetchGaid(context, this, addLock("SyncLockGAID"));

        // Remember when the configuration was last synced
        lastSyncTime = System.currentTimeMillis();

        // If the GAID lock is still pending this does nothing, and its release calls
        // notifyListeners again.
        notifyListeners();
    }

    private static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Each release removes the id and retries notification. Releasing again with no locks pending
     * notifies all listeners again.
     */
    public final Releasable addLock(String lockId) {
        pendingLocks.add(lockId);

        return new Releasable() {
            @Override
            public void release() {
                // The id is removed before flushing, so this lock no longer blocks the
                // notification it triggers.
                getPendingLocks(BranchConfiguration.this).remove(lockId);
                flushListeners(BranchConfiguration.this);
            }
        };
    }

    /**
     * Duplicates are allowed, so a listener added twice is notified twice.
     */
    public void addListener(ConfigListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ConfigListener listener) {
        listeners.remove(listener);
    }

    public void addConfigurationInfo(JSONObject json, Context context, KBranchRemoteConfiguration remoteConfiguration) {
        // Refresh the configuration at most once an hour
        synchronized (lock) {
            // 1000 * 60 * 60 is 3,600,000 ms, one hour. init resets lastSyncTime, and any
            // RuntimeException it throws for a bad key propagates from here.
            if (System.currentTimeMillis() > lastSyncTime + 1000 * 60 * 60) {
                init(context);
            }
        }

        try {
            json.putOpt(ConfigKey.BRANCH_KEY.toString(), getBranchKey());
            if (!TextUtils.isEmpty(appVersion)) json.putOpt(ConfigKey.APP_VERSION.toString(), appVersion);
            if (!TextUtils.isEmpty(deviceBrand)) json.putOpt(ConfigKey.DEVICE_BRAND.toString(), deviceBrand);
            if (!TextUtils.isEmpty(deviceId)) json.putOpt(ConfigKey.DEVICE_ID.toString(), deviceId);

            if (locale != null) {
                // getDisplayName() is rendered in the device's default locale, not in the locale
                // itself.
                json.putOpt(ConfigKey.LOCALE.toString(), locale.getDisplayName());
            }

            // Ad tracking is sent as 1 or 0, while tracking_enabled is sent as a boolean.
            json.putOpt(ConfigKey.AD_TRACKING_LIMITED.toString(), isAdTrackingLimited() ? 1 : 0);
            json.putOpt(ConfigKey.TRACKING_ENABLED.toString(), !isOptedOut());

            if (!TextUtils.isEmpty(appName)) {
                json.putOpt(ConfigKey.APP_NAME.toString(), appName);
            }

            if (!TextUtils.isEmpty(packageName)) {
                json.putOpt(ConfigKey.PACKAGE_NAME.toString(), packageName);
            }

            if (!TextUtils.isEmpty(appSignature)) {
                json.putOpt(ConfigKey.APP_SIGNATURE.toString(), appSignature);
            }

            if (!TextUtils.isEmpty(developerId)) {
                json.putOpt(ConfigKey.DEVELOPER_ID.toString(), developerId);
            }

            if (extraConfig != null && !extraConfig.isEmpty()) {
                json.putOpt(ConfigKey.EXTRA_CONFIG.toString(), extraConfig);
            }

            json.putOpt(ConfigKey.TRACKING_STATUS.toString(), trackingStatus.get());
            json.putOpt(ConfigKey.SEQUENCE.toString(), sequence.get());

            // The user id is sent only while the status is OPTED_IN.
            if (!isOptedOut()) {
                json.putOpt(ConfigKey.USER_ID.toString(), getUserId());
            }

            // Keys already in the json win. For example, existing {"a":1} merged with customData
            // {"a":2,"b":3} gives {"a":1,"b":3}.
            if (!customData.keySet().isEmpty()) {
                JSONObject existingCustomData = json.optJSONObject(ConfigKey.CUSTOM_DATA.toString());
                if (existingCustomData == null) existingCustomData = new JSONObject();

                for (String key : customData.keySet()) {
                    // We will never overwrite the json data
                    Object value = customData.get(key);
                    if (!existingCustomData.has(key)) {
                        // putOpt skips null values, so a null entry in customData adds no key.
                        existingCustomData.putOpt(key, value);
                    }
                }

                json.putOpt(ConfigKey.CUSTOM_DATA.toString(), existingCustomData);
            }
        } catch (JSONException e) {
            BranchLogger.log("BranchConfiguration.addConfigurationInfo", e);
        }
    }

    /**
     * Sets the SDK key
     *
     * @param branchKey SDK key.
     * @return this {@link BranchConfiguration} object to allow for chaining of calls to set
     * methods.
     */
    public BranchConfiguration setBranchKey(String branchKey) {
        this.branchKey = branchKey;
        return this;
    }

    /**
     * Returns the SDK key set
     * @return the SDK key
     */
    public String getBranchKey() {
        return branchKey;
    }

    /*
    Returns whether the key is set and starts with "key_live" or "key_test".
     */
    public boolean hasValidBranchKey() {
        return !TextUtils.isEmpty(branchKey) && (branchKey.startsWith("key_live") || branchKey.startsWith("key_test"));
    }

    /**
     * Sets the user id that identifies a user of your product. The all-zero id is treated as
     * no id.
     *
     * @return this {@link BranchConfiguration} object to allow for chaining of calls to set
     * methods.
     */
    public BranchConfiguration setUserId(String userId) {
        if (userId != null && userId.equals("00000000-0000-0000-0000-000000000000")) {
            userId = null;
        }
        this.userId = userId;
        return this;
    }

    /**
     * @return the user identifier associated with this device, or null
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Sets the app version name.
     *
     * @return this {@link BranchConfiguration} object to allow for chaining of calls to set
     * methods.
     */
    public BranchConfiguration setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    /**
     * Sets the tracking status to the specified {@link BranchTrackingStatus}.
     *
     * <p>Most commonly this will be used to disable analytics collection.<p/>
     *
     * @param trackingStatus tracking status.
     * @return this {@link BranchConfiguration} object to allow for chaining of calls to set
     * methods.
     */
    public BranchConfiguration trackingStatus(BranchTrackingStatus trackingStatus) {
        this.trackingStatus.set(trackingStatus);
        // The record keeps the status's sqlValue together with the time it was set.
        this.trackingStatusRecord = new FetchResult(trackingStatus.sqlValue, System.currentTimeMillis());
        return this;
    }

    /**
     * @return the internally set {@link BranchTrackingStatus}
     */
    public BranchTrackingStatus getTrackingStatus() {
        return trackingStatus.get();
    }

    /**
     * @return true if the tracking status is anything other than opted in
     */
    public boolean isOptedOut() {
        return trackingStatus.get() != BranchTrackingStatus.OPTED_IN;
    }

    /**
     * Sets the Ads Tracking to limited
     *
     * @param adTrackingLimited true if Ads Tracking is limited
     */
    public void setAdTrackingLimited(boolean adTrackingLimited) {
        this.adTrackingLimited = adTrackingLimited;
    }

    /**
     * Retrieves the Ads Tracking data is limited
     */
    public boolean isAdTrackingLimited() {
        return adTrackingLimited;
    }

    /**
     * @return whether the configuration is ready
     */
    public boolean isReady() {
        return ready;
    }

    /**
     * Return a handler that can offer hooks customizing what Application context data is made
     * available to your user within your Android app when they search
     *
     * @return an IBranchAppDataOverrideHandler
     */
    public IBranchAppDataOverrideHandler getAppDataOverrideHandler() {
        return appDataOverrideHandler;
    }


    public IBranchDeepViewHandler getDeepViewHandler() {
        return deepViewHandler;
    }

    public IBranchShortcutHandler getShortcutHandler() {
        return shortcutHandler;
    }

    public IBranchIntentHandler getIntentHandler() {
        return intentHandler;
    }

    /**
     * @return the maximum number of bytes the cache should hold on to
     */
    public int getMaxCacheBytes() {
        return maxCacheBytes;
    }

    /**
     * Retrieves the currently used endpoint
     */
    public String getSearchUrl() {
        // Only null falls back to the built-in endpoint, and any non-null value, even empty, is
        // used as given. The same applies to the other URL getters.
        return this.searchUrl != null ?
                this.searchUrl :
                "https://api.search.example/v1/search/";
    }

    public String getAppStoreUrl() {
        return this.appStoreUrl != null ?
                this.appStoreUrl :
                "https://api1.search.example/v1/appstore";
    }

    public String getIngestUrl() {
        return this.ingestUrl != null ?
                this.ingestUrl :
                "https://api2.search.example/v1/ingest";
    }

    public String getLocalContentUrl() {
        return this.localContentUrl != null ?
                this.localContentUrl :
                "https://api3.search.example/v1/local_content";
    }

    /** Where the local search's SQL bundles come from: the local content endpoint. */
    public String getBundleEndpoint() {
        return getLocalContentUrl();
    }

    /** Adds the configuration to a request, as {@link #addConfigurationInfo} does. */
    public void addToRequest(JSONObject json, Context context, KBranchRemoteConfiguration remoteConfiguration) {
        addConfigurationInfo(json, context, remoteConfiguration);
    }

    public boolean isSearchDisabled() {
        return searchDisabled;
    }

    public String getAutoSuggestUrl() {
        return this.autoSuggestUrl != null ?
                this.autoSuggestUrl :
                "https://api.search.example/v3/autosuggest";
    }

    public String getPingUrl() {
        return this.pingUrl != null ?
                this.pingUrl :
                "https://api5.search.example/v1/ping";
    }

    public String getEncryptionHeader() {
        return encryptionHeader;
    }

    public String getEncryptionSecret() {
        return encryptionSecret;
    }

    /**
     * @return the registered listeners to SQL events
     */
    public List<IBranchOnRawSQLEvents> getRawSqlListeners() {
        return rawSqlListeners;
    }

    // Listeners are only notified once no lock is pending
    public final void notifyListeners() {
        // Notification is not queued while locks are pending, and a later release re-triggers it.
        // Listeners must not add or remove listeners from onConfigured, because the ArrayList
        // iterator would throw.
        if (!pendingLocks.isEmpty()) return;

        for (ConfigListener listener : listeners) {
            listener.onConfigured(this);
        }
    }

}
