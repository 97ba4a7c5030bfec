package io.branch.search

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context

/**
 * A background job of the SDK: its id, the job service that runs it, and the constraints and
 * extras it is scheduled with ([configure]).
 */
abstract class ScheduledJob(
    val jobId: Int,
    val service: Class<out JobService>
) {
    abstract fun configure(builder: JobInfo.Builder): JobInfo.Builder

    /** The job that sends an aggregate analytics ping a scheduled query produced. */
    class AggregateAnalytics(jobId: Int, val payload: AggregateAnalyticsQueryResult) :
        PingScheduledJob(jobId, payload)

    /** Hands the job to the JobScheduler (under [id]); true when it took it. */
    @JvmOverloads
    fun schedule(context: Context, id: Int = jobId): Boolean {
        val scheduler = context.getSystemService(JobScheduler::class.java) ?: return false
        val info = configure(JobInfo.Builder(id, ComponentName(context, service))).build()
        return scheduler.schedule(info) == JobScheduler.RESULT_SUCCESS
    }
}
