/*
 * Wraps the platform ToggleManager's static lookups and keeps one lazily created ToggleManager
 * instance whose change callback fans out to weakly held listeners. addToggleListener creates that
 * instance on first use through getToggleManager, then appends a weak reference to the listener.
 * removeToggleListener drops the first entry that matches by identity. sLock guards both the
 * instance and the listener list, while the static lookups go straight to ToggleManager without
 * locking.
 */
package com.miui.launcher.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import miui.app.ToggleManager;
import miui.app.ToggleManager$OnToggleChangedListener;

public class ToggleManagerUtils {
    private static Object sLock = new Object();
    /**
     * Listeners are held weakly, so registering does not keep them reachable; cleared entries stay
     * in the list and are skipped at dispatch, and only removeToggleListener takes entries out.
     */
    private static ArrayList<WeakReference<MiuiToggleChangedListener>> sListeners = new ArrayList();
    private static ToggleManager sToggleManager = null;
    /**
     * One dispatcher instance, attached to the manager once, when getToggleManager first creates
     * it.
     */
    private static ToggleManager$OnToggleChangedListener sToggleChangedListener = new ToggleChangedDispatcher();
    public static final int TOGGLE_DATA = 1;
    public static final int TOGGLE_DIVIDER = 0;
    public static final int TOGGLE_FLIGHT_MODE = 9;
    public static final int TOGGLE_LOCK = 10;
    public static final int TOGGLE_TORCH = 11;
    public static final int TOGGLE_WIFI = 15;

    // Forwards toggle changes to every registered listener that is still alive.
    static class ToggleChangedDispatcher implements ToggleManager$OnToggleChangedListener {
        ToggleChangedDispatcher() {
        }

        /**
         * Runs under sLock, which is reentrant. Dispatch walks a copy of the list, so a listener
         * may add or remove listeners from inside this callback.
         */
        public void OnToggleChanged(int state) {
            synchronized (ToggleManagerUtils.sLock) {
                Iterator iterator = new ArrayList(ToggleManagerUtils.sListeners).iterator();
                while (iterator.hasNext()) {
                    MiuiToggleChangedListener listener = (MiuiToggleChangedListener) ((WeakReference) iterator.next()).get();
                    if (listener != null) {
                        listener.OnToggleChanged(state);
                    }
                }
            }
        }
    }

    public interface MiuiToggleChangedListener {
        void OnToggleChanged(int i);
    }

    public static void addToggleListener(Context context, MiuiToggleChangedListener listener) {
        synchronized (sLock) {
            // This check only saves a call: getToggleManager checks again under the same reentrant
            // lock.
            if (sToggleManager == null) {
                getToggleManager(context);
            }
            // Duplicates are not rejected, so a listener added twice is called twice per change,
            // and one remove drops only one entry.
            sListeners.add(new WeakReference(listener));
        }
    }

    public static void removeToggleListener(MiuiToggleChangedListener listener) {
        synchronized (sLock) {
            Iterator iterator = sListeners.iterator();
            while (iterator.hasNext()) {
                WeakReference<MiuiToggleChangedListener> reference = (WeakReference) iterator.next();
                // Compares by identity; a null argument matches the first cleared reference and
                // removes it.
                if (reference.get() == listener) {
                    // WeakReference keeps Object equality, so this removes exactly this entry; the
                    // break is required because the iterator would throw
                    // ConcurrentModificationException after the list is modified.
                    sListeners.remove(reference);
                    break;
                }
            }
        }
    }

    public static ArrayList<Integer> getAllToggles(Context context) {
        return ToggleManager.getAllToggles(context);
    }

    public static int getGeneralImage(int toggleId) {
        return ToggleManager.getGeneralImage(toggleId);
    }

    public static void initDrawable(int toggleId, Drawable image) {
        ToggleManager.initDrawable(toggleId, image);
    }

    public static Drawable getImageDrawable(int toggleId, Context context) {
        return ToggleManager.getImageDrawable(toggleId, context);
    }

    public static int getName(int toggleId) {
        return ToggleManager.getName(toggleId);
    }

    public static boolean getStatus(int toggleId) {
        return ToggleManager.getStatus(toggleId);
    }

    public static int getToggleIdFromString(String toggleString) {
        return ToggleManager.getToggleIdFromString(toggleString);
    }

    public static String getToggleStringFromId(int toggleId) {
        return ToggleManager.getToggleStringFromId(toggleId);
    }

    public static String getStatusName(int toggleId, Resources res) {
        // 15 equals TOGGLE_WIFI; for it the plain toggle name text is returned instead of
        // ToggleManager's status name.
        if (toggleId == 15) {
            return (String) res.getText(ToggleManager.getName(toggleId));
        }
        return ToggleManager.getStatusName(toggleId, res);
    }

    /**
     * The context of the first call creates the instance; contexts passed on later calls are
     * ignored.
     */
    public static ToggleManager getToggleManager(Context context) {
        ToggleManager toggleManager;
        synchronized (sLock) {
            if (sToggleManager == null) {
                sToggleManager = ToggleManager.createInstance(context);
                sToggleManager.setOnToggleChangedListener(sToggleChangedListener);
            }
            toggleManager = sToggleManager;
        }
        return toggleManager;
    }
}
