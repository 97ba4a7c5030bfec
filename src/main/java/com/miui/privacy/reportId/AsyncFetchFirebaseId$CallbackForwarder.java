package com.miui.privacy.reportId;

class AsyncFetchFirebaseId$CallbackForwarder implements AsyncFetchFirebaseId$AsyncFetchFirebaseIdCallback {
   final AsyncFetchFirebaseId fetcher;

   AsyncFetchFirebaseId$CallbackForwarder(AsyncFetchFirebaseId fetcher) {
      this.fetcher = fetcher;
   }

   @Override
   public void onFailed(String message) {
      // When getCallback yields null, the result is dropped instead of forwarded. The same holds
      // for success below.
      if (AsyncFetchFirebaseId.getCallback(this.fetcher) != null) {
         AsyncFetchFirebaseId.getCallback(this.fetcher).onFailed(message);
      }

   }

   @Override
   public void onSucceed(String instanceId) {
      if (AsyncFetchFirebaseId.getCallback(this.fetcher) != null) {
         AsyncFetchFirebaseId.getCallback(this.fetcher).onSucceed(instanceId);
      }

   }
}
