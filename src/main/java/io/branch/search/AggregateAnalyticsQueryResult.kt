package io.branch.search

/**
 * Aggregate query result for analytics.
 */
data class AggregateAnalyticsQueryResult(
    val params: String,
    val query_id: Int,
    val timestamp: Long,
    val min_wait_time: Long,
    val max_wait_time: Long,
    val initial_backoff_millis: Long?,
    val back_off_type: Int?,
    val only_on_wifi: Boolean?,
    val must_not_have_low_battery: Boolean?,
    val requires_connectivity: Boolean?,
    val requires_charging: Boolean?,
    val requires_storage_not_low: Boolean?,
    val requires_idle_device: Boolean?
) {
    /** The job that sends this ping is numbered by its query. */
    val jobId: Int get() = query_id
    val queryId: Int get() = query_id
    val minWaitTime: Long get() = min_wait_time
    val maxWaitTime: Long get() = max_wait_time
    val initialBackoffMillis: Long? get() = initial_backoff_millis
    val backOffType: Int? get() = back_off_type
    val onlyOnWifi: Boolean? get() = only_on_wifi
    val mustNotHaveLowBattery: Boolean? get() = must_not_have_low_battery
    val requiresConnectivity: Boolean? get() = requires_connectivity
    val requiresCharging: Boolean? get() = requires_charging
    val requiresStorageNotLow: Boolean? get() = requires_storage_not_low
    val requiresIdleDevice: Boolean? get() = requires_idle_device

    companion object {
        /**
         * A result as a ping query's row names its values (WorkPingMapper): the ping type is the
         * query's id, the epoch its timestamp, the backoff policy its back-off type, and the
         * filters the job's requirements.
         */
        internal operator fun invoke(
            params: String,
            type: Int,
            epoch: Long,
            minWaitTime: Long,
            maxWaitTime: Long,
            initialBackoffMillis: Long?,
            backoffPolicy: Int?,
            onlyOnWiFi: Boolean?,
            mustNotHaveLowBattery: Boolean?,
            hasNetworkConnectivity: Boolean?,
            isCharging: Boolean?,
            hasStorageNotLow: Boolean?,
            isDeviceIdle: Boolean?
        ) = AggregateAnalyticsQueryResult(
            params, type, epoch, minWaitTime, maxWaitTime, initialBackoffMillis, backoffPolicy,
            onlyOnWiFi, mustNotHaveLowBattery, hasNetworkConnectivity, isCharging, hasStorageNotLow, isDeviceIdle
        )
    }
}
