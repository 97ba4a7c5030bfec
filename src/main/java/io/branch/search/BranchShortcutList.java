/*
 * Collects one app's launcher shortcuts for a single user as summaries. Each ShortcutInfo passed
 * to add becomes an AppUsageSummary. The summary holds the list's package name and user serial,
 * the shortcut id, its SHA-256 hex digest, a resolved label, the rank and the dynamic flag.
 */
package io.branch.search;

import android.content.pm.ShortcutInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BranchShortcutList {
    public final String packageName;
    public final String defaultLabel;
    public final Long userSerial;
    public final List<AppUsageSummary> shortcuts = new ArrayList<>();

    public BranchShortcutList(String packageName,
                              String defaultLabel,
                              Long userSerial) {
        this.packageName = packageName;
        this.defaultLabel = defaultLabel;
        this.userSerial = userSerial;
    }

    /**
     * Returns a read-only view backed by the same list, so entries added later still show through
     * it.
     */
    public List<AppUsageSummary> getShortcuts() {
        return Collections.unmodifiableList(shortcuts);
    }

    public void add(ShortcutInfo shortcut) {
        // Prefer the short label, then the long label, then the default label
        CharSequence label = (!TextUtils.isEmpty(shortcut.getShortLabel())) ?
                shortcut.getShortLabel() : shortcut.getLongLabel();
        if (TextUtils.isEmpty(label)) {
            label = defaultLabel;
        }
        // Both the raw shortcut id and its hash are stored in the summary.
        shortcuts.add(new AppUsageSummary(
                packageName,
                userSerial,
                shortcut.getId(),
                Util.sha256Hex(shortcut.getId()),
                label.toString(),
                shortcut.getRank(),
                shortcut.isDynamic()
        ));
    }
}
