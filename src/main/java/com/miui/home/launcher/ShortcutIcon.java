package com.miui.home.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.home.launcher.view.EditCheckBoxDrawable;

/**
 * The view of one app or shortcut: its icon over its title, with the item it shows as its tag.
 * Tapping it starts the item; a long press picks it up to be dragged.
 */
public class ShortcutIcon extends ItemIcon implements NewInstallAppIcon, com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget {
    /** Told of each icon image the view is given (e.g. to start an animation once there is one). */
    public interface ImageSetCallback {
        void onImageDrawableSet(Drawable drawable);
    }

    private ImageSetCallback mImageSetCallback;

    public ShortcutIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A new icon view of the layout, not yet showing an item nor added to the parent. */
    public static ShortcutIcon createShortcutIcon(int layoutId, Launcher launcher, ViewGroup parent) {
        return (ShortcutIcon) LayoutInflater.from(launcher).inflate(layoutId, parent, false);
    }

    /** A new icon view of the layout that shows the item and takes the launcher's taps. */
    public static ShortcutIcon fromXml(int layoutId, Launcher launcher, ViewGroup parent, ShortcutInfo info) {
        ShortcutIcon icon = createShortcutIcon(layoutId, launcher, parent);
        icon.updateInfo(launcher, info);
        icon.setOnClickListener(launcher);
        icon.setOnLongClickListener(launcher);
        return icon;
    }

    /** Brings the icon back to its resting size after a press or an animation left it scaled. */
    public void restoreToInitState() {
        getIconContainer().setScaleX(1.0f);
        getIconContainer().setScaleY(1.0f);
    }

    /**
     * Shows the item: its icon from the icon cache and its title; a newly installed app's icon
     * gets the light sweep its flags ask for; while items are picked, its check box shows too.
     */
    public void updateInfo(Launcher launcher, ShortcutInfo info) {
        setTag(info);
        setTitle(info.getTitle(launcher));
        Drawable icon = Application.getLauncherApplication().getIconCache().getIcon(info);
        setIconImageView(icon, icon instanceof BitmapDrawable ? ((BitmapDrawable) icon).getBitmap() : null);
        if ((info.itemFlags & ShortcutInfo.FLAG_NEW_INSTALL_LIGHT) != 0) {
            new com.miui.home.launcher.anim.NewInstallAnimStarter(this).start();
        }
        if (launcher.isInMultiSelecting()) {
            showCheckBox(true, false);
        }
    }

    /** Shows the item in a list's cell (the list dock): as updateInfo does, with the item's message. */
    public void bindShortcutInfo(Launcher launcher, ShortcutInfo info, ViewGroup parent) {
        updateInfo(launcher, info);
        setMessage(info.getMessage());
    }

    /** Hears whether the wallpaper turned light (true) or dark, after the title followed it. */
    private java.util.function.Consumer<Boolean> mColorModeChangedListener;

    public void setColorModeChangedListener(java.util.function.Consumer<Boolean> listener) {
        mColorModeChangedListener = listener;
    }

    @Override
    public void onWallpaperColorChanged() {
        super.onWallpaperColorChanged();
        if (mColorModeChangedListener != null) {
            mColorModeChangedListener.accept(WallpaperUtils.hasAppliedLightWallpaper());
        }
    }

    @Override
    public void rebindInfo(ItemInfo info, ViewGroup parent) {
        updateInfo((Launcher) getContext(), (ShortcutInfo) info);
    }

    /** The app's message (e.g. a count of unread items) over the icon's corner; made when first shown. */
    private android.widget.TextView mMessage;

    /** Shows the message; null or an empty one hides it. */
    public void setMessage(String message) {
        if (mMessage == null) {
            mMessage = new android.widget.TextView(getContext());
            mIconContainer.addView(mMessage, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        mMessage.setText(message);
        mMessage.setVisibility(android.text.TextUtils.isEmpty(message) ? GONE : VISIBLE);
    }

    /** The check box a picked item shows (made the first time it shows), over the icon's corner. */
    private ImageView mCheckBox;
    private EditCheckBoxDrawable mCheckBoxDrawable;
    private ValueAnimator mShowOrHideCheckBoxAnim;
    private boolean mCheckBoxShown;

    private void initCheckBox() {
        if (mCheckBox != null) {
            return;
        }
        mCheckBoxDrawable = new EditCheckBoxDrawable(getContext());
        mCheckBox = new ImageView(getContext());
        mCheckBox.setImageDrawable(mCheckBoxDrawable);
        mCheckBox.setVisibility(GONE);
        mIconContainer.addView(mCheckBox, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        initShowOrHideCheckBoxAnim();
    }

    /** The check box grows in and fades in as it shows, and the reverse as it hides. */
    private void initShowOrHideCheckBoxAnim() {
        mShowOrHideCheckBoxAnim = new ValueAnimator();
        mShowOrHideCheckBoxAnim.setDuration(200);
        mShowOrHideCheckBoxAnim.addUpdateListener(new ShortcutIconShowOrHideAnimatorListener(this));
        mShowOrHideCheckBoxAnim.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationStart(Animator animation) {
                mCanceled = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCanceled && !mCheckBoxShown) {
                    postResetBackAnim(() -> mCheckBox.setVisibility(GONE));
                }
            }
        });
    }

