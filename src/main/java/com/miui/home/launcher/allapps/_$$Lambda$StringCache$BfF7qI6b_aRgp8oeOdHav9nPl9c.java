package com.miui.home.launcher.allapps;

import android.content.Context;

import java.util.function.Supplier;

/**
 * Supplier that defers the string lookup for the captured context and int until get() is called,
 * and repeats the lookup on every call.
 */
public final class _$$Lambda$StringCache$BfF7qI6b_aRgp8oeOdHav9nPl9c implements Supplier {
    private final Context f$0;
    private final int f$1;

    public _$$Lambda$StringCache$BfF7qI6b_aRgp8oeOdHav9nPl9c(Context context, int i) {
        this.f$0 = context;
        this.f$1 = i;
    }

    public final Object get() {
        return StringCache._lambda$getUpdatableEnterpriseSting$0(this.f$0, this.f$1);
    }
}
