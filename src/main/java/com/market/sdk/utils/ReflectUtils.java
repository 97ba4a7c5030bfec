package com.market.sdk.utils;

import java.lang.reflect.Method;

/**
 * Calls of hidden framework methods by name and JNI-style signature, e.g.
 * "(Landroid/content/ContentResolver;Ljava/lang/String;II)I".
 */
public class ReflectUtils {
    /** The JNI signature of a method with the parameter types and return type. */
    public static String getMethodSignature(Class<?> returnType, Class<?>[] parameterTypes) {
        return com.miui.launcher.utils.ReflectUtils.getMethodSignature(returnType, parameterTypes);
    }

    /**
     * Calls clazz's method of that name and signature on obj (ignored for a static method) and
     * returns its result; null when there is no such method or the call fails.
     */
    public static Object invokeObject(Class<?> clazz, Object obj, String name, String signature, Object[] args) {
        for (Method method : clazz.getDeclaredMethods()) {
            if (method.getName().equals(name)
                    && getMethodSignature(method.getReturnType(), method.getParameterTypes()).equals(signature)) {
                try {
                    method.setAccessible(true);
                    return method.invoke(java.lang.reflect.Modifier.isStatic(method.getModifiers()) ? null : obj, args);
                } catch (ReflectiveOperationException | RuntimeException e) {
                    Log.w("ReflectUtils", e.toString());
                    return null;
                }
            }
        }
        return null;
    }
}
