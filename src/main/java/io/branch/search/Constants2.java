package io.branch.search;

import okhttp3.OkHttpClient;

/**
 * How a request of each kind is made: images of each kind ({@link ImageKey}) and the bundle
 * request. How an image of each kind is fetched: the HTTP client it goes through.
 * Images come from the hosts the results name, not the SDK's endpoints, so every kind goes
 * through the plain image client (failures as IOExceptions, none of the SDK's encryption).
 */
public enum Constants2 {
    APP_ICON,
    APP_BANNER,
    CONTENT_IMAGE,
    CONTENT_ICON,
    SHORTCUT_ICON,
    AD_IMAGE,
    ENTITY_IMAGE,
    ENTITY_ICON,
    SUGGESTION_ICON,
    HINT_IMAGE,
    DEFAULT,
    /** The request for the SQL bundles of the local search ({@link BundlerLoader}). */
    BUNDLE_API;

    /** The least time between two requests of the SDK's search client, in milliseconds. */
    public static final long THROTTLE_INTERVAL = 100L;

    private static OkHttpClient sImageClient;

    /** The client images of this kind are fetched with. */
    public OkHttpClient clientFor(BranchSearch2 search) {
        synchronized (Constants2.class) {
            if (sImageClient == null) {
                sImageClient = new OkHttpClient.Builder().addInterceptor(new IoWrappingInterceptor()).build();
            }
            return sImageClient;
        }
    }
}
