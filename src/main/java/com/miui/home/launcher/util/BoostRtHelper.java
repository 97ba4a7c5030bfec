package com.miui.home.launcher.util;

import android.graphics.HardwareRenderer;
import android.os.Process;
import android.util.Log;
import android.view.ThreadedRenderer;
import android.view.View;

import com.miui.home.launcher.common.BackgroundThread;
import com.miui.launcher.utils.ReflectUtils;

import java.lang.reflect.Field;

/**
 * Boosts the main thread and the render thread for a short time, e.g. while recents opens.
 */
public class BoostRtHelper {
    private static final String TAG = "BoostRtHelper";
    private static final BoostRtHelper sInstance = new BoostRtHelper();

    public static BoostRtHelper getInstance() {
        return sInstance;
    }

    /**
     * The render thread is the one that draws view's window; without one only the main thread is
     * boosted. The request runs on the background thread; BoostRtHelper$TurboSchedThreads asks for 2000 ms, the
     * length the one caller passes as durationMs.
     */
    public void boostMainThreadAndRenderThread(long durationMs, View view) {
        int renderThreadId = getRenderThreadId(view);
        // The main thread's id is the process id.
        int[] threadIds = renderThreadId > 0
                ? new int[]{Process.myPid(), renderThreadId} : new int[]{Process.myPid()};
        BackgroundThread.post(new BoostRtHelper$TurboSchedThreads(this, threadIds));
    }

    /**
     * The platform keeps the render thread's id behind its renderer's native proxy; 0 when the
     * window has no renderer or the id can't be read.
     */
    private static int getRenderThreadId(View view) {
        ThreadedRenderer renderer = view.getThreadedRenderer();
        if (renderer == null) {
            return 0;
        }
        try {
            Field nativeProxy = HardwareRenderer.class.getDeclaredField("mNativeProxy");
            nativeProxy.setAccessible(true);
            return ReflectUtils.invokeObject(HardwareRenderer.class, null, "nGetRenderThreadTid",
                    Integer.class, new Class<?>[]{long.class}, nativeProxy.getLong(renderer));
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "getRenderThreadId", e);
            return 0;
        }
    }
}
