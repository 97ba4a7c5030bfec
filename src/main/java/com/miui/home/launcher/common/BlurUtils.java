/*
 * Drives the launcher window's background blur: many event-specific entry points (folders,
 * recents, app open/close, multi-window, folder picker) each pick a target ratio and funnel into
 * fastBlur. fastBlur clamps the target, cancels any running animation, and then either applies the
 * ratio at once or animates toward it. Each applied ratio passes through fastBlurDirectly, which
 * uses window-manager flags on older platforms or the ViewRootImpl blur call otherwise. The static
 * state is shared by all windows: the last applied ratio, the single animator, and cached
 * reflection handles. Several entry points post work to the main-thread executor rather than
 * acting at once.
 */
package com.miui.home.launcher.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Build;
import android.util.ArraySet;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;
import com.miui.home.recents.TouchInteractionService;
import com.pelmelio.mods;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.WeakHashMap;
import java.util.function.Consumer;

public class BlurUtils {
    public static long DEFAULT_BLUR_ANIM_DURATION = 250L;
    public static long LONG_BLUR_ANIM_DURATION = 350L;
    public static int RECENTS_BLUR_TYPE_COMPLETE = 2;
    public static int RECENTS_BLUR_TYPE_NO = 0;
    public static int RECENTS_BLUR_TYPE_SIMPLE = 1;
    /**
     * Counts update callbacks of the current animation so onBlurAnimUpdate can skip every other
     * frame; startBlurAnim resets it to 0.
     */
    private static int sBlurCount = 0;
    private static ValueAnimator sBlurAnim;
    private static Field sBlurRatio;
    private static float sBlurRatioValue = 0.0f;
    private static float sMinusOneBlurRatio = 0.0f;
    /**
     * Last ratio applied per window on Android S and later, so restoreBlurRatioAfterAndroidS can
     * reapply it; weak keys let discarded windows drop out.
     */
    private static WeakHashMap<Window, Float> sWindowBlurRatio = new WeakHashMap<>();
    private static Method getViewRootImplMethod;
    public static ArraySet<String> USE_BLUR_WHEN_OPEN_FOLDER_DEVICE_LIST;
    public static void setMinusOneBlurRatio(float ratio) {
        sMinusOneBlurRatio = ratio;
    }
    private static void saveBlurRatioAfterAndroidS(Window win, float ratio) {
        if (!com.android.systemui.shared.recents.utilities.Utilities.atLeastAndroidS()) {
            return;
        }
        Log.w("BlurUtils", "save blur ratio:" + ratio + " for window: " + win);
        sWindowBlurRatio.put(win, ratio);
    }
    public static void restoreBlurRatioAfterAndroidS(Window win) {
        if (!com.android.systemui.shared.recents.utilities.Utilities.atLeastAndroidS()) {
            return;
        }
        // remove rather than get, so a second restore with no new save in between does nothing.
        Float ratio = sWindowBlurRatio.remove(win);
        if (ratio == null) {
            return;
        }
        Log.w("BlurUtils", "restore blur ratio:" + ratio + " for window: " + win);
        fastBlurDirectly(ratio, win);
    }

    public static float getBlurValue() {
        // The setting is read as a percentage and squared, so the cap grows faster near the top,
        // e.g. 70 gives 0.7 × 0.7 = 0.49 and the default 100 gives 1.0.
        float data = mods.getIntofSettings("blur_value", 100) / 100f;
        return data * data * 1;
    }
    public static void fastBlurWhenOpenOrCloseFolder(Launcher launcher, boolean withAnim) {
        // Uses ratio 1 rather than the user cap; fastBlur lowers it to getBlurValue() anyway.
        float endRatio = launcher.isShouldBlur() ? 1.0f : 0.0f;
        fastBlur(endRatio, launcher.getWindow(), withAnim);
    }

    public static boolean isUseCompleteRecentsBlurAnimation() {
        return mods.getInt("task_blur") != 0;
    }
    public static void fastBlurWhenFinishOpenOrCloseApp(Launcher ln) {
        if (isUseCompleteRecentsBlurAnimation()) {
            fastBlur(getLauncherBlur(ln), ln.getWindow(), false);
        }
    }

