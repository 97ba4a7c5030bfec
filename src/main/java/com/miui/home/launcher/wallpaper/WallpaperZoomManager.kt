/*
 * Looks up WallpaperManager.setWallpaperZoomOut(IBinder, float) by reflection once, when the
 * file's top-level values first initialise.
 */
package com.miui.home.launcher.wallpaper

import android.app.WallpaperManager
import android.os.Build
import android.os.IBinder

import com.miui.home.launcher.DeviceConfig
import com.miui.launcher.utils.ReflectUtils

import java.lang.reflect.Method

/**
 * Zoom is on only above Android Q and on devices that DeviceConfig does not class as lite, middle
 * or special.
 */
private val ZOOM_ENABLED =
    Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && !DeviceConfig.isMiuiLiteOrMiddleVersionOrSpecialDevice()

/**
 * Stays null whenever ZOOM_ENABLED is false, so the lookup never runs on those devices.
 */
private val UPDATE_ZOOM_METHOD: Method? =
    if (ZOOM_ENABLED) findUpdateZoomMethod() else null

private fun findUpdateZoomMethod(): Method? {
    // The method is matched by name, a signature built from the void return and parameter types,
    // and the parameter classes.
    return ReflectUtils.getMethod(
        WallpaperManager::class.java,
        "setWallpaperZoomOut",
        ReflectUtils.getMethodSignature(
            Void.TYPE,
            IBinder::class.java,
            Float::class.javaPrimitiveType
        ),
        IBinder::class.java,
        Float::class.javaPrimitiveType
    )
}
