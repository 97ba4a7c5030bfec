/*
 * Reaches the DexPathList held by a BaseDexClassLoader through reflection, giving null for any
 * other loader, when no such field exists, or when reflection throws.
 */
package com.miui.home.launcher.module;

import dalvik.system.BaseDexClassLoader;

import java.lang.reflect.Field;

class ClassLoaderCompat {
    static Object getDexPathList(ClassLoader classLoader) {
        try {
            if (!(classLoader instanceof BaseDexClassLoader)) {
                return null;
            }
            Field[] fields = BaseDexClassLoader.class.getDeclaredFields();
            for (Field field : fields) {
                // Matched by field type rather than field name, so the first declared field of
                // that type is returned.
                if ("dalvik.system.DexPathList".equals(field.getType().getName())) {
                    field.setAccessible(true);
                    return field.get(classLoader);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }
}
