/*
 * Gives the device policy manager the launcher's own text for a string id, to use when the admin
 * replaced none. get() resolves it through StringCache.defaultString.
 */
package com.miui.home.launcher.allapps;

import android.content.Context;

import java.util.function.Supplier;

public final class StringCache$DefaultStringSupplier implements Supplier {
    private final Context context;
    /**
     * A string resource id, resolved against the context above.
     */
    private final int defaultStringId;

    public StringCache$DefaultStringSupplier(Context context, int i) {
        this.context = context;
        this.defaultStringId = i;
    }

    public final Object get() {
        return StringCache.defaultString(this.context, this.defaultStringId);
    }
}
