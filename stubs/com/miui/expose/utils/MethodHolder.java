package com.miui.expose.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stand-in for the platform's com.miui.expose.utils.MethodHolder: a hidden framework method,
 * looked up once by reflection (in the class or its superclasses) and invoked on an instance.
 * A method the platform lacks fails with an IllegalStateException naming it; an exception the
 * method throws is rethrown as is when unchecked.
 */
public class MethodHolder {
    private final ClassHolder mClass;
    private final String mName;
    private final Class<?>[] mParameterTypes;
    private Method mMethod;

    public MethodHolder(ClassHolder clazz, String name, Class<?>[] parameterTypes) {
        mClass = clazz;
        mName = name;
        mParameterTypes = parameterTypes;
    }

    private synchronized Method method() {
        if (mMethod == null) {
            for (Class<?> c = mClass.get(); c != null && mMethod == null; c = c.getSuperclass()) {
                try {
                    mMethod = c.getDeclaredMethod(mName, mParameterTypes);
                    mMethod.setAccessible(true);
                } catch (NoSuchMethodException e) {
                    // Look in the superclass.
                }
            }
            if (mMethod == null) {
                throw new IllegalStateException("no method " + mName);
            }
        }
        return mMethod;
    }

    public Object invoke(Object instance, Object... args) {
        try {
            return method().invoke(instance, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        }
    }
}
