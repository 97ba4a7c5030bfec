package com.miui.privacy.reportId;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Adapts a task completion to FirebaseAppInstanceId._lambda$getFromRemote$0. The callback captured
 * at construction is passed along unchanged.
 */
public final class _$$Lambda$FirebaseAppInstanceId$Q5X5WXJ0fkZXv0PSaa96JY_tA2M implements OnCompleteListener {
   private final AsyncFetchFirebaseId$AsyncFetchFirebaseIdCallback f$0;

   public _$$Lambda$FirebaseAppInstanceId$Q5X5WXJ0fkZXv0PSaa96JY_tA2M(AsyncFetchFirebaseId$AsyncFetchFirebaseIdCallback callback) {
      this.f$0 = callback;
   }

   @Override
   public final void onComplete(Task task) {
      FirebaseAppInstanceId._lambda$getFromRemote$0(this.f$0, task);
   }
}
