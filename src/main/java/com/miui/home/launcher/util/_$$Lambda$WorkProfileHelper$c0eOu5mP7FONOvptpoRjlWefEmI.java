package com.miui.home.launcher.util;

import android.content.DialogInterface;

/**
 * Holds no state, so the single shared INSTANCE serves every dialog.
 */
public final class _$$Lambda$WorkProfileHelper$c0eOu5mP7FONOvptpoRjlWefEmI implements DialogInterface.OnClickListener {
    public static final _$$Lambda$WorkProfileHelper$c0eOu5mP7FONOvptpoRjlWefEmI INSTANCE = new _$$Lambda$WorkProfileHelper$c0eOu5mP7FONOvptpoRjlWefEmI();

    private _$$Lambda$WorkProfileHelper$c0eOu5mP7FONOvptpoRjlWefEmI() {
    }

    /**
     * Forwards the dialog and the clicked button index unchanged.
     */
    public final void onClick(DialogInterface dialogInterface, int i) {
        WorkProfileHelper._lambda$showMoreThanAndroidR$0(dialogInterface, i);
    }
}
