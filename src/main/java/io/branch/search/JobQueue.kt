package io.branch.search

import android.app.job.JobScheduler
import android.content.Context

/**
 * Hands the SDK's background jobs to the JobScheduler, each under an id no pending job holds; a
 * job the scheduler refuses is logged.
 */
internal class JobQueue(private val context: Context) {

    fun enqueue(job: ScheduledJob) {
        // a job still pending keeps its id: this one takes the next free id
        var id = job.jobId
        while (context.getSystemService(JobScheduler::class.java)?.getPendingJob(id) != null) {
            id++
        }
        if (!job.schedule(context, id)) {
            BranchLogger.logMessage("JobQueue.enqueue", "not scheduled: job $id")
        }
    }
}
