/*
 * Re-reads the relay icon through RelayIconHelper whenever the observed content changes and pushes
 * its fields to the helper's callback. The observer keeps no state of its own: on each change it
 * reads the helper's registration flag and callback, so nothing is sent once the helper is
 * unregistered or the callback reference is empty.
 */
package com.xiaomi.mirror.synergy;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

/**
 * Pushes the current relay icon to the registered callback when the observed content changes.
 */
class RelayIconObserver extends ContentObserver {

    private final RelayIconHelper helper;

    private final Context context;

    public RelayIconObserver(RelayIconHelper helper, Handler handler, Context context) {
        super(handler);
        this.helper = helper;
        this.context = context;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (RelayIconHelper.isRegistered(helper) && RelayIconHelper.getCallback(helper) != null
                && RelayIconHelper.getCallback(helper).get() != null) {
            RelayIcon curIcon = RelayIconHelper.queryRelayIcon(helper, context,
                    RelayIconHelper.getRelayIconUri());

            // A null query result leaves the callback untouched.
            if (curIcon != null) {
                RelayIconHelper.getCallback(helper).get().onIconUpdate(curIcon.getPackageName(), curIcon.getBitmap(),
                        curIcon.getDescription(), curIcon.getRemoteDeviceName(), curIcon.getRemoteDeviceType(),
                        curIcon.getRemoteDeviceId(), curIcon.isSupportHandoff());
            }
        }
    }
}
