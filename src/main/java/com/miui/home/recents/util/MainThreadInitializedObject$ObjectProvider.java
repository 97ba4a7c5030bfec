package com.miui.home.recents.util;

/**
 * Makes the value of a MainThreadInitializedObject on the main thread, from what the first get was
 * given (the parameter, or the application context).
 */
public interface MainThreadInitializedObject$ObjectProvider {
    Object get(Object params);
}
