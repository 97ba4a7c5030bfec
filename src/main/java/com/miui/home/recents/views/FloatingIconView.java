package com.miui.home.recents.views;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;

/**
 * An app's icon drawn over the launcher while a window flies to or from it. fastFinish ends its
 * animation at once and takes it off the screen. While another animation takes the flight over,
 * it may be kept (setNeedRecycle(false)): it then stays on the screen until recycled, and the
 * home screen's own icon stays hidden unless it is to be reset.
 */
public class FloatingIconView extends ImageView {
    private Animator mAnimator;
    private View mShortcutIcon;
    private String mPackageName;
    private boolean mNeedRecycle = true;
    private boolean mNeedResetShortcutIcon = true;

    public FloatingIconView(Context context) {
        super(context);
    }

    /** The animation that moves this icon; fastFinish ends it. */
    public void setAnimator(Animator animator) {
        mAnimator = animator;
    }

    /**
     * The icon on the home screen this one stands for: its image view (shown again by
     * resetShortcutIcon) and the app it starts.
     */
    public void setIconTarget(LaunchAppAndBackHomeAnimTarget target) {
        mShortcutIcon = target != null ? target.getIconImageView() : null;
        mPackageName = null;
        for (View v = mShortcutIcon; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getTag() instanceof ItemInfo) {
                mPackageName = ((ItemInfo) v.getTag()).getPackageName();
                break;
            }
        }
    }

    /** The package of the app whose icon this is; null when unknown. */
    public String getCurrentPackageName() {
        return mPackageName;
    }

    /** Forces the icon to its end state: the same as fastFinish. */
    public void forceToEnd() {
        fastFinish();
    }

    public void fastFinish() {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.end();
        }
        mAnimator = null;
        recycle();
    }

    /** Whether the icon leaves the screen when its flight ends (false while another animation continues it). */
    public void setNeedRecycle(boolean needRecycle) {
        mNeedRecycle = needRecycle;
    }

    /** Whether the home screen's own icon shows again when this one is recycled. */
    public void setNeedResetShortcutIcon(boolean needResetShortcutIcon) {
        mNeedResetShortcutIcon = needResetShortcutIcon;
    }

    /** Takes the icon off the screen, unless it is kept; the home screen's icon shows again if it is to. */
    public void recycle() {
        if (!mNeedRecycle) {
            return;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (mNeedResetShortcutIcon) {
            resetShortcutIcon();
        }
    }

    /** Hands the icon back to the home screen: its own icon shows again. */
    public void resetShortcutIcon() {
        if (mShortcutIcon != null) {
            mShortcutIcon.setAlpha(1f);
            mShortcutIcon.setVisibility(View.VISIBLE);
        }
    }
}
