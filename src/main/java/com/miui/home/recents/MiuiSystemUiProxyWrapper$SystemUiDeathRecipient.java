/*
 * Passes the death of the system UI binder linked in setProxyByBundle to the wrapper, which drops
 * its proxies on the main thread.
 */
package com.miui.home.recents;

import android.os.IBinder;

public final class MiuiSystemUiProxyWrapper$SystemUiDeathRecipient implements IBinder.DeathRecipient {
    private final MiuiSystemUiProxyWrapper wrapper;

    public MiuiSystemUiProxyWrapper$SystemUiDeathRecipient(MiuiSystemUiProxyWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void binderDied() {
        this.wrapper.onSystemUiDied();
    }
}
