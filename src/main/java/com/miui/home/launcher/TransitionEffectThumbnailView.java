package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.miui.home.R;
import com.miui.home.launcher.transitioneffects.TransitionEffectSwitcher;

/**
 * The choice of the screens' transition effect in TransitionEffectMenuDialog: one entry per effect
 * (R.id.effect_classic, R.id.effect_rotate), the saved one checked when it shows, the checked one
 * saved when it goes.
 */
public class TransitionEffectThumbnailView extends RadioGroup {
    public TransitionEffectThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void prepareToShow() {
        check(TransitionEffectSwitcher.getSavedType(getContext()) == TransitionEffectSwitcher.TYPE_ROTATE
                ? R.id.effect_rotate : R.id.effect_classic);
    }

    public void saveSelectedMode() {
        TransitionEffectSwitcher.saveType(getContext(), getCheckedRadioButtonId() == R.id.effect_rotate
                ? TransitionEffectSwitcher.TYPE_ROTATE : TransitionEffectSwitcher.TYPE_CLASSIC);
    }
}
