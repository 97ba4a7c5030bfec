/*
 * Builder API for MirrorMenu in which every method throws UnsupportedOperationException, so any
 * call made at runtime fails.
 */
package com.xiaomi.mirror;

public class MirrorMenu$Builder {
    public MirrorMenu$Builder setCallback(MirrorMenu.Callback callback) {
        throw new UnsupportedOperationException("Stub!");
    }

    public MirrorMenu$Builder setLabel(CharSequence label) {
        throw new UnsupportedOperationException("Stub!");
    }

    public MirrorMenu build() {
        throw new UnsupportedOperationException("Stub!");
    }
}
