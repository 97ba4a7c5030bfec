package io.branch.search;

/**
 * The network database's access to the data the SDK used (data_usage), as the database hands it
 * out ({@code NetworkSQLiteDB.getNetworkDao()}).
 */
public interface BaseUsageDao {
    /** Adds the bytes used now on the channel over the connection type to today's row. */
    void recordUsage(KBranchRemoteConfiguration remoteConfiguration, String channel, long dataUsed,
                     String connectionType, UsageMetadata usageMetadata);

    /** The bytes used after the date on the pipe-wrapped channels and connection types. */
    long sumUsage(String date, String channel, String connectionType);

    /** Drops the rows of days before the date. */
    void deleteBefore(String date);
}
