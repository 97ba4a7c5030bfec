/*
 * Builder methods for a MirrorMenu that take a label and a PendingIntent; each of them, build
 * included, throws UnsupportedOperationException, so any call made at runtime fails.
 */
package com.xiaomi.mirror;

import android.app.PendingIntent;

public class MirrorMenu$NewDisplayOpenBuilder {
    public MirrorMenu$NewDisplayOpenBuilder setLabel(CharSequence label) {
        throw new UnsupportedOperationException("Stub!");
    }

    public MirrorMenu$NewDisplayOpenBuilder setPendingIntent(PendingIntent pendingIntent) {
        throw new UnsupportedOperationException("Stub!");
    }

    public MirrorMenu build() {
        throw new UnsupportedOperationException("Stub!");
    }
}
