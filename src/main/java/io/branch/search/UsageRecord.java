package io.branch.search;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One data_usage row: the bytes the SDK used on one day ("yyyy-MM-dd", so that dates compare as
 * text in the order of time) for one channel over one connection type.
 */
public class UsageRecord {
    public final String date;
    public final String channel;
    public final String connectionType;
    public final long usage;

    public UsageRecord(String date, String channel, String connectionType, long usage) {
        this.date = date;
        this.channel = channel;
        this.connectionType = connectionType;
        this.usage = usage;
    }

    /** The day of the given time, in the form the date column holds. */
    public static String dateOf(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timeMillis));
    }
}
