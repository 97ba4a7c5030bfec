/*
 * LiveData observer that ignores null updates and, for each non-null list of content records,
 * queues a task on the manager's executor that processes the records against every pending item of
 * the owner, using the owner's table type.
 */
package io.branch.search;

import androidx.lifecycle.Observer;

import java.util.List;

public class ResultObserver implements Observer<List<ContentRecord>> {
    public final ObserverHolder owner;

    public ResultObserver(ObserverHolder ptr) {
        owner = ptr;
    }

    @Override
    public void onChanged(List<ContentRecord> last) {
        if (last == null) return;
        owner.manager.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Pending items are read when the task runs on the executor, not when the change
                // arrives.
                List<PendingItem> pendingItems = (List<PendingItem>) (List) owner.pendingItems.getItems();
                for (PendingItem item : pendingItems) {
                    TableType forType = owner.key.getKey();
                    SQLiteManager.processRecords(owner.manager, forType, last, item);
                }
            }
        });
    }
}
