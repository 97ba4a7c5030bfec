package com.miui.home.launcher.overlay.assistant;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.miui.home.R;
import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.DragLayer;
import com.miui.home.launcher.DragObject;
import com.miui.home.launcher.DragSource;
import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherAppWidgetInfo;
import com.miui.home.launcher.LauncherModel;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.maml.MaMlWidgetInfo;
import com.miui.launcher.overlay.client.LauncherClient;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * The assistant overlay's side of drags between it and the home screen. The assistant's calls
 * arrive on binder threads and are answered on the main thread: an app it hands over
 * ("startDrag") is dragged on the home screen with this as its source, the assistant hears how the
 * drag ended, its touches of that drag ("dragTouch") move it, and an item dragged to it is taken
 * off the home screen when it says so ("dropResult"). It also answers which MaML widgets the home
 * screen shows and upgrades them (AssistantInstallCallback). It keeps what it knows of the overlay
 * (there or not, last resting progress) so that the drag callback can tell whether the overlay may
 * take a drag.
 */
public class AssistantDragOverlay implements DragSource {
    private static final String TAG = "AssistantDragOverlay";
    /** How long a call of the assistant waits for the main thread's answer. */
    private static final long CALL_TIMEOUT_MS = 500;
    private final Launcher mLauncher;
    private final LauncherClient mClient;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final AssistantDragOverlay$DragEndListener mDragEndListener = new AssistantDragOverlay$DragEndListener(this);
    private AssistantDragCallback mDragCallback;
    private boolean mServiceConnected;
    private float mScrollProgress;
    /** Whether the item of the drag that ended was taken, told to the assistant once it settled. */
    private boolean mDropSuccess;

    public AssistantDragOverlay(Launcher launcher, LauncherClient client) {
        mLauncher = launcher;
        mClient = client;
    }

    public void setDragCallback(AssistantDragCallback dragCallback) {
        mDragCallback = dragCallback;
    }

    /** The assistant is bound and shows (fully or partly) over the home screen. */
    public boolean isOverlayAvailable() {
        return mServiceConnected && mScrollProgress > 0f;
    }

    /**
     * The assistant asked something of the home screen: the main thread answers it (a binder
     * thread waits up to CALL_TIMEOUT_MS for that); methods it doesn't know answer null.
     */
    public Bundle onOverlayCall(String method, String arg, Bundle extras) {
        Log.d(TAG, "onOverlayCall " + method);
        Bundle request = extras != null ? new Bundle(extras) : new Bundle();
        request.putString("method", method);
        request.putString("arg", arg);
        Consumer consumer = new AssistantDragOverlayCallConsumer(this, request);
        Bundle result;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            result = (Bundle) runOnMainThreadInternal(consumer);
        } else {
            FutureTask<Object> task = new FutureTask<>(new AssistantDragOverlayMainThreadCallable(consumer));
            mMainHandler.post(task);
            try {
                result = (Bundle) task.get(CALL_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                Log.w(TAG, "no answer to " + method, e);
                return null;
            }
        }
        return result.isEmpty() ? null : result;
    }

    /** Runs the consumer with an empty answer for it to fill, and gives the answer back. */
    static Object runOnMainThreadInternal(Consumer consumer) {
        Bundle result = new Bundle();
        consumer.accept(result);
        return result;
    }

    /** Fills the answer to one call of the assistant, on the main thread. */
    void onOverlayCallResult(Bundle request, Bundle result) {
        String method = request.getString("method");
        if ("isDragging".equals(method)) {
            result.putBoolean("result", mLauncher.getDragController().isDragging());
        } else if ("getLauncherMaMls".equals(method)) {
            result.putString("result", AssistantInstallCallback.getLauncherMaMls(mLauncher));
        } else if ("startDrag".equals(method)) {
            // A drag starts only while none lasts; it starts once the answer has gone back.
            boolean start = !mLauncher.getDragController().isDragging();
            result.putBoolean("result", start);
            if (start) {
                mMainHandler.post(new AssistantDragOverlayCallBundleRunnable(this, request));
            }
        }
    }

    /**
     * The app the assistant hands over ("packageName", "className"): its launcher activity is
     * looked up off the main thread, then its drag starts where the finger is ("x", "y").
     */
    void onOverlayCallBundle(Bundle request) {
        String packageName = request.getString("packageName");
        String className = request.getString("className");
        int x = request.getInt("x");
        int y = request.getInt("y");
        BackgroundThread.post(() -> {
            LauncherApps launcherApps = (LauncherApps) mLauncher.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            for (LauncherActivityInfo activity : launcherApps.getActivityList(packageName, Process.myUserHandle())) {
                if (className == null || new ComponentName(packageName, className).equals(activity.getComponentName())) {
                    AppInfo info = new AppInfo(activity, AppInfo.NO_CATEGORY);
                    info.cellX = x;
                    info.cellY = y;
                    mMainHandler.post(new AssistantDragOverlayItemRunnable(this, info));
                    return;
                }
            }
            Log.w(TAG, "nothing to drag in " + packageName);
        });
    }

