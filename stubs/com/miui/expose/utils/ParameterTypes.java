package com.miui.expose.utils;

/**
 * Stand-in for the platform's com.miui.expose.utils.ParameterTypes: the parameter types a
 * MethodHolder looks its method up by.
 */
public final class ParameterTypes {
    public static final Class<?>[] EMPTY = new Class<?>[0];

    private ParameterTypes() {
    }

    public static Class<?>[] of(Class<?>... types) {
        return types;
    }
}
