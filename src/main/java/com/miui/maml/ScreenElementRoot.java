package com.miui.maml;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The root of a piece of MAML content (an animated icon, a clock): the context it runs in and the
 * named values its elements read (e.g. "ratio", how far the user has gone home into the icon);
 * paused, it stops advancing.
 */
public class ScreenElementRoot {
    private final Context mContext;
    private final Map<String, Double> mVariables = new HashMap<>();
    private boolean mPaused;

    public ScreenElementRoot(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public synchronized void putVariable(String name, double value) {
        mVariables.put(name, value);
    }

    /** The value of name; 0 while it is unset. */
    public synchronized double getVariable(String name) {
        Double value = mVariables.get(name);
        return value == null ? 0 : value;
    }

    public synchronized void clearVariables() {
        mVariables.clear();
    }

    public void onPause() {
        mPaused = true;
    }

    public void onResume() {
        mPaused = false;
    }

    public boolean isPaused() {
        return mPaused;
    }
}
