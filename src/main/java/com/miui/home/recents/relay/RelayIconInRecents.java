/*
 * Displays a card in recents for the active local handoff task reported by the system
 * HandoffConsole: the app icon, a title, the other device's name and a corner badge for that
 * device's type. Attaching to a window opens the console on a background thread, registers a task
 * listener and queries the current tasks once; detaching unregisters the listener and closes the
 * console. Task updates build an icon bitmap, then apply the data on the main thread through
 * handleRelayData, while hides may start on any thread and are routed to the main thread. Showing
 * and hiding fade alpha with Folme through one pending AnimRunnable, and a click starts the
 * transfer for the remembered task id.
 */
package com.miui.home.recents.relay;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.miui.home.R;
import com.miui.home.launcher.AnalyticalDataCollector;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.ApplicationConfig;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.MainThreadExecutor;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.common.messages.PackageRemoveMessage;
import com.miui.home.launcher.util.UiThreadHelper;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.recents.RecentsSoscController;
import com.xiaomi.dist.common.DeviceType;
import com.xiaomi.dist.common.ResultDescriptor;
import com.xiaomi.dist.handoff.AppMeta;
import com.xiaomi.dist.handoff.parcel.LocalHandoffTask;
import com.xiaomi.dist.handoff.system.HandoffConsole;
import com.xiaomi.dist.handoff.system.callback.ActiveLocalHandoffTaskListener;
import com.xiaomi.dist.handoff.system.callback.TransferSessionToLocalCallback;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import miuix.animation.Folme;
import miuix.animation.base.AnimConfig;
import miuix.animation.controller.AnimState;
import miuix.animation.listener.TransitionListener;
import miuix.animation.property.ViewProperty;
import miuix.animation.utils.EaseManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 接力应用的图标：借口系统流转能力
 */
public class RelayIconInRecents extends ConstraintLayout {
    private static final String TAG = "RelayIconInRecents";
    private ImageView mRelayIcon;
    private TextView mRelayAppInfo;
    private TextView mRelayDeviceInfo;
    private ImageView mRelayIconCornerLabelView;
    private AnimRunnable mAnimRunnable;
    private TransferCallback mTransferCallback;
    private final MainThreadExecutor mMainExecutor = new MainThreadExecutor();
    //是否显示
    private boolean mIsShowRelayIcon = false;
    public boolean isShowRelayIcon() {
        return mIsShowRelayIcon;
    }
    /**
     * Volatile because it is written on the background thread and read on the main thread by
     * performIconClick.
     */
    private volatile HandoffConsole mHandoffConsole;
    //当前接力的Task id
    private volatile int mCurrentRelayTaskId = -1;
    //当前的包名
    private static String mCurrentRelayPackage;
    //当前设备的类型
    private static int mCurrentRelayDeviceType;

    public RelayIconInRecents(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts fully transparent, so nothing is seen until a show animation raises alpha to 1.
        this.setAlpha(0f);
    }

    /**
     * Kept in one field so that the object unregistered later is the same one that was registered.
     */
    private ActiveLocalHandoffTaskListener handoffTaskListener = this::handleLocalHandoffTasks;

