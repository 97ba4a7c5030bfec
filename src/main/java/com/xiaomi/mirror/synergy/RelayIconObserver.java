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

    /**
     * Pushes only when all three helper checks pass and the callback reference still resolves.
     * Otherwise the change is dropped, and nothing is queued for later.
     */
    @Override
    public void onChange(boolean selfChange) {
        if (RelayIconHelper._access$000(helper) && RelayIconHelper._access$100(helper) != null
                && RelayIconHelper._access$100(helper).get() != null) {
            RelayIcon curIcon = RelayIconHelper._access$500(helper, context,
                    RelayIconHelper._access$400());

            // A null icon sends no update, so the callback keeps whatever it last received.
            if (curIcon != null) {
                RelayIconHelper._access$100(helper).get().onIconUpdate(curIcon.getPackageName(), curIcon.getBitmap(),
                        curIcon.getDescription(), curIcon.getRemoteDeviceName(), curIcon.getRemoteDeviceType(),
                        curIcon.getRemoteDeviceId(), curIcon.isSupportHandoff());
            }
        }
    }
}
