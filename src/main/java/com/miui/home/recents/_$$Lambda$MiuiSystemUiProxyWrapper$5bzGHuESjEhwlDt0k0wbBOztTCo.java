package com.miui.home.recents;

import android.os.IBinder;

/**
 * Death recipient. The binder framework calls binderDied() when the remote process dies, and this
 * forwards it to the wrapper.
 */
public final class _$$Lambda$MiuiSystemUiProxyWrapper$5bzGHuESjEhwlDt0k0wbBOztTCo implements IBinder.DeathRecipient {
    private final MiuiSystemUiProxyWrapper f$0;

    public _$$Lambda$MiuiSystemUiProxyWrapper$5bzGHuESjEhwlDt0k0wbBOztTCo(MiuiSystemUiProxyWrapper miuiSystemUiProxyWrapper) {
        this.f$0 = miuiSystemUiProxyWrapper;
    }

    @Override
    public final void binderDied() {
        this.f$0.onSystemUiDied();
    }
}
