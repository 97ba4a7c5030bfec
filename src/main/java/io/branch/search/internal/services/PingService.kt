/*
 * Runs a ping as a scheduled job. The ping's JSON comes from the job extras, and the work runs in
 * a coroutine on the IO dispatcher. The job is ended later by the ping job, which receives this
 * service and the parameters.
 */
package io.branch.search.internal.services

import android.app.job.JobParameters
import android.app.job.JobService
import io.branch.search.BranchSearch2
import io.branch.search.SearchCoroutines
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PingService : JobService() {

    override fun onStartJob(params: JobParameters?): Boolean {
        // With no SDK instance yet, the job is marked finished with a reschedule request, so it is
        // tried again later.
        val branchSearch = BranchSearch2.getInstance() ?: run {
            jobFinished(params, true)
            return true
        }

        // Without the ping payload, returning false ends the job at once with nothing to send.
        val jsonString = params?.extras?.getString("PING_PARAMS") ?: return false
        SearchCoroutines.scope.launch(Dispatchers.IO) {
            PingJob(
                jobService = this@PingService,
                branchSearch = branchSearch,
                jsonString = jsonString,
                jobParameters = params
            )
        }

        // True tells the scheduler work is still running, so the job stays held until jobFinished
        // is called.
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        // True asks the scheduler to reschedule a ping that was stopped early.
        return true
    }

    companion object
}
