package io.branch.search

/**
 * One usage event of an app (moved to the foreground or background, ...), table
 * app_usage_event: its package, when it happened, the event's type (a [android.app.usage.UsageEvents.Event]
 * type) and the activity class it concerned.
 */
class AppUsageEvent(
    @JvmField val packageName: String?,
    @JvmField val timeInMillis: Long,
    @JvmField val type: Int,
    @JvmField val className: String?
) {
    /** A row of app_usage_event, whose event_type column reads back as a long. */
    constructor(packageName: String?, timestamp: Long, eventType: Long, className: String?) :
        this(packageName, timestamp, eventType.toInt(), className)
}