    public void onCheckBoxAnimUpdate(ValueAnimator valueAnimator) {
        float value = (Float) valueAnimator.getAnimatedValue();
        mCheckBox.setScaleX(value);
        mCheckBox.setScaleY(value);
        mCheckBox.setAlpha(value);
    }

    /** Shows or hides the check box, animated or at once; it shows whether the item is picked. */
    public void showCheckBox(boolean show, boolean animate) {
        initCheckBox();
        mCheckBoxShown = show;
        mShowOrHideCheckBoxAnim.cancel();
        if (show) {
            mCheckBox.setVisibility(VISIBLE);
            Object tag = getTag();
            setChecked(tag instanceof ShortcutInfo && ((ShortcutInfo) tag).isChecked(), false);
        }
        float to = show ? 1.0f : 0.0f;
        if (animate) {
            mShowOrHideCheckBoxAnim.setFloatValues(mCheckBox.getAlpha(), to);
            mShowOrHideCheckBoxAnim.start();
        } else {
            mCheckBox.setScaleX(to);
            mCheckBox.setScaleY(to);
            mCheckBox.setAlpha(to);
            if (!show) {
                mCheckBox.setVisibility(GONE);
            }
        }
    }

    public boolean isCheckBoxShown() {
        return mCheckBox != null && mCheckBoxShown;
    }

    /** The check box shows the item picked or not, with the check animation or at once. */
    public void setChecked(boolean checked, boolean animate) {
        initCheckBox();
        mCheckBoxDrawable.startCheckAnimator(checked, animate);
    }

    /**
     * On the view's next turn, once a hidden check box has gone, it is set back to its unpicked
     * look, then the runnable runs.
     */
    public void postResetBackAnim(Runnable runnable) {
        post(new ShortcutIconPostResetRunnable(this, runnable));
    }

    public void uncheckIfCheckBoxHidden(Runnable runnable) {
        if (!mCheckBoxShown) {
            mCheckBoxDrawable.startCheckAnimator(false, false);
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * Shows the drawable as the icon. The bitmap is the icon's original image, for subclasses that
     * draw over it; this view shows the drawable alone.
     */
    public void setIconImageView(Drawable d, Bitmap bitmap) {
        this.mIconImageView.setImageDrawable(d);
        if (mImageSetCallback != null) {
            mImageSetCallback.onImageDrawableSet(d);
        }
    }

    public void setImageSetCallback(ImageSetCallback callback) {
        mImageSetCallback = callback;
    }

    /** The icon's image is about to be replaced or dropped; a plain icon keeps nothing beside it. */
    public void onIconSetNull() {
    }

    /** The item's progress changed; only icons that show progress draw it. */
    public void onProgressStatusChanged() {
    }

    /** The icon is about to be picked up: subclasses keep what they draw besides their views. */
    public void setDownloadTag() {
    }

    /** Draws the icon as its drag view shows it. */
    public void drawDragView(Canvas canvas) {
        draw(canvas);
    }

    /** Whether the drop of this icon is handled on the next turn of the main thread. */
    public boolean needPostWhenDrop() {
        return false;
    }

    /** Shows or hides the new-install mark before the title. */
    public void updateNewInstallIndicator(boolean show) {
        if (mTitle instanceof TitleTextView) {
            ((TitleTextView) mTitle).updateNewInstallIndicator(show);
        }
    }

    @Override
    public String getInstallerPackageName() {
        return getTag() instanceof ShortcutInfo ? ((ShortcutInfo) getTag()).getInstallerPackageName() : null;
    }

    @Override
    public boolean isNewInstalled() {
        return getTag() instanceof ShortcutInfo && ((ShortcutInfo) getTag()).isNewInstalled();
    }

    /** The icon's image bounds in its window, as laid out: its translation (a move under way) left out. */
    @Override
    public android.graphics.Rect getIconImageViewOriginalLocation() {
        int[] location = new int[2];
        mIconImageView.getLocationInWindow(location);
        int left = location[0] - Math.round(getTranslationX() + mIconImageView.getTranslationX());
        int top = location[1] - Math.round(getTranslationY() + mIconImageView.getTranslationY());
        return new android.graphics.Rect(left, top, left + mIconImageView.getWidth(), top + mIconImageView.getHeight());
    }

    @Override
    public float getIconRadius() {
        return DeviceConfig.getDefaultIconRadius(getContext(), mIconImageView.getHeight());
    }

    /** The icon images fill their view: no transparent edge. */
    @Override
    public int getIconTransparentEdge() {
        return 0;
    }

    @Override
    public Drawable getContentDrawable() {
        Drawable drawable = mIconImageView.getDrawable();
        return drawable == null || drawable.getConstantState() == null ? drawable : drawable.getConstantState().newDrawable();
    }

    /** The window has shrunk into the icon: the icon shows again. */
    @Override
    public void onEnterHomeAnimFinish() {
        mIconImageView.setVisibility(VISIBLE);
    }

    /** The icon is being moved to another cell (it is off its own cell while the move runs). */
    public boolean isAutoLayoutAnimating() {
        return getTranslationX() != 0 || getTranslationY() != 0;
    }
}
