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
    private final HashMap<String, com.miui.maml.data.VariableBinder> mBinders = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mPaused;
    private SoundManager mSoundManager;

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

    /** The scene's values come from this binder too; commands find it by its name. */
    public void addVariableBinder(com.miui.maml.data.VariableBinder binder) {
        mBinders.put(binder.getName(), binder);
    }

    /** The binder of that name; null when the scene has none. */
    public com.miui.maml.data.VariableBinder findBinder(String name) {
        return mBinders.get(name);
    }

    /**
     * The elements an animation command of that name acts on: the group's children for a group,
     * else the named element alone; empty when the scene has none of that name.
     */
    public java.util.ArrayList<ScreenElement> getAnimationItems(String name) {
        java.util.ArrayList<ScreenElement> items = new java.util.ArrayList<>();
        ScreenElement element = findElement(name);
        if (element instanceof com.miui.maml.elements.ElementGroup) {
            com.miui.maml.elements.ElementGroup group = (com.miui.maml.elements.ElementGroup) element;
            for (int i = 0; group.getChild(i) != null; i++) {
                items.add(group.getChild(i));
            }
        } else if (element != null) {
            items.add(element);
        }
        return items;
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

    /** Plays a sound of the scene (SoundCommand); its stream id, or 0 when it can't be played. */
    public int playSound(String sound, SoundManager.SoundOptions options) {
        return getSoundManager().playSound(sound, options);
    }

    /** Pauses, resumes or stops a stream a play gave. */
    public void playSound(int streamId, SoundManager.Command command) {
        getSoundManager().playSound(streamId, command);
    }

    private synchronized SoundManager getSoundManager() {
        if (mSoundManager == null) {
            mSoundManager = new SoundManager(mContext);
        }
        return mSoundManager;
    }
}
