package com.miui.privacy.reportId;

/**
 * The answer of fetching the Firebase app instance id: the id, or why there is none.
 */
public interface AsyncFetchFirebaseId$AsyncFetchFirebaseIdCallback {
    void onSucceed(String instanceId);

    void onFailed(String message);
}
