package com.miui.blur.sdk.backdrop;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Reflection helpers of the blur SDK: a failed look-up or call is logged and gives null.
 */
class ReflectUtils {
    private static final String TAG = "BlurReflectUtils";

    static Method getMethod(Class<?> clazz, String name, Class<?>[] parameterTypes) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, parameterTypes);
            } catch (NoSuchMethodException e) {
                // looked for again in the superclass
            }
        }
        Log.w(TAG, "no method " + name + " in " + clazz.getName());
        return null;
    }

    static Object invokeMethod(Object target, Method method, Object[] args) {
        try {
            return method.invoke(target, args);
        } catch (Exception e) {
            Log.w(TAG, "invoke " + method.getName() + " failed", e);
            return null;
        }
    }
}