    /**
     * Starts the drag of the handed-over app: its icon is made in the drag layer under the finger
     * (the item's cell holds the finger's place until the drag starts) and dragged from there;
     * the home screen's cells make their own icon for it when it is dropped.
     */
    void onOverlayCallWithItem(ItemInfo info) {
        if (mLauncher.getDragController().isDragging()) {
            return;
        }
        int x = info.cellX;
        int y = info.cellY;
        DragLayer dragLayer = mLauncher.getDragLayer();
        ShortcutIcon icon = ShortcutIcon.fromXml(R.layout.shortcut_icon, mLauncher, dragLayer, ((AppInfo) info).makeShortcut());
        dragLayer.addView(icon);
        icon.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int left = x - icon.getMeasuredWidth() / 2;
        int top = y - icon.getMeasuredHeight() / 2;
        icon.layout(left, top, left + icon.getMeasuredWidth(), top + icon.getMeasuredHeight());
        mLauncher.getDragController().addDragListener(mDragEndListener);
        mLauncher.getDragController().startDrag(icon, this, info, x, y);
    }

    /**
     * The assistant tells the home screen something (on a binder thread); the main thread handles
     * it.
     */
    public void onOverlayInvoke(String method, String arg, Bundle extras) {
        Log.d(TAG, "onOverlayInvoke " + method);
        Bundle bundle = extras != null ? extras : new Bundle();
        if ("cancelDrag".equals(method)) {
            mMainHandler.post(new AssistantDragOverlayInvokeCleanupRunnable(this));
        } else if ("dragTouch".equals(method)) {
            mMainHandler.post(new AssistantDragOverlayInvokeBundleRunnable(this, bundle));
        } else if ("dropResult".equals(method)) {
            mMainHandler.post(new AssistantDragOverlayInvokeResultRunnable(this, bundle));
        } else if ("upgradeMaMl".equals(method)) {
            AssistantInstallCallback.upgradeMaMl(mLauncher, bundle.getString("name"),
                    bundle.getString("packageName"), bundle.getInt("position"));
        }
    }

    /** The assistant gave up the drag it handed over: it ends, and the item goes nowhere. */
    void onOverlayInvokeCleanup() {
        if (mLauncher.getDragController().isDraggingFromAssistant()) {
            mLauncher.getDragController().cancelDrag();
        }
    }

    /** A touch of the drag the assistant handed over ("event", in the drag layer) moves it. */
    void onOverlayInvokeWithBundle(Bundle bundle) {
        MotionEvent event = bundle.getParcelable("event", MotionEvent.class);
        if (event != null && mLauncher.getDragController().isDraggingFromAssistant()) {
            mLauncher.getDragController().onTouchEvent(event);
        }
    }

    /**
     * The assistant says whether it took the item dragged to it ("success"): a taken widget leaves
     * the home screen; either way the home screen's drag ends.
     */
    void onOverlayInvokeBundle(Bundle bundle) {
        DragObject dragObject = mLauncher.getDragController().getDragObject();
        if (mDragCallback != null) {
            mDragCallback.cancelDragToAssistant();
        }
        if (dragObject == null) {
            return;
        }
        ItemInfo info = dragObject.getDragInfo();
        if (bundle.getBoolean("success") && (info instanceof LauncherAppWidgetInfo || info instanceof MaMlWidgetInfo)) {
            LauncherModel.deleteItemFromDatabase(mLauncher, info);
            if (info instanceof LauncherAppWidgetInfo) {
                mLauncher.removeAppWidget((LauncherAppWidgetInfo) info);
            } else {
                mLauncher.removeMaMl((MaMlWidgetInfo) info);
            }
            View original = dragObject.getOriginalView();
            if (original.getParent() != null) {
                ((ViewGroup) original.getParent()).removeView(original);
            }
        }
        mLauncher.getDragController().cancelDrag();
    }

    public void onOverlayScrollEnd(float progress) {
        mScrollProgress = progress;
    }

    public void onOverlayUpdate(int index, int offset) {
        Log.d(TAG, "onOverlayUpdate " + index + " " + offset);
    }

    public void onServiceStateChanged(boolean connected) {
        new AssistantDragOverlayStateConsumer(this).accept(connected);
    }

    /** A drag toward the assistant ends when it goes away. */
    void updateOverlayStateChanged(Boolean connected) {
        mServiceConnected = connected;
        if (!connected && mDragCallback != null) {
            mDragCallback.cancelDragToAssistant();
        }
    }

    /**
     * The handed-over item's drag ended: its stand-in icon leaves the drag layer (so the picture
     * goes with it), and the assistant hears whether it was taken once the drag has settled.
     */
    @Override
    public void onDropCompleted(View target, DragObject dragObject, boolean success) {
        mDropSuccess = success;
        View original = dragObject.getOriginalView();
        if (original.getParent() == mLauncher.getDragLayer()) {
            mLauncher.getDragLayer().removeView(original);
        }
    }

    /** Tells the assistant whether the item it handed over was taken. */
    void onDragCompleted(DragObject dragObject) {
        mLauncher.getDragController().removeDragListener(mDragEndListener);
        Bundle extras = new Bundle();
        extras.putBoolean("success", mDropSuccess);
        mClient.call("onDropCompleted", null, extras);
    }

    Handler getMainHandler() {
        return mMainHandler;
    }
}
