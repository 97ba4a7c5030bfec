/*
 * Handles the result of an asynchronous instance-id fetch. On success it sends a privacy-agreement
 * report tagged "5_2" with that id. The static helpers either set the persistent "reported" flag
 * or log an error message.
 */
package com.miui.privacy;

import android.util.Log;

import com.miui.privacy.bean.Result;
import com.miui.privacy.reportId.AsyncFetchFirebaseId$AsyncFetchFirebaseIdCallback;
import com.miui.privacy.reportId.PrivacyResetClient;
import com.miui.privacy.utils.PrivacyPreferenceUtils;

class PrivacyManager$AgreementReporter implements AsyncFetchFirebaseId$AsyncFetchFirebaseIdCallback {
   /**
    * Any successful response counts, because the Result contents are never inspected.
    */
   static void onReportResult(Result result) throws Exception {
      PrivacyPreferenceUtils.getInstance().setPrivacyDataReported(true);
   }

   static void onReportError(Throwable throwable) throws Exception {
      Log.e("ResetClient", "throwable: " + throwable.getMessage());
   }

   @Override
   public void onSucceed(String instanceId) {
      Log.e("ResetClient", "success");
      // The response and the error each go to one of the two singleton subscribers.
      PrivacyResetClient.reportPrivacyAgreement(PrivacyManager.application, "5_2", instanceId).subscribe(PrivacyManager$MarkDataReported.INSTANCE, PrivacyManager$LogReportFailure.INSTANCE);
   }

   @Override
   public void onFailed(String message) {
      // A failed fetch only logs and sends no report.
      Log.d("reportFirebaseId", "firebase app instance id : " + message);
   }
}
