/*
 * Reads the dexElements array from a DexPathList object by reflection, giving null unless the
 * object, the field and the array's element type all carry the expected class names.
 */
package com.miui.home.launcher.module;

import android.text.TextUtils;

import java.lang.reflect.Field;

class DexPathListCompat {
    static Object[] getDexElements(Object dexPathList) {
        try {
            // A null argument throws here, and the catch turns that into null.
            if (!TextUtils.equals("dalvik.system.DexPathList", dexPathList.getClass().getName())) {
                return null;
            }
            Field f = dexPathList.getClass().getDeclaredField("dexElements");
            Class<?> elementArray = f.getType();
            if (!elementArray.isArray()) {
                return null;
            } else if (!"dalvik.system.DexPathList$Element".equals(elementArray.getComponentType().getName())) {
                return null;
            } else {
                f.setAccessible(true);
                return (Object[]) f.get(dexPathList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
