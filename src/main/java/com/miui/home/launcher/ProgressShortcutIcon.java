/*
 * Shows an app download as a MAML animation over a shortcut icon whose static image is darkened
 * underneath. Progress reaches updateDownloadView from setIconImageView, onProgressStatusChanged
 * and onResume, which inflates the MamlView from a ViewStub on first need and pushes status and
 * percent as MAML variables. Each MAML "tick" command advances a frame counter. Pausing works by
 * swapping in a listener that pauses the view on its next tick. Detaching for a drag records the
 * shown percent and time, and after reattach an animator moves the shown percent up to the real
 * one while normal percent updates are blocked.
 */
package com.miui.home.launcher;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;

import com.miui.home.R;
import com.miui.home.launcher.common.DeviceLevelUtils;
import com.miui.home.launcher.common.IconSizeProvider;
import com.miui.home.launcher.common.LauncherIconSizeProvider;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.install.MIUIAutoInstallsHelper;
import com.miui.home.launcher.progress.ProgressShortcutInfo;
import com.miui.home.launcher.util.noword.NoWordLauncherElementAdapter;
import com.miui.maml.component.MamlView;
import com.miui.maml.component.MamlView.OnExternCommandListener;

public class ProgressShortcutIcon extends ShortcutIcon {
    // Darkens the icon while the download animation is shown.
    private static final ColorMatrix DARK_MATRIX = new ColorMatrix(new float[]{1.0f, 0.0f, 0.0f, 0.0f, -181.04999f, 0.0f, 1.0f, 0.0f, 0.0f, -181.04999f, 0.0f, 0.0f, 1.0f, 0.0f, -181.04999f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
    private static final ColorFilter DARK_FILTER = new ColorMatrixColorFilter(DARK_MATRIX);
    /**
     * Set by recordDragStatus; startAfterDropAnimation uses the time since this moment to choose
     * the catch-up duration.
     */
    private long mDetachTime = 0;
    /**
     * Percent currently shown by the MAML view during drag recovery, clamped to 0..100 by
     * updateMamlView; it is the starting point of the catch-up animation.
     */
    private float mDragMamlViewPercent;
    /**
     * True while the catch-up animation runs, so updateDownloadView does not overwrite the
     * animated percent with the real one.
     */
    private boolean mForbidUpdate;
    /**
     * Animated fraction seen on the previous animation frame; reset to 0 when the animation ends
     * or is cancelled.
     */
    private float mLastResumeAnimationValue;
    private MamlView mMamlDownloadView;
    private int mMamlDownloadViewPadding = 0;
    private Paint mMamlPaint;
    private ValueAnimator mMamlResumeAnimation;
    /**
     * Listener installed whenever the animation should keep running: at init, on resume and on
     * detach.
     */
    OnExternCommandListener mNormalTickCallback;
    /**
     * Set when initialization was wanted but the icon had no drawable yet; the next initMamlIfNeed
     * retries without the percent > 0 check.
     */
    private boolean mNeedInit = false;
    OnExternCommandListener mPauseTickCallback;
    /**
     * Undarkened, mutable ARGB_8888 copy of the icon, taken before DARK_FILTER is applied and
     * handed to MAML as "iconBitmap".
     */
    private Bitmap mOriginBitmap;
    /**
     * Request to stop the animation after one more tick; set for statuses outside 0..100.
     */
    private boolean mPauseWhenInit = false;
    private boolean mRestorePercent;
    /**
     * Tick counter; MAML receives it divided by 60, e.g. 30 ticks give uTime 0.5.
     */
    private float mUTime = 0.0f;
    /**
     * False between onPause and onResume; while false no MAML view is created or resumed.
     */
    private boolean mVisible = true;

    public ProgressShortcutIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNormalTickCallback = new ProgressShortcutIconCommandListener(this);
        mPauseTickCallback = this::onPauseTick;
        if (DeviceConfig.isNewIcons()) {
            mMamlDownloadViewPadding = DeviceConfig.getIconImageViewPadding();
        }
        mMamlPaint = new Paint();
    }

    public void onMamlCommand(String command, Double v1, String v2) {
        if (command.equals("tick") && mMamlDownloadView != null) {
            mUTime += 1.0f;
            mMamlDownloadView.putVariableNumber("uTime", (double) (mUTime / 60.0f));
            // From the sixth tick on, the animation has frames of its own, so the static icon
            // below is hidden and its dark filter removed.
            if (mIconImageView != null && mIconImageView.getVisibility() != View.INVISIBLE && mUTime > 5.0f) {
                mIconImageView.setVisibility(View.INVISIBLE);
                resetIconImage();
            }
            // A pending pause undoes this tick's count and swaps in the pause listener, so the
            // view draws one frame before it stops.
            if (mPauseWhenInit) {
                mUTime -= 1.0f;
                mPauseWhenInit = false;
                pauseMamlView();
            }
        }
    }

    /**
     * Pause listener: the view is paused on the tick after pauseMamlView, not at the moment of the
     * call.
     */
    private void onPauseTick(String command, Double v1, String v2) {
        Log.i("ProgressShortcutIcon", "OnExternCommandListener " + " onPause");
        if (command.equals("tick") && mMamlDownloadView != null) {
            mMamlDownloadView.onPause();
        }
    }

    private void destroyDownloadMaml() {
        // The static icon gets its undarkened drawable back before the MAML view is released.
        resetIconImage();
        if (mMamlDownloadView != null) {
            Log.i("ProgressShortcutIcon", " destroyDownloadMaml" + mMamlDownloadView.hashCode());
            mMamlDownloadView.onDestroy();
            mMamlDownloadView = null;
        }
    }

    private void initMamlIfNeed(int percent, int progressStatus) {
        // Nothing is created unless the device level calls for MAML progress icons and the icon is
        // visible.
        if (DeviceLevelUtils.needMamlProgressIcon()) {
            if (mVisible) {
                // The first creation needs a percent above zero and an icon image view; a deferred
                // request from mNeedInit skips those checks.
                if (mNeedInit || (mMamlDownloadView == null && percent > 0 && mIconImageView != null)) {
                    if (mIconImageView.getDrawable() == null) {
                        mNeedInit = true;
                        return;
                    }
                    mNeedInit = false;
                    initMamlView(mOriginBitmap, percent, progressStatus);
                }
                // Refreshed on every call, so MAML always uses the latest undarkened icon.
                if (mMamlDownloadView != null) {
                    mMamlDownloadView.putVariableObject("iconBitmap", mOriginBitmap);
                }
            }
        }
    }

    private void initMamlView(final Bitmap originBitmap, int progress, int progressStatus) {
        String shortcutPackage = ((ProgressShortcutInfo) getTag()).getPackageName();
        // Packages that can auto-install get no animation at all.
        if (!MIUIAutoInstallsHelper.getInstance().canAutoInstall(shortcutPackage)) {
            // Statuses -4 and -5 tear the animation down and show the static icon instead.
            if (progressStatus == -4 || progressStatus == -5) {
                destroyDownloadMaml();
                mIconImageView.setVisibility(View.VISIBLE);
                return;
            }
            boolean inflate = false;
            // The stub exists only until its first inflate. After that the lookup finds nothing,
            // and the existing view is reconfigured without a new tick flag or percent.
            ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub_maml_download);
            if (viewStub != null) {
                onIconSetNull();
                mMamlDownloadView = (MamlView) viewStub.inflate();
                // From now on the image view stops drawing its own progress overlay.
                if (mIconImageView instanceof ProgressIconImageView) {
                    ((ProgressIconImageView) mIconImageView).setIsDrawMaml(true);
                }
                Log.d("ProgressShortcutIcon", "inflate Maml viewstub success " + mMamlDownloadView.hashCode());
                inflate = true;
            }
            if (mMamlDownloadView != null) {
                mMamlDownloadView.setClickable(false);
                mMamlDownloadView.setLongClickable(false);
                mMamlDownloadView.setFocusable(false);
                try {
                    IconSizeProvider provider = LauncherIconSizeProvider.getInstance();
                    // The animation size is the launcher icon size minus the padding on each side,
                    // e.g. 144 - 2 × 12 = 120.
                    mMamlDownloadView.getLayoutParams().height = provider.getLauncherIconHeight() - (mMamlDownloadViewPadding * 2);
                    mMamlDownloadView.getLayoutParams().width = provider.getLauncherIconWidth() - (mMamlDownloadViewPadding * 2);
                    Bitmap lightBitmap = Application.getLauncherApplication().getIconCache().getMamlDownloadLight();
                    if (lightBitmap != null) {
                        mMamlDownloadView.putVariableObject("lightBitmap", lightBitmap);
                    }
                    mMamlDownloadView.putVariableObject("iconBitmap", originBitmap);
                    mMamlDownloadView.putVariableNumber("uWavePer", 1.0d);
                    if (inflate) {
                        mMamlDownloadView.putVariableNumber("SetNeedDrawTick", 1.0d);
                        putMamlPercent((float) progress);
                    }
                    mMamlDownloadView.setOnExternCommandListener(mNormalTickCallback);
                    // For statuses outside 0..100 the view is still resumed so it draws one tick,
                    // and onMamlCommand then pauses it.
                    if (progressStatus < 0 || progressStatus > 100) {
                        mPauseWhenInit = true;
                    } else {
                        mPauseWhenInit = false;
                    }
                    resumeMamlView();
                    Log.d("ProgressShortcutIcon", "Maml view init success");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.d("ProgressShortcutIcon", "Maml view init fail");
            }
        }
    }

    private void pauseMamlView() {
        Log.i("ProgressShortcutIcon", "pause in");
        if (mMamlDownloadView == null) {
            Log.i("ProgressShortcutIcon", "pause aborting");
        } else {
            // Only the listener changes here; onPauseTick does the actual pause on the next tick.
            mMamlDownloadView.setOnExternCommandListener(mPauseTickCallback);
        }
    }

    private void putMamlPercent(float percentress) {
        if (mMamlDownloadView != null) {
            // MAML receives the fraction still left, e.g. 30 percent becomes 0.7.
            mMamlDownloadView.putVariableNumber("icon_percent", (double) (1.0f - (percentress / 100.0f)));
        }
    }

    private void putMamlStatus(int progressStatus) {
        // The statuses follow the rules in initMamlView: -4 and -5 remove the animation, other
        // values outside 0..100 run it for one tick and then pause, and 0..100 keeps it running.
        if (progressStatus < 0 || progressStatus > 100) {
            if (progressStatus == -4 || progressStatus == -5) {
                mIconImageView.setVisibility(View.VISIBLE);
                destroyDownloadMaml();
                return;
            }
            mPauseWhenInit = true;
            resumeMamlView();
            return;
        }
        resumeMamlView();
    }

    private void resetIconImage() {
        Drawable drawable = mIconImageView.getDrawable();
        if (drawable != null) {
            drawable.setColorFilter(null);
            // Goes through the superclass so this class does not darken the drawable again or
            // rerun updateDownloadView.
            super.setIconImageView(drawable, null);
        }
    }

    private void resumeMamlView() {
        // Does nothing while the icon is hidden.
        if (mMamlDownloadView != null && mVisible) {
            mMamlDownloadView.setOnExternCommandListener(mNormalTickCallback);
            mMamlDownloadView.onResume();
        }
    }

    private void startAfterDropAnimation() {
        // Runs only after recordDragStatus set mRestorePercent. If the real percent still equals
        // the recorded one, or less than 100 ms have passed, nothing animates and the flag stays
        // set.
        if (mRestorePercent) {
            if (!(mMamlResumeAnimation == null || !mMamlResumeAnimation.isRunning() || mMamlResumeAnimation == null)) {
                mMamlResumeAnimation.cancel();
            }
            final ProgressShortcutInfo info = (ProgressShortcutInfo) getTag();
            if (info.mProgressPercent != mDragMamlViewPercent) {
                long upDime = System.currentTimeMillis() - mDetachTime;
                if (upDime >= 100) {
                    // Normal percent pushes are blocked until the animation ends or is cancelled.
                    mForbidUpdate = true;
                    mMamlResumeAnimation = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
                    mMamlResumeAnimation.setInterpolator(new LinearInterpolator());
                    // The duration follows the time spent detached, in steps, e.g. 400 ms gives
                    // 400, 800 gives 600, 2000 gives 1500 and 5000 gives 3000.
                    if (upDime < 600) {
                        mMamlResumeAnimation.setDuration(upDime);
                    } else if (upDime < 1500) {
                        mMamlResumeAnimation.setDuration(600);
                    } else if (upDime < 3000) {
                        mMamlResumeAnimation.setDuration(1500);
                    } else {
                        mMamlResumeAnimation.setDuration(3000);
                    }
                    mMamlResumeAnimation.addUpdateListener(animation -> onResumeAnimationUpdate(info, animation));
                    mMamlResumeAnimation.addListener(new AnimatorListener() {
                        public void onAnimationCancel(Animator animation) {
                            mForbidUpdate = false;
                            mLastResumeAnimationValue = 0.0f;
                        }

                        public void onAnimationEnd(Animator animation) {
                            mForbidUpdate = false;
                            mLastResumeAnimationValue = 0.0f;
                        }

                        public void onAnimationRepeat(Animator animation) {
                        }

                        public void onAnimationStart(Animator animation) {
                        }
                    });
                    mMamlResumeAnimation.start();
                    mRestorePercent = false;
                }
            }
        }
    }

    private void updateMamlView(float percent) {
        mDragMamlViewPercent = Utilities.boundToRange(percent, 0.0f, 100.0f);
        putMamlPercent(mDragMamlViewPercent);
    }

    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // When drawn into a thumbnail, the current TextureView frame is copied to a bitmap and
        // drawn at the icon image's position inside the container, before the normal children.
        if (isDrawingInThumbnailView() && mMamlDownloadView != null) {
            try {
                LauncherIconImageView imageView = mIconImageView;
                Bitmap cacheBitmap = getDownloadTextureView().getBitmap();
                if (cacheBitmap != null) {
                    canvas.drawBitmap(cacheBitmap, (float) (mIconContainer.getLeft() + imageView.getLeft()), (float) (mIconContainer.getTop() + imageView.getTop()), new Paint());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    public void drawDragView(Canvas canvas) {
        // The MAML image comes from the bitmap that setDownloadTag stored in the view's tag.
        // Without that call nothing extra is drawn.
        super.drawDragView(canvas);
        if (mMamlDownloadView != null) {
            try {
                LauncherIconImageView imageView = getIconImageView();
                View container = getIconContainer();
                Object drawCache = mMamlDownloadView.getTag();
                if (drawCache != null) {
                    // The offset includes the padding, because the MAML view is that much smaller
                    // than the icon on each side.
                    canvas.drawBitmap((Bitmap) drawCache, (float) ((container.getLeft() + imageView.getLeft()) + mMamlDownloadViewPadding), (float) ((container.getTop() + imageView.getTop()) + mMamlDownloadViewPadding), mMamlPaint);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public TextureView getDownloadTextureView() {
        if (mMamlDownloadView != null) {
            // Returns the first TextureView child, or null when there is none or no MAML view.
            for (int i = 0; i < mMamlDownloadView.getChildCount(); i++) {
                if (mMamlDownloadView.getChildAt(i) instanceof TextureView) {
                    return (TextureView) mMamlDownloadView.getChildAt(i);
                }
            }
        }
        return null;
    }

    public MamlView getDownloadView() {
        return mMamlDownloadView;
    }

    protected NoWordLauncherElementAdapter initNoWordAdapter() {
        return new NoWordLauncherElementAdapter(this) {
            protected void onShowNowords(boolean showNowords) {
                super.onShowNowords(showNowords);
                // Word-free mode hides the animation and shows the static icon. Leaving it shows
                // the animation again and pushes the current state.
                if (mMamlDownloadView != null && mVisible) {
                    mMamlDownloadView.setVisibility(showNowords ? View.INVISIBLE : View.VISIBLE);
                    if (showNowords) {
                        mIconImageView.setVisibility(View.VISIBLE);
                    } else {
                        updateDownloadView((ProgressShortcutInfo) getTag());
                    }
                }
            }
        };
    }

    public boolean needPostWhenDrop() {
        // Returns true in every case, and pauses first when the status is outside 0..100.
        pauseSelfIfNeed();
        return true;
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d("ProgressShortcutIcon", "MamlView Attached To Window");
        if (mMamlDownloadView != null) {
            // Reattaching after a drag starts the catch-up animation for in-progress statuses.
            restoreIconStatus();
        }
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d("ProgressShortcutIcon", "MamlView Detached From Window");
        if (mMamlDownloadView != null) {
            // The normal listener replaces any pause listener, so a pending pause is dropped, and
            // the drag state is recorded for the catch-up.
            mMamlDownloadView.setOnExternCommandListener(mNormalTickCallback);
            recordDragStatus();
        }
    }

    public void onIconRemoved() {
        super.onIconRemoved();
        destroyDownloadMaml();
    }

    public void onIconSetNull() {
        super.onIconSetNull();
        if (mMamlDownloadView != null) {
            mMamlDownloadView.onDestroy();
        }
    }

    public void onPause() {
        super.onPause();
        mVisible = false;
        // Marks the icon hidden; the view itself pauses on its next tick.
        pauseMamlView();
    }

    public void onProgressStatusChanged() {
        super.onProgressStatusChanged();
        updateDownloadView((ProgressShortcutInfo) getTag());
    }

    public void onResumeAnimationUpdate(ProgressShortcutInfo info, ValueAnimator animation) {
        float animatedValue = ((Float) animation.getAnimatedValue()).floatValue();
        float lastAnimatedValue = mLastResumeAnimationValue;
        mLastResumeAnimationValue = animatedValue;
        // The shown percent moves toward the real one by the gap times the fraction change,
        // divided by one minus the new fraction. For example, shown 40, real 60 and fraction 0 to
        // 0.25 give 40 + 0.25 × 20 / 0.75 ≈ 46.7. updateMamlView stores the result, so the next
        // frame starts from it.
        float percent = mDragMamlViewPercent + (((animatedValue - lastAnimatedValue) * (info.mProgressPercent - mDragMamlViewPercent)) / (1.0f - mLastResumeAnimationValue));
        // The animation is cancelled once the shown percent reaches or passes the real percent,
        // and that value is not pushed.
        if (percent >= ((float) info.mProgressPercent)) {
            mMamlResumeAnimation.cancel();
            return;
        }
        updateMamlView(percent);
    }

    public void onResume() {
        super.onResume();
        mVisible = true;
        // Pushes status and percent again, which resumes the view or creates it if needed.
        onProgressStatusChanged();
    }

    public void pauseSelfIfNeed() {
        ProgressShortcutInfo info = (ProgressShortcutInfo) getTag();
        // Only statuses outside 0..100 pause the animation.
        if (info.mProgressStatus < 0 || info.mProgressStatus > 100) {
            pauseMamlView();
        }
    }

    public void rebindInfo(ItemInfo info, ViewGroup module) {
        super.rebindInfo(info, module);
        ProgressShortcutInfo shortCutInfo = (ProgressShortcutInfo) getTag();
        // The animation follows the newly bound item's status and percent.
        putMamlStatus(shortCutInfo.mProgressStatus);
        putMamlPercent((float) shortCutInfo.mProgressPercent);
    }

    public void recordDragStatus() {
        // Saves the percent shown at detach so the catch-up animation can start from it.
        mDragMamlViewPercent = (float) ((ProgressShortcutInfo) getTag()).mProgressPercent;
        mRestorePercent = true;
        mDetachTime = System.currentTimeMillis();
        mUTime -= 1.0f;
    }

    public void restoreIconStatus() {
        int status = ((ProgressShortcutInfo) getTag()).mProgressStatus;
        // Only statuses in 0..100 animate back to the real percent.
        if (status >= 0 && status <= 100) {
            startAfterDropAnimation();
        }
    }

    public void setDownloadTag() {
        super.setDownloadTag();
        if (mMamlDownloadView != null) {
            TextureView textureView = getDownloadTextureView();
            if (textureView != null) {
                // Snapshot that drawDragView paints while the icon is dragged.
                Bitmap downloadMamlBitmap = textureView.getBitmap();
                getDownloadView().setTag(downloadMamlBitmap);
            }
        }
    }

    public void setIconImageView(Drawable d, Bitmap bitmap) {
        // With MAML enabled and the icon image not yet hidden, an undarkened copy is kept for MAML
        // and the displayed drawable is darkened. After the sixth tick hides the image, new
        // drawables pass through unchanged.
        if (DeviceLevelUtils.needMamlProgressIcon() && bitmap != null && d != null && mIconImageView.getVisibility() != View.INVISIBLE) {
            // Only BitmapDrawables refresh mOriginBitmap; other drawables are darkened but keep
            // the old copy.
            if (d instanceof BitmapDrawable) {
                d.setColorFilter(null);
                mOriginBitmap = ((BitmapDrawable) d).getBitmap().copy(Config.ARGB_8888, true);
            }
            d.setColorFilter(DARK_FILTER);
        }
        super.setIconImageView(d, bitmap);
        updateDownloadView((ProgressShortcutInfo) getTag());
    }

    public void updateDownloadView(ShortcutInfo shortcutInfo) {
        ProgressShortcutInfo info = (ProgressShortcutInfo) shortcutInfo;
        initMamlIfNeed(info.mProgressPercent, info.mProgressStatus);
        // Status and percent are skipped while there is no MAML view or while the catch-up
        // animation runs.
        if (!(mMamlDownloadView == null || mForbidUpdate)) {
            putMamlStatus(info.mProgressStatus);
            putMamlPercent((float) info.mProgressPercent);
        }
        // The image view's own overlay always gets the percent. It draws that overlay only when
        // setIsDrawMaml has not been set.
        if (mIconImageView instanceof ProgressIconImageView) {
            ((ProgressIconImageView) mIconImageView).setProgress(info.mProgressPercent);
        }
    }

    public void updateMamlDownloadVisible() {
        if (mMamlDownloadView != null) {
            mMamlDownloadView.setVisibility(View.VISIBLE);
        }
    }

    public void updateSizeOnIconSizeChanged() {
        super.updateSizeOnIconSizeChanged();
        // Padding and size are recomputed with the same formula as initMamlView, so the animation
        // keeps fitting the resized icon.
        mMamlDownloadViewPadding = DeviceConfig.isNewIcons() ? DeviceConfig.getIconImageViewPadding() : 0;
        if (mMamlDownloadView != null) {
            IconSizeProvider provider = LauncherIconSizeProvider.getInstance();
            mMamlDownloadView.getLayoutParams().height = provider.getLauncherIconHeight() - (mMamlDownloadViewPadding * 2);
            mMamlDownloadView.getLayoutParams().width = provider.getLauncherIconWidth() - (mMamlDownloadViewPadding * 2);
            mMamlDownloadView.requestLayout();
        }
    }

}
