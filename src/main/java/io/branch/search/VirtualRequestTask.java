/*
 * Runnable that stores a discovery event and its items through the owner's request DAO; SQL and
 * illegal-state errors are logged and do not propagate out of run.
 */
package io.branch.search;

import android.database.SQLException;

import java.util.List;

public class VirtualRequestTask implements Runnable {
    public final DiscoveryEvent request;
    public final List items;
    public final SQLiteManager owner;

    public VirtualRequestTask(SQLiteManager owner, DiscoveryEvent request, List items) {
        this.owner = owner;
        this.request = request;
        this.items = items;
    }

    @Override
    public void run() {
        try {
            owner.database.requestDao().addVirtualRequest(request, items);
        } catch (SQLException | IllegalStateException e) {
            BranchLogger.logException("SQLiteManager", "Exception from addVirtualRequest.", e);
        }
    }
}
