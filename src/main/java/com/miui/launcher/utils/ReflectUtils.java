package com.miui.launcher.utils;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reaches hidden platform classes, fields and methods through java.lang.reflect. invokeObject
 * passes reflection failures on to its caller; the other helpers log them and return null.
 */
public class ReflectUtils {
    private static final String TAG = "ReflectUtils";

    /**
     * Null when no class of that name can be loaded.
     */
    public static Class<?> getClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "getClass " + className, e);
            return null;
        }
    }

    /**
     * Reads the static field of that name and type, or null when the class has no such field.
     */
    public static Object getStaticFieldValue(Class<?> clazz, String fieldName, Class<?> fieldType) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            if (field.getType() != fieldType) {
                Log.w(TAG, "getStaticFieldValue " + fieldName + " is " + field.getType() + ", not " + fieldType);
                return null;
            }
            field.setAccessible(true);
            return field.get(null);
        } catch (Exception e) {
            Log.w(TAG, "getStaticFieldValue " + fieldName, e);
            return null;
        }
    }

    /**
     * Calls the method of that name and parameter types, declared by clazz or a superclass, on obj
     * (null for a static method). returnType only types the result. Null parameter types mean none.
     */
    @SuppressWarnings("unchecked")
    public static <T> T invokeObject(Class<?> clazz, Object obj, String methodName, Class<T> returnType,
            Class<?>[] parameterTypes, Object... args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Method method = findMethod(clazz, methodName, parameterTypes);
        method.setAccessible(true);
        return (T) method.invoke(obj, args);
    }

    /**
     * Null when the method is missing or throws.
     */
    public static <T> T callStaticMethod(Class<?> clazz, Class<T> returnType, String methodName,
            Class<?>[] parameterTypes, Object... args) {
        try {
            return invokeObject(clazz, null, methodName, returnType, parameterTypes, args);
        } catch (Exception e) {
            Log.w(TAG, "callStaticMethod " + methodName, e);
            return null;
        }
    }

    /**
     * The static method of the class named className. Unlike the Class form, a missing class or
     * method, or one that throws, is thrown on to the caller, which can then tell success apart.
     */
    public static <T> T callStaticMethod(String className, Class<T> returnType, String methodName,
            Class<?>[] parameterTypes, Object... args)
            throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        return invokeObject(Class.forName(className), null, methodName, returnType, parameterTypes, args);
    }

    /**
     * Calls the method on obj, looked up from obj's own class. Null when obj is null, or the
     * method is missing or throws.
     */
    public static <T> T callObjectMethod(Object obj, Class<T> returnType, String methodName,
            Class<?>[] parameterTypes, Object... args) {
        try {
            return invokeObject(obj.getClass(), obj, methodName, returnType, parameterTypes, args);
        } catch (Exception e) {
            Log.w(TAG, "callObjectMethod " + methodName, e);
            return null;
        }
    }

    /**
     * Builds an object through the constructor with those parameter types (none when null). Null
     * when clazz is null, or the constructor is missing or throws.
     */
    public static <T> T createNewInstance(Class<T> clazz, Class<?>[] parameterTypes, Object... args) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor(parameterTypes);
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (Exception e) {
            Log.w(TAG, "createNewInstance " + clazz, e);
            return null;
        }
    }

    /**
     * The method of that name and parameter types, declared by clazz or a superclass, made
     * accessible; null when there is none. signature (see getMethodSignature) names the method
     * with its return type, so each lookup is made once and kept.
     */
    public static Method getMethod(Class<?> clazz, String methodName, String signature, Class<?>... parameterTypes) {
        String key = clazz.getName() + "#" + methodName + signature;
        synchronized (sMethods) {
            if (sMethods.containsKey(key)) {
                return sMethods.get(key);
            }
            Method method = null;
            try {
                method = findMethod(clazz, methodName, parameterTypes);
                method.setAccessible(true);
            } catch (NoSuchMethodException e) {
                Log.w(TAG, "getMethod " + methodName, e);
            }
            sMethods.put(key, method);
            return method;
        }
    }

    /** The methods getMethod looked up, by class, name and signature (null for none found). */
    private static final java.util.HashMap<String, Method> sMethods = new java.util.HashMap<>();

    /**
     * A method's signature as the JVM writes it: parameter types in brackets, then the return type,
     * e.g. "(Landroid/os/IBinder;F)V" for void m(IBinder, float).
     */
    public static String getMethodSignature(Class<?> returnType, Class<?>... parameterTypes) {
        StringBuilder sb = new StringBuilder("(");
        for (Class<?> type : parameterTypes) {
            sb.append(typeSignature(type));
        }
        return sb.append(')').append(typeSignature(returnType)).toString();
    }

    /** A type's signature as the JVM writes it, e.g. "Z" for boolean (see getMethodSignature). */
    public static String getSignature(Class<?> type) {
        return typeSignature(type);
    }

    /**
     * The value of the field of that name declared by clazz (or a superclass) in obj, when its
     * type has that signature (see getSignature); null when there is no such field.
     */
    public static Object getFieldValue(Class<?> clazz, Object obj, String fieldName, String signature) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                if (!typeSignature(field.getType()).equals(signature)) {
                    Log.w(TAG, "getFieldValue " + fieldName + " is " + field.getType());
                    return null;
                }
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException e) {
                // Keep looking in the superclass.
            } catch (IllegalAccessException e) {
                Log.w(TAG, "getFieldValue " + fieldName, e);
                return null;
            }
        }
        Log.w(TAG, "getFieldValue: no field " + fieldName);
        return null;
    }

    private static String typeSignature(Class<?> type) {
        if (type.isArray()) {
            return type.getName().replace('.', '/');
        }
        if (!type.isPrimitive()) {
            return "L" + type.getName().replace('.', '/') + ";";
        }
        if (type == Integer.TYPE) return "I";
        if (type == Long.TYPE) return "J";
        if (type == Boolean.TYPE) return "Z";
        if (type == Float.TYPE) return "F";
        if (type == Double.TYPE) return "D";
        if (type == Byte.TYPE) return "B";
        if (type == Short.TYPE) return "S";
        if (type == Character.TYPE) return "C";
        return "V";
    }

    /**
     * The field of that name declared by clazz, made accessible; null when clazz has no such
     * field or it is of another type.
     */
    public static Field getField(Class<?> clazz, String fieldName, Class<?> fieldType) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            if (field.getType() != fieldType) {
                Log.w(TAG, "getField " + fieldName + " is " + field.getType() + ", not " + fieldType);
                return null;
            }
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            Log.w(TAG, "getField " + fieldName, e);
            return null;
        }
    }

    private static Method findMethod(Class<?> clazz, String methodName, Class<?>[] parameterTypes)
            throws NoSuchMethodException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException e) {
                // Keep looking in the superclass.
            }
        }
        throw new NoSuchMethodException(clazz.getName() + "." + methodName);
    }
}
