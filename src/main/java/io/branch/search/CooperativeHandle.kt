package io.branch.search

import android.content.Context

/**
 * A job the SDK wants run, handed out before it is scheduled, so whoever holds it decides when
 * (and whether) it goes to the JobScheduler.
 */
class CooperativeHandle(val job: ScheduledJob) {
    fun schedule(context: Context): Boolean = job.schedule(context)
}
