/*
 * Stateless singleton that SystemUiProxyWrapper.INSTANCE uses to build its one wrapper. get casts
 * its argument to a Bundle, so any other type throws, and then calls createWrapper.
 */
package com.miui.home.recents;

import android.os.Bundle;

import com.miui.home.recents.util.MainThreadInitializedObject$ObjectProvider;

public final class SystemUiProxyWrapper$WrapperProvider implements MainThreadInitializedObject$ObjectProvider {
    public static final SystemUiProxyWrapper$WrapperProvider INSTANCE = new SystemUiProxyWrapper$WrapperProvider();

    private SystemUiProxyWrapper$WrapperProvider() {
    }

    @Override
    public final Object get(Object obj) {
        return SystemUiProxyWrapper.createWrapper((Bundle) obj);
    }
}
