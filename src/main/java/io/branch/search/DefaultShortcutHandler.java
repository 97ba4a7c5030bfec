/*
 * Reads and starts app shortcuts for a given package and user through the platform LauncherApps
 * service. Below API 25 (N_MR1), where shortcut queries are unavailable, every method returns at
 * once with a neutral result: false, null or nothing. After that check, each method catches any
 * exception, logs it through BranchLogger and returns the same neutral result. loadShortcuts fills
 * a caller-supplied BranchShortcutList, loadShortcutDrawable and validateShortcut look up a single
 * shortcut id, and launchShortcut starts one.
 */
package io.branch.search;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.UserHandle;

import java.util.Collections;
import java.util.List;

public class DefaultShortcutHandler implements IBranchShortcutHandler {
    public boolean launchShortcut(
            Context context,
            String id,
            String packageName,
            UserHandle user) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return false;
        }
        LauncherApps launcherApps = context.getSystemService(LauncherApps.class);
        try {
            // The two nulls pass no source bounds and no start options.
            launcherApps.startShortcut(packageName, id, null, null, user);
            return true;
        } catch (Exception e) {
            BranchLogger.logException("IBranchShortcutHandler.launchShortcut", e);
            return false;
        }
    }

    public Drawable loadShortcutDrawable(
            Context context,
            String id,
            String packageName,
            UserHandle user) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return null;
        }

        LauncherApps launcherApps = context.getSystemService(LauncherApps.class);
        try {
            LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery();
            // Pinned shortcuts are matched as well as manifest and dynamic ones, so a pinned
            // shortcut still resolves to its icon.
            query.setQueryFlags(
                    LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST |
                    LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED |
                    LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC
            );
            query.setPackage(packageName);
            // Filtering on the single id makes the first result the wanted shortcut. A density of
            // 0 asks for the icon at the default density.
            query.setShortcutIds(Collections.singletonList(id));
            List<ShortcutInfo> result = launcherApps.getShortcuts(query, user);
            if (result == null || result.isEmpty()) return null;
            return launcherApps.getShortcutIconDrawable(result.get(0), 0);
        } catch (Exception e) {
            BranchLogger.logException("IBranchShortcutHandler.loadShortcutDrawable", e);
            return null;
        }
    }

    public void loadShortcuts(
            Context context,
            String packageName,
            UserHandle user,
            BranchShortcutList list) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return;

        LauncherApps launcherApps = context.getSystemService(LauncherApps.class);
        try {
            LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery();
            // Unlike the two lookup methods, this query leaves out pinned shortcuts, so only
            // manifest and dynamic ones reach the list.
            query.setQueryFlags(
                    LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST |
                    LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC
            );
            query.setPackage(packageName);
            List<ShortcutInfo> result = launcherApps.getShortcuts(query, user);
            if (result != null) {
                for (ShortcutInfo shortcut : result) {
                    // Disabled shortcuts are skipped. Each enabled one is appended to the caller's
                    // list, which keeps whatever entries it already held.
                    if (shortcut.isEnabled()) {
                        list.add(shortcut);
                    }
                }
            }
        } catch (SecurityException e) {
            // Reading another app's shortcuts requires the caller to be the default launcher. The
            // SecurityException is therefore logged only in that case and otherwise dropped
            // silently.
            if (Util.isDefaultLauncher(context)) {
                BranchLogger.logExceptionWithMessage("IBranchShortcutHandler.loadShortcuts", "Couldn't get shortcuts" +
                        " for " + packageName + " even though we are operating as default launcher.", e);
            }
        } catch (Exception e) {
            BranchLogger.logExceptionWithMessage("IBranchShortcutHandler.loadShortcuts", "Couldn't get shortcuts" +
                    " for " + packageName, e);
        }
    }

    public boolean validateShortcut(
            Context context,
            String id,
            String packageName,
            UserHandle user) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return false;
        }

        LauncherApps launcherApps = context.getSystemService(LauncherApps.class);
        try {
            LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery();
            // The query covers every shortcut of the package rather than filtering by id. The loop
            // below returns true only for an enabled shortcut whose id equals the given id; a null
            // id gives false because equals is called on the shortcut's id.
            query.setQueryFlags(
                    LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST |
                    LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED |
                    LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC
            );
            query.setPackage(packageName);
            List<ShortcutInfo> result = launcherApps.getShortcuts(query, user);
            if (result == null) return false;
            for (ShortcutInfo shortcut : result) {
                if (shortcut.isEnabled() && shortcut.getId().equals(id)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            BranchLogger.logException("IBranchShortcutHandler.validateShortcut", e);
            return false;
        }
    }
}
