/*
 * Supplies icon and folder-preview sizes by multiplying the theme's base sizes from
 * LauncherThemeCompat by mScale and truncating the result to int. mScale is 0 until setScale runs,
 * so every size is 0 before that. setScale also asks DeviceConfig to recalculate icon sizes.
 */
package com.miui.home.launcher.common;

import android.content.Context;

import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.LauncherSoscController;
import com.miui.home.launcher.compat.LauncherThemeCompat;

public class ScaleIconSizeProvider implements IconSizeProvider {
    private Context mContext;
    private float mIconContentRation;
    private float mScale;
    private LauncherThemeCompat mThemeCompat;

    public ScaleIconSizeProvider(Context context) {
        this.mContext = context;
        this.mThemeCompat = LauncherThemeCompat.getInstance(context);
        resetContentRation();
    }

    /**
     * Reads the content ratio from Utilities. The constructor and enableAndResetCache both refresh
     * it here.
     */
    private void resetContentRation() {
        this.mIconContentRation = Utilities.getShortcutIconContentRation(this.mContext);
        // A ratio of 0 is replaced with 1.0, the neutral factor.
        if (this.mIconContentRation == 0.0f) {
            this.mIconContentRation = 1.0f;
        }
    }

    public void enableAndResetCache() {
        resetContentRation();
    }

    @Override
    public int getFolderPreviewHeight() {
        // The cast truncates toward zero, so a base of 151 at scale 1.1 gives 166.1, which becomes
        // 166. The other size getters round the same way.
        return (int) (((float) this.mThemeCompat.getFolderPreviewHeight()) * getScale());
    }

    @Override
    public int getFolderPreviewItemPadding() {
        return (int) (((float) this.mThemeCompat.getFolderPreviewItemPadding()) * getScale());
    }

    @Override
    public int getFolderPreviewWidth() {
        return (int) (((float) this.mThemeCompat.getFolderPreviewWidth()) * getScale());
    }

    @Override
    public int getLauncherIconHeight() {
        return (int) (((float) this.mThemeCompat.getLauncherIconHeight()) * getScale());
    }

    @Override
    public int getLauncherIconWidth() {
        return (int) (((float) this.mThemeCompat.getLauncherIconWidth()) * getScale());
    }

    @Override
    public int getLauncherPairIconHeight() {
        return (int) (((float) this.mThemeCompat.getLauncherPairIconHeight()) * getScale());
    }

    @Override
    public int getLauncherPairIconWidth() {
        return (int) (((float) this.mThemeCompat.getLauncherPairIconWidth()) * getScale());
    }

    public float getScale() {
        // Caps an enlarging scale at 1.0 only when the accessibility display size is large and
        // either half SOSC split or a special device applies. Otherwise mScale passes through. For
        // example, 1.2 becomes 1.0 in that case, while 0.9 is returned unchanged.
        if (Utilities.isAccessibilityDisplaySizeLarge() && this.mScale > 1.0f && (LauncherSoscController.getInstance().getSoscEvent().isHalfSoscSplit() || DeviceConfig.isSpecialDevice())) {
            return 1.0f;
        }
        return this.mScale;
    }

    public void setScale(float scale) {
        this.mScale = scale;
        // Runs after the assignment, so the recalculation happens once the new factor is stored.
        DeviceConfig.calcIconSize(this.mContext.getResources());
    }
}
