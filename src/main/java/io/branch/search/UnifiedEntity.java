/*
 * An immutable value that holds one result of a request, with every field set once by the
 * constructor.
 */
package io.branch.search;

/**
 * One result a request gave (an app or one of its shortcuts), table unified_entities.
 */
public class UnifiedEntity {
    public final String requestId;
    public final int resultId;
    public final String entityId;
    public final String packageId;
    public final String shortcutId;
    /**
     * Boxed, so unlike resultId and timestamp it may hold null.
     */
    public final Long userId;
    public final long timestamp;

    /**
     * Stores each argument as given, with no checks or defaults.
     */
    public UnifiedEntity(String requestId, int resultId, String entityId, String packageId, String shortcutId,
            Long userId, long timestamp) {
        this.requestId = requestId;
        this.resultId = resultId;
        this.entityId = entityId;
        this.packageId = packageId;
        this.shortcutId = shortcutId;
        this.userId = userId;
        this.timestamp = timestamp;
    }
}
