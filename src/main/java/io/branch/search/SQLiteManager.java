package io.branch.search;

import io.branch.search.internal.sqlite.SQLiteDBInner;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Writes the SDK's records into its Room database off the caller's thread: each write is a task
 * on the manager's executor.
 */
public class SQLiteManager {
    public final SQLiteDBInner database;
    public final Executor executor;

    public SQLiteManager(SQLiteDBInner database, Executor executor) {
        this.database = database;
        this.executor = executor;
    }

    /** Records the request and the results it found (unified_virtual_requests, unified_entities). */
    public void addVirtualRequest(DiscoveryEvent request, List<UnifiedEntity> entities) {
        executor.execute(new VirtualRequestTask(this, request, entities));
    }
}
