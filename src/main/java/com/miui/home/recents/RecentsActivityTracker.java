package com.miui.home.recents;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat;

import java.lang.ref.WeakReference;
import java.util.function.BiPredicate;

/**
 * Waits for the fallback RecentsActivity an overview command starts, and keeps the one made now.
 * The registered tracker hears the activity once it is ready; its listener answers whether to
 * keep listening. The window manager hands this app no windows to animate, so the command's
 * window animation then plays over the activity's own views.
 */
public class RecentsActivityTracker implements ActivityControlHelper.ActivityInitListener {
    private static WeakReference<RecentsActivity> sCurrentActivity = new WeakReference<>(null);
    private static RecentsActivityTracker sRegistered;

    private final BiPredicate<RecentsActivity, Boolean> mOnInitListener;
    private RemoteAnimationProvider mAnimProvider;
    private Handler mHandler;

    public RecentsActivityTracker(BiPredicate<RecentsActivity, Boolean> onInitListener) {
        mOnInitListener = onInitListener;
    }

    /** The RecentsActivity made now; null when there is none. */
    public static RecentsActivity getCurrentActivity() {
        return sCurrentActivity.get();
    }

    @Override
    public void unregister() {
        if (sRegistered == this) {
            sRegistered = null;
        }
    }

    @Override
    public void registerAndStartActivity(Intent intent, RemoteAnimationProvider animProvider, Context context,
            Handler handler, long duration) {
        mAnimProvider = animProvider;
        mHandler = handler;
        sRegistered = this;
        context.startActivity(intent);
    }

    /** The activity was made (or started again; wasVisible: it showed already). */
    static void onRecentsActivityReady(RecentsActivity activity, boolean wasVisible) {
        sCurrentActivity = new WeakReference<>(activity);
        RecentsActivityTracker tracker = sRegistered;
        if (tracker != null) {
            tracker.handleReady(activity, wasVisible);
        }
    }

    static void onRecentsActivityDestroyed(RecentsActivity activity) {
        if (sCurrentActivity.get() == activity) {
            sCurrentActivity = new WeakReference<>(null);
        }
    }

    private void handleReady(RecentsActivity activity, boolean wasVisible) {
        if (!mOnInitListener.test(activity, wasVisible)) {
            unregister();
        }
        RemoteAnimationProvider provider = mAnimProvider;
        mAnimProvider = null;
        if (provider != null) {
            mHandler.post(() -> provider.createWindowAnimation(new RemoteAnimationTargetCompat[0]).start());
        }
    }
}
