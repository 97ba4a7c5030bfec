package io.branch.search.internal.interfaces;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ManagedProfileReceiver extends BroadcastReceiver {

    public final LocalInterface localInterface;

    public ManagedProfileReceiver(LocalInterface interfaze) {
        localInterface = interfaze;
    }

    /**
     * Reads the removed profile's user handle id from the broadcast and, if present,
     * posts its removal to the handler.
     *
     * @param context the context
     * @param intent the intent
     */
    final void handleReceive(Context context, Intent intent) {
        // -1 is returned when the extra is absent, so it means no profile id was sent.
        int ManagedProfileRemoved = intent.getIntExtra("android.intent.extra.user_handle", -1);
        android.util.Log.d("ManagedProfileReceiver", "onManagedProfileRemoved, UserHandle ID = " + ManagedProfileRemoved);
        // Without a valid id there is no profile to report, so nothing is posted.
        if (ManagedProfileRemoved != -1) {
            // Posting lets onReceive return quickly while the callback runs later on the handler's
            // thread.
            LocalInterface.getDelegate(localInterface).getHandler()
                    .post(new ProfileRemovedTask(this, ManagedProfileRemoved));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Goes through the tracing wrapper, which calls handleReceive.
        ManagedProfileReceiver_lancet.com_miui_home_launcher_aop_BroadcastReceiverHooker_onReceive(this, context, intent);
    }
}
