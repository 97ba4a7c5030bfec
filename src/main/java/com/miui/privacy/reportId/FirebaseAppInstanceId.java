package com.miui.privacy.reportId;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app instance id Firebase Analytics gives this install.
 */
public class FirebaseAppInstanceId {
    public static void getFromRemote(Context context, AsyncFetchFirebaseId$AsyncFetchFirebaseIdCallback callback) {
        FirebaseAnalytics.getInstance(context).getAppInstanceId()
                .addOnCompleteListener(new FirebaseAppInstanceId$IdTaskListener(callback));
    }

    /** The task ended: a non-empty id succeeds, anything else fails with the reason. */
    static void onIdTaskComplete(AsyncFetchFirebaseId$AsyncFetchFirebaseIdCallback callback, Task task) {
        if (task.isSuccessful() && !TextUtils.isEmpty((String) task.getResult())) {
            callback.onSucceed((String) task.getResult());
        } else {
            callback.onFailed(task.getException() != null ? task.getException().getMessage() : "empty id");
        }
    }
}
