/*
 * Reaches the hidden platform device-state service through reflection, because its classes are not
 * public SDK API. The Class objects are looked up once, when the class loads. Each public call
 * then asks ReflectUtils for a new manager instance. registerFoldStateCallback wraps a boolean
 * consumer in the platform FoldStateListener and registers that listener with the given executor.
 */
package com.miui.home.launcher.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.miui.launcher.utils.ReflectUtils;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class DeviceStateManager {
    private static Class<?> sDeviceStateManager = ReflectUtils.getClass("android.hardware.devicestate.DeviceStateManager");
    @SuppressLint("PrivateApi")
    private static Class<?> sFoldStateListener = ReflectUtils.getClass("android.hardware.devicestate.DeviceStateManager$FoldStateListener");
    @SuppressLint("PrivateApi")
    private static Class<?> sDeviceStateCallback = ReflectUtils.getClass("android.hardware.devicestate.DeviceStateManager$DeviceStateCallback");

    public static final Integer STATE_FOLDED = 0;

    /**
     * Returns whatever the reflected getCurrentState call yields on a newly created manager.
     */
    public static Integer getCurrentState() {
        return ReflectUtils.callObjectMethod(getDeviceStateManager(), Integer.class, "getCurrentState", null);
    }

    public static Object getDeviceStateManager() {
        return ReflectUtils.createNewInstance(sDeviceStateManager, null);
    }

    public static Object getFoldStateListener(Context context, Consumer<Boolean> consumer) {
        return ReflectUtils.createNewInstance(sFoldStateListener, new Class[]{Context.class, Consumer.class}, context, consumer);
    }

    public static void registerFoldStateCallback(Executor executor, Context context, Consumer<Boolean> consumer) {
        Object deviceStateManager = getDeviceStateManager();
        // The parameter type list names the callback interface, not the listener's own class, so
        // the reflective lookup matches registerCallback's declared signature.
        Class<?> deviceStateCallback = sDeviceStateCallback;
        Object foldStateListener = getFoldStateListener(context, consumer);
        ReflectUtils.callObjectMethod(deviceStateManager, Void.class, "registerCallback", new Class[]{Executor.class, deviceStateCallback}, executor, foldStateListener);
    }
}
