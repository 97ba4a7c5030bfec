/*
 * Wraps the platform ModuleManager in a lazily created singleton that tracks each module's load
 * state in a concurrent map. loadModules marks modules as processing and asks ModuleManager to
 * load them. The listener registered in the constructor then records success or failure, reports
 * it to analytics and posts a ModuleLoadMessage on the event bus. When loading finishes below API
 * 28, the app's own dex elements are moved to the front of its class loader's path list.
 */
package com.miui.home.launcher.module;

import android.os.Build;
import android.util.Log;

import com.miui.home.launcher.AnalyticalDataCollector;
import com.miui.home.launcher.Application;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import miui.module.ModuleManager;
import miui.module.ModuleManager$ModuleLoadListener;

public class ModuleManagerCompat {
    private static final String TAG = "Launcher.ModuleManager";

    /**
     * Keys are module names; an entry is absent until loadModules or a callback writes it, and a
     * later load overwrites an earlier result.
     */
    private final ConcurrentHashMap<String, ModuleManagerCompat$Status> mModuleStatusMap = new ConcurrentHashMap<>();

    private ModuleManagerCompat() {
        try {
            // If registering throws, it is only logged; no callback then writes a result, so
            // statuses stay at LOAD_PROCESSING.
            ModuleManager.getInstance().setModuleLoadListener(new ModuleManager$ModuleLoadListener() {
                @Override
                public void onLoadSuccess(String module, String jar) {
                    Log.d(TAG, "onLoadSuccess:" + module);
                    mModuleStatusMap.put(module, ModuleManagerCompat$Status.LOAD_SUCCESS);
                    AnalyticalDataCollector.trackModuleLoad(module, true, -1);
                    AsyncTaskExecutorHelper.getEventBus().post(new ModuleLoadMessage(module, true));
                }

                @Override
                public void onLoadFail(String module, int errorCode) {
                    Log.d(TAG, "onLoadFail:" + module + "," + errorCode);
                    mModuleStatusMap.put(module, ModuleManagerCompat$Status.LOAD_FAILED);
                    AnalyticalDataCollector.trackModuleLoad(module, false, errorCode);
                    AsyncTaskExecutorHelper.getEventBus().post(new ModuleLoadMessage(module, false));
                }

                @Override
                public void onLoadFinish() {
                    makeMiuiHomeLoadClassFirst(Application.getInstance());
                }
            });
        } catch (Exception e) {
            Log.w(TAG, "ModuleManagerCompat", e);
        }
    }

    /**
     * The instance, and so the listener registration, is created on the first getInstance call;
     * class initialization makes that happen once.
     */
    private static class Holder {
        private static final ModuleManagerCompat sInstance = new ModuleManagerCompat();
    }

    public static ModuleManagerCompat getInstance() {
        return Holder.sInstance;
    }

    private void makeMiuiHomeLoadClassFirst(android.app.Application application) {
        // Below API 28, move the app's own dex elements to the front of the class loader's path list
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Object dexPathList = ClassLoaderCompat.getDexPathList(application.getClassLoader());
            if (dexPathList != null) {
                Object[] elements = DexPathListCompat.getDexElements(dexPathList);
                if (elements != null) {
                    Log.d(TAG, "before:" + Arrays.toString(elements));
                    String sourceDir = application.getApplicationInfo().sourceDir;
                    // Any element whose string form contains the APK path sorts ahead of the rest,
                    // and the stable sort keeps the others in their order. The array is the
                    // field's own reference, so sorting reorders the loader's path list in place.
                    Arrays.sort(elements, (element1, element2) -> {
                        if (element1.toString().contains(sourceDir)) {
                            // element1's path contains the source dir
                            return -1;
                        }
                        if (element2.toString().contains(sourceDir)) {
                            // element2's path contains the source dir
                            return 1;
                        }
                        // neither
                        return 0;
                    });
                    Log.d(TAG, "after:" + Arrays.toString(elements));
                } else {
                    Log.d(TAG, "element is null");
                }
            } else {
                Log.d(TAG, "dexPathList is null");
            }
        }

        Log.d(TAG, "classLoader:" + application.getClassLoader());
    }

    /**
     * An unknown module, or one still processing or failed, gives false.
     */
    public boolean isModuleLoadSuccess(String module) {
        return mModuleStatusMap.get(module) == ModuleManagerCompat$Status.LOAD_SUCCESS;
    }

    public void loadModules(String... modules) {
        // Null or empty input returns without touching the map or ModuleManager.
        if (modules == null || modules.length < 1) {
            return;
        }
        for (String module : modules) {
            // The mark is written before the load call, so a result delivered during loadModules
            // lands after it and is kept.
            mModuleStatusMap.put(module, ModuleManagerCompat$Status.LOAD_PROCESSING);
        }
        try {
            ModuleManager.getInstance().loadModules(modules);
        } catch (Exception e) {
            Log.w(TAG, "loadModules", e);
        }
    }
}
