package com.miui.expose.utils;

/**
 * Stand-in for the platform's com.miui.expose.utils.ClassHolder: a framework class named by its
 * binary name, loaded on first use (null when this platform lacks it).
 */
public class ClassHolder {
    private final String mName;
    private Class<?> mClass;
    private boolean mLoaded;

    public ClassHolder(String name) {
        mName = name;
    }

    public synchronized Class<?> get() {
        if (!mLoaded) {
            mLoaded = true;
            try {
                mClass = Class.forName(mName);
            } catch (ClassNotFoundException e) {
                android.util.Log.w("ClassHolder", "no class " + mName);
            }
        }
        return mClass;
    }
}
