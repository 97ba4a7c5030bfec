package io.branch.search.internal.services

import android.app.job.JobParameters
import android.app.job.JobService
import io.branch.search.ApiClient
import io.branch.search.BranchLogger
import io.branch.search.BranchSearch2
import io.branch.search.BranchSearchError
import org.json.JSONException
import org.json.JSONObject

/**
 * Sends one ping (the analytics a scheduled query gathered, [jsonString]) to the ping endpoint,
 * with the configuration added as every request carries it, and ends the job. A ping that could
 * not reach the server, or that the server failed on, is rescheduled; one the server refused,
 * or whose payload is not JSON, is dropped.
 */
internal class PingJob(
    jobService: JobService,
    branchSearch: BranchSearch2,
    jsonString: String,
    jobParameters: JobParameters?
) {
    init {
        val reschedule = try {
            val body = JSONObject(jsonString)
            branchSearch.config.addConfigurationInfo(body, branchSearch.context, null)
            val answer = ApiClient.post(BranchSearch2.getHttpClient(), branchSearch.config.getPingUrl(), body)
            answer is BranchSearchError && answer.errorCode != BranchSearchError.ERR_CODE.BAD_REQUEST_ERR
        } catch (e: JSONException) {
            BranchLogger.logException("PingJob", e)
            false
        }
        jobService.jobFinished(jobParameters, reschedule)
    }
}
