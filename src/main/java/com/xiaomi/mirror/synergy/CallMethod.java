package com.xiaomi.mirror.synergy;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

/**
 * Calls a method of the mirror's provider (sendRemoteBroadcast, registerTakingPhone, ...). Null
 * when the mirror isn't installed or the call fails.
 */
final class CallMethod {
    /** The mirror's provider. */
    static final Uri MIRROR_URI = Uri.parse("content://com.xiaomi.mirror.synergy");

    private CallMethod() {
    }

    static Bundle doCall(ContentResolver resolver, String method, String arg, Bundle extras) {
        try {
            return resolver.call(MIRROR_URI, method, arg, extras);
        } catch (IllegalArgumentException | SecurityException e) {
            Log.w("CallMethod", method + " failed", e);
            return null;
        }
    }
}
