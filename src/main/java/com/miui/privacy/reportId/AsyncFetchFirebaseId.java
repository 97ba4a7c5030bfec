package com.miui.privacy.reportId;

import android.content.Context;

/**
 * Fetches the Firebase app instance id and hands the answer to the callback given (none: the
 * answer is dropped).
 */
public class AsyncFetchFirebaseId {
    private final Context mContext;
    private final AsyncFetchFirebaseId$AsyncFetchFirebaseIdCallback mCallback;

    public AsyncFetchFirebaseId(Context context, AsyncFetchFirebaseId$AsyncFetchFirebaseIdCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    static AsyncFetchFirebaseId$AsyncFetchFirebaseIdCallback getCallback(AsyncFetchFirebaseId fetcher) {
        return fetcher.mCallback;
    }

    public void fetch() {
        FirebaseAppInstanceId.getFromRemote(mContext, new AsyncFetchFirebaseId$CallbackForwarder(this));
    }
}
