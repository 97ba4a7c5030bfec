/*
 * Describes a persisted JobScheduler job that runs PingService. Its timing, device conditions,
 * network type and extras all come from one AggregateAnalyticsQueryResult. obtainJob wraps the job
 * in a CooperativeHandle under that result's own jobId.
 */
package io.branch.search

import android.app.job.JobInfo
import android.os.Build
import android.os.PersistableBundle
import io.branch.search.internal.services.PingService

open class PingScheduledJob(
    jobId: Int,
    private val aggregateAnalyticsQueryResult: AggregateAnalyticsQueryResult
) : ScheduledJob(jobId, PingService::class.java) {

    /**
     * Each optional condition is applied only when its value is set; otherwise the builder keeps
     * its default.
     */
    override fun configure(builder: JobInfo.Builder): JobInfo.Builder {
        builder.setMinimumLatency(aggregateAnalyticsQueryResult.minWaitTime)
        builder.setOverrideDeadline(aggregateAnalyticsQueryResult.maxWaitTime)
        builder.setPersisted(true)
        aggregateAnalyticsQueryResult.requiresCharging?.apply(builder::setRequiresCharging)
        aggregateAnalyticsQueryResult.requiresIdleDevice?.apply(builder::setRequiresDeviceIdle)
        // Backoff is set only when both the initial delay and the policy are present; either one
        // alone is ignored.
        if (aggregateAnalyticsQueryResult.initialBackoffMillis != null &&
            aggregateAnalyticsQueryResult.backOffType != null
        ) {
            builder.setBackoffCriteria(
                aggregateAnalyticsQueryResult.initialBackoffMillis!!,
                aggregateAnalyticsQueryResult.backOffType!!
            )
        }
        // These two setters exist only from API 26 (O), so on older devices the conditions are
        // skipped even when they are set.
        if (aggregateAnalyticsQueryResult.mustNotHaveLowBattery != null &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        ) {
            builder.setRequiresBatteryNotLow(aggregateAnalyticsQueryResult.mustNotHaveLowBattery!!)
        }
        if (aggregateAnalyticsQueryResult.requiresStorageNotLow != null &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        ) {
            builder.setRequiresStorageNotLow(aggregateAnalyticsQueryResult.requiresStorageNotLow!!)
        }
        if (aggregateAnalyticsQueryResult.onlyOnWifi == true) {
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED)
        }
        // This check runs after the Wi-Fi check, so when both flags are true the job ends up
        // needing any network rather than an unmetered one.
        if (aggregateAnalyticsQueryResult.requiresConnectivity == true) {
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
        }
        val extras = PersistableBundle()
        extras.putString("PING_PARAMS", aggregateAnalyticsQueryResult.params)
        extras.putString("QUERY_ID", aggregateAnalyticsQueryResult.queryId.toString())
        // The scheduling time is stored in epoch milliseconds next to the params and the query id
        // as a string; the bundle is persisted with the job.
        extras.putLong("AA_PING_SCHEDULING_TIMESTAMP", System.currentTimeMillis())
        builder.setExtras(extras)
        return builder
    }

    companion object {

        fun obtainJob(aggregateAnalyticsQueryResult: AggregateAnalyticsQueryResult) = CooperativeHandle(
            PingScheduledJob(
                aggregateAnalyticsQueryResult.jobId,
                aggregateAnalyticsQueryResult
            )
        )
    }
}
