package com.miui.home.launcher.common;

import android.view.WindowManager;

import com.miui.home.launcher.Application;

/**
 * Whether the system blurs what lies behind a window now (cross-window blur is on and the device
 * can afford it); folder icons then draw their plates see-through, over the blur.
 */
public class BlurUtilities {
    public static boolean isBlurSupported() {
        WindowManager windowManager = Application.getInstance().getSystemService(WindowManager.class);
        return windowManager != null && windowManager.isCrossWindowBlurEnabled();
    }
}