    public static void fastBlurWhenGestureResetTaskView(Launcher launcher, boolean withAnim) {
        if (!isUseNoRecentsBlurAnimation() && launcher.isInState(LauncherState.OVERVIEW)) {
            fastBlur(1.0f, launcher.getWindow(), withAnim);
        }
    }

    public static void fastBlurWhenUseCompleteRecentsBlur(Launcher ln, float endRatio, boolean withAnim) {
        // The blur change runs later on the main thread, not during this call.
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new FastBlurRecentsRunnable(ln, endRatio, withAnim));
    }

    static void doFastBlurWhenUseCompleteRecentsBlur(Launcher ln, float endRatio, boolean withAnim) {
        if (isUseCompleteRecentsBlurAnimation() && ln != null) {
            fastBlur(endRatio, ln.getWindow(), withAnim);
        }
    }

    public static void fastBlurWhenGestureAppModeStart(Launcher ln) {
        if (!isUseCompleteRecentsBlurAnimation()) {
            fastBlur(0.0f, ln.getWindow(), false);
        }
    }

    public static void fastBlurWhenEnterMultiWindowMode(Launcher ln, boolean withAnim) {
        if (ln != null && ln.isInState(LauncherState.OVERVIEW)) {
            if (!isUseNoRecentsBlurAnimation()) {
                fastBlur(1.0f, ln.getWindow(), withAnim);
            } else {
                fastBlur(0.0f, ln.getWindow(), withAnim);
            }
        }
    }

    public static void fastBlurWhenEnterRecents(Launcher ln, LauncherState newState, boolean withAnim) {
        if (!newState.mIsFromFsGesture && !isUseNoRecentsBlurAnimation()) {
            fastBlur(1.0f, ln.getWindow(), withAnim);
        }
    }

    public static void fastBlurWhenExitRecents(Launcher ln, LauncherState oldState, boolean withAnim) {
        if (!oldState.mIsFromFsGesture && !isUseNoRecentsBlurAnimation()) {
            fastBlur(getLauncherBlur(ln), ln.getWindow(), withAnim);
        }
    }

    public static void resetBlurWhenUseCompleteRecentsBlur(Launcher ln, boolean withAnim) {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new ResetBlurRecentsRunnable(ln, withAnim));
    }

    static void doResetBlurWhenUseCompleteRecentsBlur(Launcher ln, boolean withAnim) {
        if (isUseCompleteRecentsBlurAnimation() && ln != null) {
            fastBlur(getLauncherBlur(ln), ln.getWindow(), withAnim);
        }
    }

    public static boolean isUseNoRecentsBlurAnimation() {
        // True only when the platform rules give no recents blur and the task_blur setting is 0; a
        // nonzero task_blur always turns this off.
        boolean useRecentsBlur = getBlurType() == RECENTS_BLUR_TYPE_NO;
        if (mods.getInt("task_blur") != 0) {
            useRecentsBlur = false;
        }
        return useRecentsBlur;
    }

    private static int getBlurType() {
        // Multi-window and the simple-animation device mode both disable recents blur before any
        // version check.
        if (DeviceConfig.isInMultiWindowMode() ||
                DeviceLevelUtils.isUseSimpleAnim()) {
            return RECENTS_BLUR_TYPE_NO;
        }
        // On R with MIUI 12.5 the complete type is chosen only below Android S; every other case
        // not caught above gets the simple type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Utilities.ATLEAST_MIUI_12_5) {
            if (com.android.systemui.shared.recents.utilities.Utilities.atLeastAndroidS()) {
                return RECENTS_BLUR_TYPE_SIMPLE;
            }
            return RECENTS_BLUR_TYPE_COMPLETE;
        }
        return RECENTS_BLUR_TYPE_SIMPLE;
    }

    public static ValueAnimator fastBlur(float endRatio, Window win, boolean withAnim) {
        return fastBlur(endRatio, win, withAnim, DEFAULT_BLUR_ANIM_DURATION);
    }

    private static float getLauncherBlur(Launcher ln) {
        // When the minus-one screen drives its own blur animation, its current ratio wins over the
        // plain on/off choice.
        if (ln.isMinusUseBlurAnimation()) {
            return ln.getMinusBlurRatio();
        }
        return ln.isShouldBlur() ? 1.0f : 0.0f;
    }

    public static ValueAnimator fastBlur(float endRatio, Window win, boolean withAnim, long duration) {
        Log.e("BlurUtils", "fastBlur ratio=" + endRatio + "   withAnim=" + withAnim + "   sBlurRatioValue=" + sBlurRatioValue);
        // Clamps to the range 0 to getBlurValue(), then snaps anything under 0.01 to 0, e.g. 1.0
        // with a cap of 0.49 gives 0.49, and 0.005 gives 0.
        endRatio = Math.max(0.0f, endRatio);
        endRatio = Math.min(getBlurValue(), endRatio);
        if (endRatio < 0.01) {
            endRatio = 0.0f;
        }
        // Only one blur animation may run; a new request stops the old one, which starts again
        // from the current ratio.
        if (sBlurAnim != null && sBlurAnim.isRunning()) {
            sBlurAnim.cancel();
        }
        // Skips the work only when the target matches both the last applied ratio and the
        // minus-one ratio. Only the animated path returns an animator, so the result is null
        // whenever the ratio is applied at once or nothing changes.
        if (sBlurRatioValue != endRatio || sMinusOneBlurRatio != endRatio) {
            if (withAnim) {
                startBlurAnim(win, getCurrentBlurRatio(), endRatio, duration);
                return sBlurAnim;
            } else {
                fastBlurDirectly(endRatio, win);
            }
        }
        return null;
    }

    private static float getCurrentBlurRatio() {
        Launcher launcher = Application.getLauncher();
        // While the minus-one screen is showing, animations start from its ratio instead of the
        // last ratio this class applied.
        if (launcher != null && launcher.isMinusScreenShowing()) {
            return launcher.getMinusBlurRatio();
        }
        return sBlurRatioValue;
    }

    private static void fastBlurDirectly(float endRatio, Window win) {
        Log.e("BlurUtils", "fastBlurDirectly ratio=" + endRatio + "   win=" + win);
        boolean atLeastAndroidS = com.android.systemui.shared.recents.utilities.Utilities.atLeastAndroidS();
        // Below Android S, the window-manager path handles the exact ends 0 and 1, and any ratio
        // below Q; intermediate ratios on Q and R go through ViewRootImpl like S does.
        boolean isLegacy = !atLeastAndroidS && (endRatio == 1.0f || endRatio == 0.0f || !Utilities.ATLEAST_Q);
        if (isLegacy) {
            blurByWindowManager(endRatio, win);
        } else {
            Object viewRootImpl = getViewRootImpl(win.getDecorView());
            Consumer<Float> blurProgressConsumer = null;
            if (atLeastAndroidS) {
                // On S and later the blur call reports progress values, which are forwarded to the
                // launcher background alpha.
                blurProgressConsumer = value -> {
                    Launcher launcher = Application.getLauncher();
                    if (launcher != null) {
                        launcher.updateLauncherBackgroundAlpha(value);
                    }
                };
            }
            com.miui.launcher.utils.BlurUtils.setBlur(viewRootImpl, endRatio, blurProgressConsumer);
            sBlurRatioValue = endRatio;
        }
        // Runs for both paths; it does nothing below Android S.
        saveBlurRatioAfterAndroidS(win, endRatio);
    }

    public static void fastBlurWhenEnterFolderPicker(Launcher ln, float endRatio, boolean withAnim, int duration) {
        fastBlur(endRatio, ln.getWindow(), withAnim, duration);
    }

    public static void fastBlurWhenExitFolderPicker(Launcher ln, float endRatio, boolean withAnim, int duration) {
        // Leaves the blur alone while the launcher should stay blurred, and while in overview
        // unless recents blur is off.
        if (ln != null && !ln.isShouldBlur()) {
            if (ln.getStateManager().getState() != LauncherState.OVERVIEW || isUseNoRecentsBlurAnimation()) {
                fastBlur(endRatio, ln.getWindow(), withAnim, duration);
            }
        }
    }

    private static void startBlurAnim(final Window win, float startRatio, final float endRatio, long duration) {
        // Equal ends would give a zero-length animation, so the ratio is applied directly.
        if (startRatio == endRatio) {
            fastBlurDirectly(startRatio, win);
            return;
        }
        if (sBlurAnim == null) {
            sBlurAnim = new ValueAnimator();
        }
        sBlurAnim.setFloatValues(startRatio, endRatio);
        // Duration scales with the distance to cover, e.g. going from 0.2 to 1.0 with 250 ms gives
        // 0.8 × 250 = 200 ms.
        long durationFix = (long) ((Math.abs(startRatio - endRatio)) * duration);
        sBlurAnim.setDuration(durationFix);
        // Clears listeners from any earlier run so only this start/end pair drives the blur.
        sBlurAnim.removeAllUpdateListeners();
        sBlurAnim.addUpdateListener(new BlurAnimationUpdateListener(startRatio, endRatio, win));
        sBlurAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Dropping the field on end forces the next startBlurAnim to build a fresh
                // animator; Android also calls onAnimationEnd after cancel.
                sBlurAnim = null;
            }
        });
        sBlurCount = 0;
        sBlurAnim.start();
    }

    static void onBlurAnimUpdate(float startRatio, float endRatio, Window win, ValueAnimator animation) {
        sBlurCount++;
        final float value = (Float) animation.getAnimatedValue();
        // Apply only every other frame, but always the final value
        if (sBlurCount % 2 == 1 && value != startRatio || value == endRatio) {
            fastBlurDirectly(value, win);
        }
    }

    private static void blurByWindowManager(final float ratio, final Window win) {
        try {
            WindowManager.LayoutParams params = win.getAttributes();
            if (sBlurRatio == null) {
                // blurRatio is looked up by reflection on the LayoutParams class once, then cached
                // for all later windows.
                sBlurRatio = params.getClass().getField("blurRatio");
                sBlurRatio.setAccessible(true);
            }
            // FLAG_BLUR_BEHIND is cleared only at exactly 0 and set for any other ratio.
            if (ratio == 0) {
                params.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            } else {
                params.flags |= WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            }
            sBlurRatio.set(params, ratio);
            win.setAttributes(params);
            if (Utilities.ATLEAST_Q) {
                com.miui.launcher.utils.BlurUtils.setBlur(getViewRootImpl(win.getDecorView()), ratio, null);
            }
            // Only reached when all the reflective steps succeed; on an exception the stored ratio
            // keeps its old value.
            sBlurRatioValue = ratio;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Object getViewRootImpl(View decorView) {
        if (decorView != null) {
            try {
                // The Method is resolved from the first decor view's class and reused for every
                // later decor view.
                if (getViewRootImplMethod == null)
                    getViewRootImplMethod = decorView.getClass().getMethod("getViewRootImpl");
                return getViewRootImplMethod.invoke(decorView);
            } catch (Exception e) {
                Log.e("BlurUtils", "get ViewRootImpl failed");
            }
        }
        // Returns null for a null decor view or a failed lookup, and that null is then passed on
        // to setBlur.
        return null;
    }

    public static void resetBlur(Launcher ln, boolean withAnim) {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new ResetBlurRunnable(ln, withAnim));
    }

    static void doResetBlur(Launcher ln, boolean withAnim) {
        if (ln != null) {
            // Resets to the launcher's resting blur, not to 0: the minus-one ratio, else 1 or 0
            // from isShouldBlur.
            float endRatio = getLauncherBlur(ln);
            fastBlur(endRatio, ln.getWindow(), withAnim);
        }
    }

    public static ValueAnimator fastBlurWhenStartOpenOrCloseApp(boolean withAnim, Launcher ln) {
        if (isUseCompleteRecentsBlurAnimation()) {
            if (withAnim) {
                return fastBlur(1.0f, ln.getWindow(), true);
            } else {
                fastBlur(1.0f, ln.getWindow(), false);
                return fastBlur(getLauncherBlur(ln), ln.getWindow(), true);
            }
        }
        // Returns null whenever task_blur is 0.
        return null;
    }

    public static boolean isUserBlurWhenOpenFolder() {
        return mods.getInt("folder_blur") != 0;
    }
}
