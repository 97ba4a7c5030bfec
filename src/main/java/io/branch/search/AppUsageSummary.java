package io.branch.search;

/**
 * One shortcut of an app for one user, as the local entities table keeps it.
 */
public class AppUsageSummary {
    public final String packageName;
    public final Long userId;
    public final String shortcutId;
    public final String hashedShortcutId;
    public final String name;
    public final int rank;
    public final boolean isDynamic;

    public AppUsageSummary(String packageName, Long userId, String shortcutId, String hashedShortcutId,
            String name, int rank, boolean isDynamic) {
        this.packageName = packageName;
        this.userId = userId;
        this.shortcutId = shortcutId;
        this.hashedShortcutId = hashedShortcutId;
        this.name = name;
        this.rank = rank;
        this.isDynamic = isDynamic;
    }
}
