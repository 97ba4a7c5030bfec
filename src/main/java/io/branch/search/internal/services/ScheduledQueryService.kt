/*
 * Runs a scheduled query as a job on the SQLite dispatcher. It checks for an SDK instance and the
 * opt-out setting before launching the query job. A missing instance asks the scheduler to retry,
 * while an opted-out user ends the job after logging an error.
 */
package io.branch.search.internal.services

import android.app.job.JobParameters
import android.app.job.JobService
import io.branch.search.BranchLocalError
import io.branch.search.BranchSearch2
import io.branch.search.SearchCoroutines
import kotlinx.coroutines.launch

/**
 * A [JobService] that takes care of running the query and handling its results.
 * Starts a [QueryJob].
 */
class ScheduledQueryService : JobService() {
    val tag = "ScheduledQueryService"

    override fun onStartJob(params: JobParameters): Boolean {
        // No instance yet: the job is finished with a reschedule request instead of running the
        // query.
        val search = BranchSearch2.getInstance() ?: run {
            jobFinished(params, true)
            return true
        }

        if (search.settings.isOptedOut) {
            search.logError(
                tag = "ScheduledQueryService.onJobStart",
                internalMessage = BranchLocalError.OptedOut().internalMessage
            )
            // False ends the job with no retry, since an opted-out user should get no scheduled
            // queries.
            return false
        }

        SearchCoroutines.scope.launch(SearchCoroutines.sqliteDispatcher) {
            QueryJob(
                jobService = this@ScheduledQueryService,
                branchSearch = search,
                jobParameters = params
            )
        }

        // The job stays open until the query job, given this service and the parameters, reports
        // completion.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        // The message is composed but not emitted anywhere.
        "ScheduledQueryService job cancelled before completion, params: $params"
        // False means a query stopped by the system is not rescheduled.
        return false
    }
}
