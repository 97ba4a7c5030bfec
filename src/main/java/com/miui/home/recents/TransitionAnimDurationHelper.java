/*
 * Keeps a clamped copy of the global transition_animation_duration_ratio setting, refreshed by a
 * content observer on the main looper, while getAnimDurationRatio computes its result from the
 * anim_rate setting instead. One lazily created instance is shared, and registering the observer
 * also triggers an immediate refresh.
 */
package com.miui.home.recents;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.miui.home.launcher.Application;
import com.pelmelio.mods;

public class TransitionAnimDurationHelper {
    private float mAnimDurationRatio;
    private ContentObserver mAnimDurationRatioObserver;
    private static TransitionAnimDurationHelper sInstance;

    private TransitionAnimDurationHelper() {
        mAnimDurationRatio = 1.0f;
        updateAnimDurationRatio();
    }

    public static TransitionAnimDurationHelper getInstance() {
        if (sInstance == null) {
            sInstance = new TransitionAnimDurationHelper();
        }
        return sInstance;
    }

    final void updateAnimDurationRatio() {
        mAnimDurationRatio = Settings.Global.getFloat(Application.getLauncherApplication().getContentResolver(), "transition_animation_duration_ratio", 1f);
        // Clamps into 0..1, so a stored 1.5 becomes 1.0 and -0.2 becomes 0.0; an absent setting
        // reads as 1.0.
        mAnimDurationRatio = Math.min(1f, Math.max(0f, mAnimDurationRatio));
        Log.w("TransitionAnimDurationHelper", "updateDurationRatio:mDurationRatio=" + mAnimDurationRatio);
    }

    public float getAnimDurationRatio() {
        // The ratio comes from the "anim_rate" setting (percent) and is squared.
        float ratio = mods.getIntofSettings("anim_rate",100) / 100f;
        // With anim_rate 50 the ratio is 0.5 and the result 0.25; the default 100 gives 1.0.
        return ratio * ratio;
    }

    public void registerAnimDurationRatioObserver(final ContentResolver contentResolver) {
        // The observer is built once and reused, so repeated registrations pass the same object.
        if (mAnimDurationRatioObserver == null) {
            mAnimDurationRatioObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
                public void onChange(final boolean selfChange) {
                    updateAnimDurationRatio();
                }
            };
        }
        contentResolver.registerContentObserver(Settings.Global.getUriFor("transition_animation_duration_ratio"), false, mAnimDurationRatioObserver);
        // Calling onChange directly syncs the field at once instead of waiting for the next
        // change.
        mAnimDurationRatioObserver.onChange(false);
    }

    public void unregisterAnimDurationRatioObserver(final ContentResolver contentResolver) {
        try {
            // Exceptions here are discarded, so a failed unregister never reaches the caller.
            contentResolver.unregisterContentObserver(mAnimDurationRatioObserver);
        }catch (Exception e){

        }
    }
}
