package io.branch.search

import android.content.Context

/**
 * Hands the SDK's background jobs to the JobScheduler; a job the scheduler refuses is logged.
 */
internal class JobQueue(private val context: Context) {

    fun enqueue(job: ScheduledJob) {
        if (!job.schedule(context)) {
            BranchLogger.logMessage("JobQueue.enqueue", "not scheduled: job ${job.jobId}")
        }
    }
}
