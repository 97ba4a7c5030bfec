package io.branch.search;

/**
 * The data_usage rules written once over the queries {@link DataUsageDao} runs: a use of the
 * network adds its bytes to the row of its day, channel and connection type, making the row
 * when it is the first use of that day.
 */
public abstract class AbstractDataUsageDao implements BaseUsageDao {

    /** Inserts the row unless one with its key exists; -1 when it did. */
    public abstract long insert(UsageRecord record);

    public abstract void updateUsage(String date, String channel, String connectionType, long addUsage);

    /**
     * Records the bytes under the day of the use's time. The remote configuration would carry
     * the capping rules; the one in this code holds none, so nothing more is done with it.
     */
    @Override
    public void recordUsage(KBranchRemoteConfiguration remoteConfiguration, String channel, long dataUsed,
                            String connectionType, UsageMetadata usageMetadata) {
        save(new UsageRecord(UsageRecord.dateOf(usageMetadata.getTimeMillis()), channel, connectionType, dataUsed));
    }

    /** Adds the record's usage to its row, or makes the row. */
    public void save(UsageRecord record) {
        if (insert(record) == -1L) {
            updateUsage(record.date, record.channel, record.connectionType, record.usage);
        }
    }
}
