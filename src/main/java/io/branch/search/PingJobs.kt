/*
 * Picks ping jobs out of the JobScheduler's pending jobs. Jobs whose extras carry
 * AA_PING_SCHEDULING_TIMESTAMP count as aggregate-analytics pings, and PingService jobs without
 * that extra count as error pings.
 */
package io.branch.search

import android.app.job.JobInfo
import android.app.job.JobScheduler
import io.branch.search.internal.services.PingService

internal fun nextPingJob(scheduler: JobScheduler): JobInfo? = scheduler.earliestPingJob()

internal fun JobScheduler.allAggregateAnalyticsPingJobs(): List<JobInfo> {
    return allPendingJobs.filter {
        it.extras.containsKey("AA_PING_SCHEDULING_TIMESTAMP")
    }
}

internal fun JobScheduler.allErrorPingJobs(): List<JobInfo> {
    return allPendingJobs.filter {
        it.service.className == PingService::class.java.name
    }.filterNot {
        it.extras.containsKey("AA_PING_SCHEDULING_TIMESTAMP")
    }
}

internal fun JobScheduler.earliestPingJob(): JobInfo? {
    var next: JobInfo? = null
    var earliest: Long = Long.MAX_VALUE
    allAggregateAnalyticsPingJobs().forEach {
        // Due time is the scheduling timestamp plus minimum latency, e.g. 1000 + 500 = 1500. On
        // ties the first job found is kept, and no aggregate jobs gives null.
        val executionTime = it.extras.getLong("AA_PING_SCHEDULING_TIMESTAMP") + it.minLatencyMillis
        if ((next == null) || (executionTime < earliest)) {
            next = it
            earliest = executionTime
        }
    }
    return next
}
