/*
 * Retrofit declaration for the privacy-agreement call: a JSON POST to privacy/agree/v1 with
 * caller-built query parameters and body, emitting the parsed Result through an RxJava Observable.
 */
package com.miui.privacy.reportId;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import com.miui.privacy.bean.Result;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public interface PrivacyResetApi {
   @Headers({"Content-Type: application/json", "Accept: application/json"})
   @POST("privacy/agree/v1")
   Observable<Result> reportPrivacyAgreement(@QueryMap Map<String, String> queryMap, @Body RequestBody body);
}
