package com.miui.home.launcher.transitioneffects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.miui.home.launcher.common.PreferenceUtils;

/**
 * The transition effect the user picked for the home screen's screens, kept in the launcher's
 * preferences: the plain slide (TYPE_CLASSIC) or the turn about each screen's middle
 * (TYPE_ROTATE). It gives each screen its look as the screens scroll.
 */
public class TransitionEffectSwitcher {
    public static final int TYPE_CLASSIC = 0;
    public static final int TYPE_ROTATE = 1;
    /** The camera distance of a turning screen: far enough that it doesn't look distorted. */
    public static final float DEFAULT_ROTATE_CAMERA_DISTANCE = 8000.0f;
    private static final String KEY_TRANSITION_EFFECT = "screen_transition_effect";

    private final Context mContext;
    private int mType = -1;
    private TransitionEffect mEffect;

    public TransitionEffectSwitcher(Context context) {
        mContext = context;
    }

    public static int getSavedType(Context context) {
        return PreferenceUtils.getInt(context, KEY_TRANSITION_EFFECT, TYPE_CLASSIC);
    }

    public static void saveType(Context context, int type) {
        PreferenceUtils.putInt(context, KEY_TRANSITION_EFFECT, type);
    }

    /** The effect of the saved type, made again when the saved type changed. */
    public TransitionEffect getEffect() {
        int type = getSavedType(mContext);
        if (mEffect == null || type != mType) {
            mType = type;
            mEffect = type == TYPE_ROTATE ? new TransitionEffectRotate() : new TransitionEffect();
        }
        return mEffect;
    }

    /**
     * Gives each screen of the view its look at the scroll position: screen i is
     * (i * width - scrollX) / width screens from the middle.
     */
    public void updateTransformations(ViewGroup screens, int scrollX) {
        TransitionEffect effect = getEffect();
        int width = screens.getWidth();
        for (int i = 0; i < screens.getChildCount() && width > 0; i++) {
            View screen = screens.getChildAt(i);
            float offset = (i * width - scrollX) / (float) width;
            effect.updateTransformation(offset, 0.0f, width, width, screen, screens);
        }
    }
}
