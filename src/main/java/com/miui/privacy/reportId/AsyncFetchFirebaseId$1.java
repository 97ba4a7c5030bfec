package com.miui.privacy.reportId;

class AsyncFetchFirebaseId$1 implements AsyncFetchFirebaseId$AsyncFetchFirebaseIdCallback {
   final AsyncFetchFirebaseId this$0;

   AsyncFetchFirebaseId$1(AsyncFetchFirebaseId fetcher) {
      this.this$0 = fetcher;
   }

   @Override
   public void onFailed(String message) {
      // When _access$000 yields null, the result is dropped instead of forwarded. The same holds
      // for success below.
      if (AsyncFetchFirebaseId._access$000(this.this$0) != null) {
         AsyncFetchFirebaseId._access$000(this.this$0).onFailed(message);
      }

   }

   @Override
   public void onSucceed(String instanceId) {
      if (AsyncFetchFirebaseId._access$000(this.this$0) != null) {
         AsyncFetchFirebaseId._access$000(this.this$0).onSucceed(instanceId);
      }

   }
}
