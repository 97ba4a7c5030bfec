package io.branch.search;

/**
 * How long, and how much of it, a result was on screen (table unified_impressions).
 */
public class UnifiedImpression {
    public final String requestId;
    public final int resultId;
    public final String entityId;
    public final float area;
    public final long startTime;
    public final long duration;

    public UnifiedImpression(String requestId, int resultId, String entityId, float area, long startTime, long duration) {
        this.requestId = requestId;
        this.resultId = resultId;
        this.entityId = entityId;
        this.area = area;
        this.startTime = startTime;
        this.duration = duration;
    }
}