    /**
     * Only the first task is used. Called both by the listener and directly from the background
     * query, so the bitmap may be built off the main thread, but view updates are always posted to
     * the main handler.
     */
    private void handleLocalHandoffTasks(LocalHandoffTask[] localHandoffTasks) {
        Log.e(TAG, "onLocalHandoffTaskUpdate: task size = " +
                (localHandoffTasks == null ? 0 : localHandoffTasks.length));
        // A null, empty or device-less list hides the card instead of showing stale data.
        if (localHandoffTasks == null || localHandoffTasks.length <= 0 || localHandoffTasks[0] == null
                || localHandoffTasks[0].getToDevice() == null) {
            onIconHide("localHandoffTasks or deviceInfo empty");
            return;
        }
        final LocalHandoffTask task = localHandoffTasks[0];
        final AppMeta appMeta = task.getAppMeta();
        // If appMeta is null or the icon cannot be loaded, the exception lands in the catch below
        // and the card is hidden.
        try {
            Bitmap bitmap;
            // Prefers the drawable carried in the metadata; otherwise the icon is loaded from its
            // URI.
            if (appMeta.getIconDrawable() != null) {
                bitmap = Utilities.drawable2Bitmap(appMeta.getIconDrawable());
            } else {
                bitmap = Utilities.getBitmapFromUri(Application.getInstance(), Uri.parse(appMeta.getIconUri()));
            }
            mMainExecutor.getHandler().post(() -> {
                if (appMeta != null && task.getToDevice() != null) {
                    // The task id is stored before the card is shown, so a click uses the id that
                    // matches what is displayed.
                    mCurrentRelayTaskId = task.getHandoffTaskId();
                    handleRelayData(
                            appMeta.getAndroidPackageName(),
                            bitmap,task.getDescription(),
                            task.getToDevice().getDeviceName(),
                            task.getToDevice().getDeviceType(),
                            appMeta.getName());
                    Log.d(TAG, "onIconShow.");
                } else {
                    Log.e(TAG, "getAppMeta or device error,null");
                    onIconHide("getAppMeta or device error");
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getAppMeta error", e);
            onIconHide("FeatureTask exception");
        }
    }

    private void handleRelayData(
            String packageName, Bitmap iconBitmap, String taskName, String deviceName, int deviceType, String appName) {
        // In multi-window mode the card is hidden rather than filled.
        if (DeviceConfig.isInMultiWindowMode()) {
            onIconHide("in multiWindow");
            return;
        }
        mCurrentRelayDeviceType = deviceType;
        mCurrentRelayPackage = packageName;
        mRelayIcon.setImageBitmap(iconBitmap);
        // An unknown device type leaves 0, so the corner label gets no image.
        int cornerIcon = 0;
        if (deviceType == DeviceType.PC.asIntType()) {
            cornerIcon = R.drawable.relay_pc_icon;
        } else if (deviceType == DeviceType.PAD.asIntType()) {
            cornerIcon = R.drawable.relay_table_icon;
        } else if (deviceType == DeviceType.PHONE.asIntType()) {
            cornerIcon = R.drawable.relay_mi_icon;
        }
        mRelayIconCornerLabelView.setImageResource(cornerIcon);
        mRelayDeviceInfo.setText(String.format(Application.getInstance().getString(R.string.relay_from_device_info), deviceName));
        // The task description is preferred; the app name is the fallback when the description is
        // empty.
        if (TextUtils.isEmpty(taskName)) {
            mRelayAppInfo.setText(appName);
        } else {
            mRelayAppInfo.setText(taskName);
        }
        setShowRelayIcon(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With relay support off, no console or event-bus registration happens, and the matching
        // teardown is skipped too.
        if (!ApplicationConfig.sIsSupportRelayInRecents) return;
        registerRelayIconCallback();
        // Guarded so that re-attaching does not register the same subscriber twice.
        if (!AsyncTaskExecutorHelper.getEventBus().isRegistered(this)) {
            AsyncTaskExecutorHelper.getEventBus().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!ApplicationConfig.sIsSupportRelayInRecents) return;
        unRegisterRelayIconCallback();
        if (AsyncTaskExecutorHelper.getEventBus().isRegistered(this)) {
            AsyncTaskExecutorHelper.getEventBus().unregister(this);
        }
        // Drops a queued fade and stops a running one so neither touches the view after it leaves
        // the window.
        removeCallbacks(mAnimRunnable);
        Folme.useAt(this).state().cancel();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRelayIcon = findViewById(R.id.relay_icon);
        mRelayAppInfo = findViewById(R.id.relay_app_info);
        mRelayDeviceInfo = findViewById(R.id.relay_device_info);
        mRelayIconCornerLabelView = findViewById(R.id.corner_label_view);

    }

    /**
     * Resets all task state to its empty values (null package, -1 type and id) before fading out.
     */
    private void hideIcon(String from) {
        Log.d(TAG, "onIconHide." + from);
        mCurrentRelayPackage = null;
        mCurrentRelayDeviceType = -1;
        mCurrentRelayTaskId = -1;
        setShowRelayIcon(false);
    }

    public void onIconHide(String from) {
        // Runs directly on the main thread; from any other thread the hide is posted, so view
        // state is only changed on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            hideIcon(from);
        } else {
            mMainExecutor.getHandler().post(() -> hideIcon(from));
        }
    }

    /**
     * Delivered on the main thread, so onIconHide hides at once without posting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PackageRemoveMessage packageRemoveMessage) {
        String packageName = packageRemoveMessage.getPackageName();
        if (TextUtils.equals(packageName, mCurrentRelayPackage)) {
            onIconHide("package removed");
        }
    }

    private void setShowRelayIcon(boolean show) {
        Log.d(TAG, "setShowRelayIcon: show " + show);
        mIsShowRelayIcon=show;
        // Only showing changes visibility; hiding leaves the view visible and just fades alpha to
        // 0.
        if (show) {
            setVisibility(View.VISIBLE);
        }

        // Cancels any queued fade so only the latest request runs; posting defers it to the view's
        // message queue.
        removeCallbacks(mAnimRunnable);
        mAnimRunnable = new AnimRunnable(show);
        post(mAnimRunnable);
    }

    AnimState mRelayIconAnimStateShow = new AnimState("show").add(ViewProperty.ALPHA, 1);
    AnimState mRelayIconAnimStateHide = new AnimState("hide").add(ViewProperty.ALPHA, 0);

    /**
     * 显示或隐藏接力
     */
    class AnimRunnable implements Runnable {
        private boolean show;

        public AnimRunnable(boolean show) {
            this.show = show;
        }

        @Override
        public void run() {
            mDefConfig.setEase(show
                    ? EaseManager.getStyle(16, 300)
                    : EaseManager.getStyle(-2, 1, 0.15f));
            Folme.useAt(RelayIconInRecents.this).state()
                    .to(show ? mRelayIconAnimStateShow : mRelayIconAnimStateHide, mDefConfig);
            // Cleared so the field refers only to a fade that is still queued.
            mAnimRunnable = null;
        }
    }

    /**
     * One config reused by every fade; AnimRunnable replaces its ease on each run.
     */
    private final AnimConfig mDefConfig = new AnimConfig().addListeners(new TransitionListener() {
        @Override
        public void onComplete(Object toTag) {
        }
    });

    /**
     * Static, so it reads the shared static package and device type at the moment the transfer
     * completes.
     */
    public static class TransferCallback implements TransferSessionToLocalCallback {

        @Override
        public void onError(int i, String s) {
            Log.e(TAG, "startTransferSessionToLocal fail,code = " + i + " reason :" + s);
        }

        @Override
        public void onComplete(int result) {
            AnalyticalDataCollector.trackClickRelay(mCurrentRelayPackage, mCurrentRelayDeviceType, result);
        }
    }

    public boolean performIconClick() {
        // An empty package means no relay task is active, and a null console means it is not
        // open (yet, or any more); either way the click is not consumed.
        HandoffConsole console = mHandoffConsole;
        if (!TextUtils.isEmpty(mCurrentRelayPackage) && console != null) {
            // Created on the first click and reused for later ones.
            if (mTransferCallback == null) {
                mTransferCallback = new TransferCallback();
            }
            // The console was opened by registerRelayIconCallback.
            console.startTransferSessionToLocal(mCurrentRelayTaskId, mTransferCallback);
            return true;
        }
        return false;
    }

    public void registerRelayIconCallback() {
        // Opening, registering and querying all run off the main thread because the query waits on
        // a Future.
        BackgroundThread.post(() -> {
            try {
                Log.d(TAG, "registerRelayIconCallback: ");
                mHandoffConsole = HandoffConsole.open(Application.getInstance());
                // The listener is registered before the query, so updates that arrive while the
                // query runs still reach handleLocalHandoffTasks.
                mHandoffConsole.registerActiveLocalHandoffTaskListener(handoffTaskListener,
                        UiThreadHelper.getHandler(Application.getInstance()));
                //查询是否有可接力的应用，如果有需要手动调用一次接力更新逻辑
                Future<ResultDescriptor<LocalHandoffTask[]>> future = mHandoffConsole.queryActiveLocalHandoffTask();
                //3秒的查询时间
                ResultDescriptor<LocalHandoffTask[]> result = future.get(3000, TimeUnit.MILLISECONDS);
                // A null result skips the update; a timeout after 3000 ms or any other failure is
                // caught and logged below.
                if (result != null) {
                    Log.d(TAG, "queryActiveLocalHandoffTask: ");
                    // The data may be null or empty, which handleLocalHandoffTasks turns into a
                    // hide.
                    LocalHandoffTask [] handoffTasks = result.data();
                    //收到了activeTask ：调用handleLocalHandoffTasks 更新数据，并传入查询到的activeTask
                    handleLocalHandoffTasks(handoffTasks);
                }
            } catch (Exception e) {
                Log.d(TAG, "registerRelayIconCallback: ", e);
                e.printStackTrace();
            }
        });
    }

    /**
     * 根据当前状态设置接力icon的可见性
     */
    public void setupVisible() {
        // recent中分屏或预判分屏模式下不显示接力icon
        boolean show = !DeviceConfig.isInMultiWindowModeCompatAndroidT() && !RecentsSoscController.getInstance().getRecentStateHelp().isPredictHalfSplitMode()
                && mIsShowRelayIcon && mCurrentRelayPackage != null;
        // INVISIBLE rather than GONE keeps the card's layout space when it is not shown.
        setVisibility(show ? VISIBLE : INVISIBLE);
        //这个时间代表的曝光时间
        if (show) {
            AnalyticalDataCollector.trackExposeRelay(mCurrentRelayPackage, mCurrentRelayDeviceType);
        }
    }

    public void unRegisterRelayIconCallback() {
        // Runs on the background thread; if the console is null the exception is caught and
        // printed.
        BackgroundThread.post(() -> {
            try {
                Log.d(TAG, "unRegisterRelayIconCallback: ");
                mHandoffConsole.unregisterLocalHandoffTaskListener(handoffTaskListener);
                mHandoffConsole.close();
                // Cleared so performIconClick stops using a closed console.
                mHandoffConsole = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
