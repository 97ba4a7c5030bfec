package com.miui.maml;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.miui.maml.data.Variables;
import com.miui.maml.elements.ScreenElement;

import java.util.HashMap;

/**
 * The root of a piece of MAML content (an animated icon, a clock): the context it runs in, the
 * named values its elements and expressions read (e.g. "ratio", how far the user has gone home into
 * the icon), its named elements, and the main-thread handler its delayed commands run on; paused,
 * it stops advancing.
 */
public class ScreenElementRoot extends ScreenElement {
    private final Context mContext;
    private final Variables mVariables = new Variables();
    private final HashMap<String, ScreenElement> mElements = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mPaused;

    public ScreenElementRoot(Context context) {
        super(null, null);
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public Variables getVariables() {
        return mVariables;
    }

    public void putVariable(String name, double value) {
        mVariables.put(name, value);
    }

    /** The value of name; 0 while it is unset. */
    public double getVariable(String name) {
        return mVariables.getDouble(mVariables.registerVariable(name));
    }

    /** Every value goes back to unset. */
    public void clearVariables() {
        mVariables.clear();
    }

    public void addElement(ScreenElement element) {
        mElements.put(element.getName(), element);
    }

    /** The element of that name; null when the scene has none. */
    public ScreenElement findElement(String name) {
        return mElements.get(name);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    public void removeCallbacks(Runnable runnable) {
        mHandler.removeCallbacks(runnable);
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
