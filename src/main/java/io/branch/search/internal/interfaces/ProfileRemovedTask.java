/*
 * Carries a removed profile's user id from ManagedProfileReceiver onto its handler thread and
 * reports it to the delegate there.
 */
package io.branch.search.internal.interfaces;

public class ProfileRemovedTask implements Runnable {

    public final int userId;
    public final ManagedProfileReceiver receiver;

    public ProfileRemovedTask(ManagedProfileReceiver receiver, int userId) {
        this.receiver = receiver;
        this.userId = userId;
    }

    @Override
    public void run() {
        // Runs on the handler that the task was posted to, not on the broadcast thread.
        LocalInterface.getDelegate(receiver.localInterface).onManagedProfileRemoved(userId);
    }
}
