/*
 * Shows one shortcut that stands for two apps, drawing two small images inside a container over a
 * shared pair background. After inflation, the child views are looked up, sized and given the
 * background. Binding a PairShortcutInfo then sets the tag, starts the async load of both images
 * and sets the title. Wallpaper changes reload the background, and once the icon is attached it
 * may show a one-time tip through the launcher's shortcut menu layer.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miui.home.R;
import com.miui.home.launcher.common.LauncherIconSizeProvider;
import com.miui.home.launcher.common.PreferenceUtils;

public class PairShortcutIcon extends ShortcutIcon {
    private int mPairIconContainerHeight;
    private int mPairIconContainerWidth;
    private LinearLayout mPairIconContainer;
    private int mPairIconHeight;
    private int mPairIconWidth;
    private ImageView mShortcutIcon1;
    private ImageView mShortcutIcon2;
    private Drawable mIconBackground;

    public PairShortcutIcon(Context context, AttributeSet set) {
        super(context, set);
    }

    public static PairShortcutIcon create(int layoutResId, Launcher launcher, ViewGroup root) {
        return (PairShortcutIcon) LayoutInflater.from(launcher).inflate(layoutResId, root, false);
    }

    private void showFirstTipMenuItem() {
        Launcher launcher = Application.getLauncher();
        // Returns early when there is no launcher, or when a folder is open, multi-select is
        // active or normal editing is on, so the tip is only shown in the plain workspace state.
        if ((launcher != null && !launcher.getFolderCling().isOpened() && !launcher.isInMultiSelecting() && !launcher.isInNormalEditing()) ? false : true) {
            return;
        }
        // The tip is shown only while isFirstShowPairIcon() returns false, and
        // setIsFirstShowPairIcon() is called right after so that later attaches can skip it.
        if (!PreferenceUtils.getInstance().isFirstShowPairIcon()) {
            launcher.getShortcutMenuLayer().showShortcutTip(this, getResources().getString(2131821049));
            PreferenceUtils.getInstance().setIsFirstShowPairIcon();
        }
    }

    /**
     * Compares the sizes from LauncherIconSizeProvider with the last ones applied and writes
     * layout params only when they change. The container takes the launcher icon width but the
     * pair icon height. The three view fields must already be set by onFinishInflate.
     */
    private void updateIconSize() {
        int iconWidth = LauncherIconSizeProvider.getInstance().getLauncherIconWidth();
        int iconHeight = LauncherIconSizeProvider.getInstance().getLauncherPairIconHeight();
        if (iconWidth != this.mPairIconContainerWidth || iconHeight != this.mPairIconContainerHeight) {
            this.mPairIconContainer.getLayoutParams().width = iconWidth;
            this.mPairIconContainer.getLayoutParams().height = iconHeight;
            this.mPairIconContainerWidth = iconWidth;
            this.mPairIconContainerHeight = iconHeight;
        }
        int pairIconWidth = LauncherIconSizeProvider.getInstance().getLauncherPairIconWidth();
        int pairIconHeight = LauncherIconSizeProvider.getInstance().getLauncherPairIconHeight();
        if (pairIconWidth != this.mPairIconWidth || pairIconHeight != this.mPairIconHeight) {
            this.mShortcutIcon1.getLayoutParams().width = pairIconWidth;
            this.mShortcutIcon1.getLayoutParams().height = pairIconHeight;
            this.mShortcutIcon2.getLayoutParams().width = pairIconWidth;
            this.mShortcutIcon2.getLayoutParams().height = pairIconHeight;
            this.mPairIconWidth = pairIconWidth;
            this.mPairIconHeight = pairIconHeight;
        }
    }

    private void updatePairIconBg() {
        this.mIconBackground = Application.getInstance().getIconCache().getPairIconBg();
        // Puts the cached pair background into the main icon image slot, with null as the second
        // argument.
        setIconImageView(this.mIconBackground, null);
    }

    public void bindGroupShortcutInfo(Launcher launcher, PairShortcutInfo pairShortcutInfo, ViewGroup viewGroup) {
        setTag(pairShortcutInfo);
        // The images load asynchronously, so they may fill in after this method returns.
        pairShortcutInfo.getPairIconAsync(launcher, Application.getLauncherApplication().getIconCache(), this.mShortcutIcon1, this.mShortcutIcon2);
        // Sizes are checked again on bind in case the provider's values changed after inflation.
        updateIconSize();
        pairShortcutInfo.setBuddyIconView(this, viewGroup);
        setTitle(pairShortcutInfo.getTitle());
    }

    public LinearLayout getPairIconContainer() {
        return this.mPairIconContainer;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posting defers the tip check to a later pass of the UI message queue, after the attach
        // has finished.
        post(() -> showFirstTipMenuItem());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mPairIconContainer = findViewById(R.id.pair_icon_container);
        this.mShortcutIcon1 = findViewById(R.id.pair_icon1);
        this.mShortcutIcon2 = findViewById(R.id.pair_icon2);
        // The views must be looked up before this call, because updateIconSize writes their layout
        // params.
        updateIconSize();
        updatePairIconBg();
    }

    @Override
    public void onWallpaperColorChanged() {
        super.onWallpaperColorChanged();
        updatePairIconBg();
    }
}
