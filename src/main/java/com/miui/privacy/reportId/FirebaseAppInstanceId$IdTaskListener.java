package com.miui.privacy.reportId;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Adapts a task completion to FirebaseAppInstanceId.onIdTaskComplete. The callback captured
 * at construction is passed along unchanged.
 */
public final class FirebaseAppInstanceId$IdTaskListener implements OnCompleteListener {
   private final AsyncFetchFirebaseId$AsyncFetchFirebaseIdCallback callback;

   public FirebaseAppInstanceId$IdTaskListener(AsyncFetchFirebaseId$AsyncFetchFirebaseIdCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void onComplete(Task task) {
      FirebaseAppInstanceId.onIdTaskComplete(this.callback, task);
   }
}
