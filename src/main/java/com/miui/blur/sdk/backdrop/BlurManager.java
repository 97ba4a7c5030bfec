package com.miui.blur.sdk.backdrop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemProperties;
import android.view.View;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Draws the backdrop blur of the registered views. Backdrop sampling (blurring what lies behind a
 * view in other windows) is a feature of the device's renderer, switched on by the system property
 * persist.sys.backdrop_blur_supported; without it no view asks to be drawn here. A view draws its
 * style's colour layers, in their blend modes, over its bounds.
 */
class BlurManager {
    static final boolean BACKDROP_SAMPLING_ENABLED = SystemProperties.getBoolean("persist.sys.backdrop_blur_supported", false);

    private static final Set<BlurDrawInfo> sRegistered = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    static void register(Context context, BlurDrawInfo info) {
        sRegistered.add(info);
    }

    static void unregister(BlurDrawInfo info) {
        sRegistered.remove(info);
    }

    static void draw(Canvas canvas, BlurDrawInfo info) {
        if (!sRegistered.contains(info)) {
            return;
        }
        View view = info.getView();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (BlurStyle.BlendLayer layer : info.getBlurStyle().getBlendLayers()) {
            paint.setColor(layer.color);
            paint.setBlendMode(layer.mode);
            canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), paint);
        }
    }
}
