package io.branch.search;

/**
 * One usage event of an app (moved to the foreground or background, ...), table
 * app_usage_event.
 */
public class AppUsageEvent {
    public final String packageName;
    public final long timestamp;
    public final long eventType;
    public final String className;

    public AppUsageEvent(String packageName, long timestamp, long eventType, String className) {
        this.packageName = packageName;
        this.timestamp = timestamp;
        this.eventType = eventType;
        this.className = className;
    }
}
