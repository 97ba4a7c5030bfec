/*
 * Builds, caches and shows two tip dialogs, one for search and one for content, each with a Lottie
 * animation queued 2000 ms after the dialog is built. The show methods build a dialog on first
 * use, store its callback, and reuse the cached dialog after that. handleDarkModeChanged uses the
 * stored callbacks to dismiss a showing dialog, drop it and show a new one with assets for the
 * current theme. Both dialogs share one Handler and one pending AnimationRunnable slot, so
 * building either dialog cancels any animation start still waiting. destroy also cancels it, as
 * does dismissing a dialog built by createInternationalTipsDialog.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.miui.home.R;

import java.lang.ref.WeakReference;

import miui.home.lib.dialog.AlertDialog;

import miuix.os.Build;

public class SlideUpDownTipsController {
    private Context mContext;
    private AlertDialog mSearchTips;
    private AlertDialog mContentTips;

    /**
     * The one animation start still queued on mHandler, or null; because both dialogs share it,
     * building one dialog cancels the other's pending start.
     */
    private AnimationRunnable mRunnable;
    /**
     * A no-argument Handler is bound to the looper of the thread that constructs the controller,
     * so animations start on that thread.
     */
    private final Handler mHandler = new Handler();
    /**
     * Kept so a showing dialog can be rebuilt with the same callback after a theme change; the
     * button and BACK handlers of createInternationalTipsDialog set them back to null.
     */
    private ICallBack mShowSearchTipsCallBack;
    private ICallBack mShowContentTipsCallBack;

    /**
     * Builds the dialog for content tips, and for search tips when Build.IS_PELMELIO_LAUNCHER is
     * set. isForSearch picks the animation asset, texts and title.
     */
    private AlertDialog createInternationalTipsDialog(final Context context,
                                                      final boolean isForSearch,
                                                      final ICallBack callback) {
        View tipView = LayoutInflater.from(context).inflate(2131558505, null);

        LottieAnimationView lottieAnimationView = tipView.findViewById(R.id.anim_view);
        TextView contentTv = tipView.findViewById(R.id.tv_content);
        TextView subContentTv = tipView.findViewById(R.id.tv_sub_content);

        boolean isDarkMode = DeviceConfig.isDarkMode();
        if (isForSearch) {
            String url = isDarkMode
                    ? "international_pull_down_to_search_dark.json"
                    : "international_pull_down_to_search_light.json";
            lottieAnimationView.setAnimation(url);
            contentTv.setText(2131821160);
            subContentTv.setText(2131821161);
        } else {
            if(isDarkMode){
                lottieAnimationView.setAnimation("international_slide_up_to_content_dark.json");
            } else {
                lottieAnimationView.setAnimation("international_slide_up_to_content_light.json");
            }
            contentTv.setText(2131821163);
            subContentTv.setText(2131821164);
        }

        // Clears the single slot before reusing it, so at most one animation start is queued at a
        // time.
        removeAnimationRunnable();
        mRunnable = new AnimationRunnable(lottieAnimationView);
        // The 2000 ms count from when the dialog is built, not from show(); showing a cached
        // dialog again queues no new start.
        mHandler.postDelayed(mRunnable, 2000);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, 2131886087);

        builder.setView(tipView);

        if (isForSearch) {
            builder.setTitle(2131821109);
        } else {
            builder.setTitle(2131820870);
        }

        // The callback runs before the dismiss. Once the stored callback is null, showing this
        // cached dialog again does not store it anew, so a theme-change rebuild would get null.
        builder.setPositiveButton(2131821162, (dialog, which) -> {
            if (callback != null) {
                callback.positiveButtonClick();
            }
            dialog.dismiss();

            if (isForSearch) {
                mShowSearchTipsCallBack = null;
            } else {
                mShowContentTipsCallBack = null;
            }
        });
        // A repeat count of 0 means a held BACK key acts once; returning false leaves the key
        // unconsumed. The content variant also finishes the launcher's search edge layout.
        builder.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                dialog.dismiss();
                if (!isForSearch) {
                    Application.getLauncher().getSearchEdgeLayout().finish();
                    mShowContentTipsCallBack = null;
                } else {
                    mShowSearchTipsCallBack = null;
                }
            }
            return false;
        });
        // Cancels the queued animation start if the dialog closes before the 2000 ms have passed.
        builder.setOnDismissListener(dialog -> {
            removeAnimationRunnable();
        });
        // Not cancelable, so the dialog closes through the button, the BACK handler or dismiss().
        builder.setCancelable(false);
        return builder.create();
    }

    /**
     * Builds the search tip used when Build.IS_PELMELIO_LAUNCHER is false, with fixed texts and a
     * single animation asset per theme.
     */
    private AlertDialog createTipsDialog(final Context context, final ICallBack callback) {
        mShowSearchTipsCallBack = callback;
        View tipView = LayoutInflater.from(context).inflate(2131558504, null);

        LottieAnimationView lottieAnimationView = tipView.findViewById(R.id.anim_view);
        boolean isDarkMode = DeviceConfig.isDarkMode();
        String url = isDarkMode ? "pull_down_to_search_dark.json" : "pull_down_to_search_light.json";

        lottieAnimationView.setAnimation(url);
        removeAnimationRunnable();
        mRunnable = new AnimationRunnable(lottieAnimationView);
        mHandler.postDelayed(mRunnable, 2000);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, 2131886087);

        builder.setView(tipView);
        builder.setTitle(2131821107);
        // Unlike the international dialog, this button leaves mShowSearchTipsCallBack set.
        builder.setPositiveButton(2131821145, (dialog, which) -> {
            if (callback != null) {
                callback.positiveButtonClick();
            }
            dialog.dismiss();
        });
        builder.setOnKeyListener(SlideUpDownTipsControllerKeyListener.INSTANCE);
        builder.setOnDismissListener(new SlideUpDownTipsControllerDismissListener(this));
        builder.setCancelable(false);
        return builder.create();
    }

    /** BACK (not its auto-repeat) dismisses the tips; default key handling still runs. */
    static boolean dismissOnBack(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dialog.dismiss();
        }
        return false;
    }

    /** A dismissed tips dialog starts no animation any more. */
    void onTipsDismissed(DialogInterface dialog) {
        removeAnimationRunnable();
    }

    /**
     * Holds the view weakly so a queued start does not keep a dropped dialog's view alive; if the
     * view has been collected, run does nothing.
     */
    private static class AnimationRunnable implements Runnable {
        WeakReference<LottieAnimationView> mAnimationViewRef;

        AnimationRunnable(LottieAnimationView lottieAnimationView) {
            mAnimationViewRef = new WeakReference<>(lottieAnimationView);
        }

        @Override
        public void run() {
            LottieAnimationView lottieAnimationView = mAnimationViewRef.get();
            if (lottieAnimationView != null) {
                lottieAnimationView.playAnimation();
            }
        }
    }

    /**
     * Reports false both for a dialog never built and for one built but hidden.
     */
    private boolean isShowing(boolean showSearchTips) {
        boolean isShowing = false;
        if (showSearchTips) {
            if (mSearchTips != null) {
                isShowing = mSearchTips.isShowing();
            }
        } else {
            if (mContentTips != null) {
                isShowing = mContentTips.isShowing();
            }
        }
        return isShowing;
    }

    private void removeAnimationRunnable() {
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
            mRunnable = null;
        }
    }

    public SlideUpDownTipsController(Context context) {
        mContext = context;
    }

    public void destroy() {
        removeAnimationRunnable();
    }

    /**
     * Hides the chosen dialog but keeps it cached, so the next show reuses it without queuing a
     * new animation start.
     */
    public void dismiss(boolean showSearch) {
        if (showSearch) {
            if (isShowing(true)) {
                mSearchTips.dismiss();
            }
        } else {
            if (isShowing(false)) {
                mContentTips.dismiss();
            }
        }
    }

    /**
     * Animation assets are picked by theme at build time, so cached dialogs are dropped. A showing
     * one is dismissed and rebuilt at once with its stored callback. Nulling the field before the
     * show call makes show build a new dialog instead of reusing the old one.
     */
    public void handleDarkModeChanged() {
        if (mSearchTips != null) {
            if (mSearchTips.isShowing()) {
                mSearchTips.dismiss();
                mSearchTips = null;
                showSearchTips(mShowSearchTipsCallBack);
            } else {
                mSearchTips = null;
            }
        }
        if (mContentTips != null) {
            if (mContentTips.isShowing()) {
                mContentTips.dismiss();
                mContentTips = null;
                showContentTips(mShowContentTipsCallBack);
            } else {
                mContentTips = null;
            }
        }
    }

    /**
     * On the first build the callback is stored and captured by the dialog; later calls reuse the
     * cached dialog and ignore their argument.
     */
    public void showContentTips(ICallBack callback) {
        if (mContentTips == null) {
            mShowContentTipsCallBack = callback;
            mContentTips = createInternationalTipsDialog(mContext, false, callback);
        }
        mContentTips.show();
    }

    /**
     * Same caching as showContentTips; Build.IS_PELMELIO_LAUNCHER chooses between the
     * international dialog and the plain one.
     */
    public void showSearchTips(ICallBack callback) {
        if (mSearchTips == null) {
            mShowSearchTipsCallBack = callback;
            if (Build.IS_PELMELIO_LAUNCHER) {
                mSearchTips = createInternationalTipsDialog(mContext, true, callback);
            } else {
                mSearchTips = createTipsDialog(mContext, callback);
            }
        }
        mSearchTips.show();
    }

    /**
     * Called when the positive button of a tip is pressed, before that dialog is dismissed.
     */
    public interface ICallBack {
        void positiveButtonClick();
    }
}
