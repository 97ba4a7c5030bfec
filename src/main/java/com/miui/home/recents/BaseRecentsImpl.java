package com.miui.home.recents;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.miui.home.R;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;
import com.miui.home.recents.util.StateBroadcastUtils;
import com.miui.home.recents.views.RecentsContainer;
import com.miui.home.recents.views.TaskView;
import com.miui.launcher.utils.MiuiSettingsUtils;

import java.util.List;

/**
 * The recents side of the home app, made by the Application while this app provides recents and
 * the full-screen gestures. System UI's overview calls (through TouchInteractionService) and the
 * navigation gestures (NavStubView) open and close the recents overview of the running Launcher;
 * the back-gesture windows' visibility goes to the gesture service the Launcher is bound to.
 */
public class BaseRecentsImpl {
    private static final String TAG = "RecentsImpl";

    private int mSystemUiStateFlags;

    private final Context mContext;
    /** The main thread's handler; the user-switch receiver (BaseRecentsImpl$UserSwitchReceiver) does its work here. */
    final Handler mHandler = new Handler(Looper.getMainLooper());
    /** Global "hide_gesture_line": the gesture strip shows no line (BaseRecentsImpl$HideGestureLineObserver). */
    volatile boolean mHideGestureLine;
    /** The foreground user is another one than this app's (set on each user switch). */
    private boolean mIsInAnotherPro;
    /** This app is the default home (OverviewComponentObserver tells); the gestures are then its own. */
    private boolean mIsUseMiuiHomeAsDefaultHome = true;
    private int mDisplayCount;
    private ComponentName mLastResumedComponent;

    /**
     * Follows the system's screen pinning setting from the start (ScreenPinnedHelper), and the
     * settings, displays, users, resumed activities and fold state the gesture windows depend on.
     */
    public BaseRecentsImpl() {
        mContext = Application.getInstance();
        ScreenPinnedHelper.INSTANCE.registerPinContentObserver(mContext);
        mHideGestureLine = MiuiSettingsUtils.getGlobalBoolean(mContext.getContentResolver(), "hide_gesture_line");
        mContext.getContentResolver().registerContentObserver(Settings.Global.getUriFor("hide_gesture_line"), false, new BaseRecentsImpl$HideGestureLineObserver(this, mHandler));
        // The gesture windows follow the forced immersive bar and the full-screen gesture setting alike.
        BaseRecentsImpl$FsgWindowObserver fsgWindowObserver = new BaseRecentsImpl$FsgWindowObserver(this, mHandler);
        mContext.getContentResolver().registerContentObserver(Settings.Global.getUriFor(MiuiSettingsUtils.FORCE_IMMERSIVE_NAV_BAR), false, fsgWindowObserver);
        mContext.getContentResolver().registerContentObserver(Settings.Global.getUriFor("force_fsg_nav_bar"), false, fsgWindowObserver);
        // Setup completing: the helper follows it, and the windows' observer reads it itself before they follow it.
        UserSetupCompleteHelper.regisUserSetupComplete(mHandler);
        mContext.getContentResolver().registerContentObserver(Settings.Secure.getUriFor("user_setup_complete"), false, fsgWindowObserver);
        mContext.getContentResolver().registerContentObserver(Settings.Secure.getUriFor("navigation_mode"), false, new BaseRecentsImpl$NavigationModeObserver(this, mHandler));
        mContext.getContentResolver().registerContentObserver(Settings.System.getUriFor("elderly_mode"), false, new BaseRecentsImpl$ElderlyModeObserver(this, mHandler));
        DisplayManager displayManager = mContext.getSystemService(DisplayManager.class);
        if (displayManager != null) {
            displayManager.registerDisplayListener(new BaseRecentsImpl$DisplayChangeListener(this), mHandler);
        }
        updateDisplayCount(false);
        ActivityObserverLauncherImpl.getInstance().addCallback(new BaseRecentsImpl$ActivityResumedCallback(this));
        SpecialFDeviceGestureHelper.getInstance().setFoldedStateCallBack(new BaseRecentsImpl$FoldStateCallback(this));
        IntentFilter filter = new IntentFilter("android.intent.action.USER_SWITCHED");
        filter.addAction("android.intent.action.USER_PRESENT");
        mContext.registerReceiver(new BaseRecentsImpl$UserSwitchReceiver(this), filter);
    }

    /** The running launcher's gesture strip while it is shown (takes the gestures); else null. */
    public NavStubView getNavStubView() {
        Launcher launcher = Application.getLauncher();
        NavStubView view = launcher != null ? launcher.findViewById(R.id.nav_stub_view) : null;
        return view != null && view.getVisibility() == View.VISIBLE ? view : null;
    }

    /** OverviewComponentObserver: whether this app is the default home (and so the overview). */
    public void setIsUseMiuiHomeAsDefaultHome(boolean isDefaultHome) {
        mIsUseMiuiHomeAsDefaultHome = isDefaultHome;
    }

    /** Full-screen gestures are on (Global "force_fsg_nav_bar"). */
    private boolean isUseFsGestureNavBar() {
        return MiuiSettingsUtils.getGlobalBoolean(mContext.getContentResolver(), "force_fsg_nav_bar");
    }

    /** The device's first-start setup is over: before that the gestures stay off. */
    private boolean isUserSetupComplete() {
        return UserSetupCompleteHelper.isUserSetupComplete();
    }

    /** Writes the full-screen gesture setting (Global "force_fsg_nav_bar"). */
    private void setFsGestureMode(boolean enable) {
        MiuiSettingsUtils.putBooleanToGlobal(mContext.getContentResolver(), "force_fsg_nav_bar", enable);
    }

    /**
     * Shows the gesture strip and the back-gesture windows when the gestures are this user's and
     * on, setup is complete and the big screen is in use; hides them otherwise. Applied when the
     * launcher's strip comes (NavStubView) and on each change of the settings it follows.
     */
    void updateFsgWindowState() {
        boolean show = !mIsInAnotherPro && mIsUseMiuiHomeAsDefaultHome && isUseFsGestureNavBar()
                && isUserSetupComplete()                && !SpecialFDeviceGestureHelper.getInstance().isInSFDeviceFoldedMode();
        Log.d(TAG, "updateFsgWindowState show=" + show);
        if (show) {
            createAndAddNavStubView();
            addBackStubWindow();
        } else {
            hideNavStubView();
            clearBackStubWindow();
        }
    }

    private void createAndAddNavStubView() {
        TouchInteractionService.GESTURE_EXECUTOR.getHandler().post(new BaseRecentsImpl$ShowNavStubViewRunnable(this));
    }

    /** Shows the running launcher's gesture strip, with the gesture line as the setting says. */
    public void showLauncherNavStubView() {
        Launcher launcher = Application.getLauncher();
        NavStubView view = launcher != null ? launcher.findViewById(R.id.nav_stub_view) : null;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setHideGestureLine(mHideGestureLine);
        }
    }

    private void hideNavStubView() {
        TouchInteractionService.GESTURE_EXECUTOR.getHandler().post(new BaseRecentsImpl$HideNavStubViewRunnable(this));
    }

    /** Hides the gesture strip: it takes no gestures until shown again. */
    public void hideNavStubViewOnGestureThread() {
        NavStubView view = getNavStubView();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private void addBackStubWindow() {
        showBackStubWindow(true);
    }

    private void showBackStubWindow(boolean visible) {
        mHandler.post(new BaseRecentsImpl$BackStubWindowVisibilityRunnable(this, visible));
    }

    public void applyBackStubWindowVisibility(boolean visible) {
        updateFsgWindowVisibilityState(visible, "typefrom_recents");
    }

    private void clearBackStubWindow() {
        mHandler.post(new BaseRecentsImpl$ClearBackStubWindowRunnable(this));
    }

    /** The system's back gesture no longer shows over the launcher. */
    public void hideBackStubWindowNow() {
        updateFsgWindowVisibilityState(false, "typefrom_recents");
    }

    /**
     * Counts the displays again (one is added, removed or changed: a cast screen, an outer screen);
     * when the count changed, or force asks, the gesture windows are matched to what is on top.
     */
    private void updateDisplayCount(boolean force) {
        DisplayManager displayManager = mContext.getSystemService(DisplayManager.class);
        int count = displayManager != null ? displayManager.getDisplays().length : 1;
        boolean changed = count != mDisplayCount;
        mDisplayCount = count;
        if (changed || force) {
            mHandler.post(new BaseRecentsImpl$DisplayCountChangedRunnable(this));
        }
    }

    public void adaptToTopActivityForDisplays() {
        Log.d(TAG, "updateDisplayCount displays=" + mDisplayCount);
        adaptToTopActivity(false);
    }

    /** An activity came to the front (class name): the gesture windows are matched to it. */
    public void onResumed(String className) {
        Log.d(TAG, "onResumed " + className);
        adaptToTopActivity(false);
    }

    /** The same activity as last time resumed again: nothing changed on top, nothing to do. */
    private boolean isSameAsLastResumed(Intent intent) {
        ComponentName component = intent.getComponent();
        boolean same = component != null && component.equals(mLastResumedComponent);
        mLastResumedComponent = component;
        return same;
    }

    /** Folded: the big screen's overview closes. */
    private void hideRecentsOnFold() {
        hideRecents("fold");
    }

    /** Expanded again: the overview of the running launcher, if it shows, is laid out for the big screen. */
    public void notifyOnExpand() {
        RecentsContainer container = getRecentsContainer();
        if (container != null && container.isShowing()) {
            container.requestLayout();
        }
    }

    /** Matches the gesture windows to the activity now on top. */
    public void adaptToTopActivity() {
        adaptToTopActivity(false);
    }

    static Context contextOf(BaseRecentsImpl impl) {
        return impl.mContext;
    }

    static void updateDisplayCountOf(BaseRecentsImpl impl, boolean force) {
        impl.updateDisplayCount(force);
    }

    static void hideNavStubViewOf(BaseRecentsImpl impl) {
        impl.hideNavStubView();
    }

    static void clearBackStubWindowOf(BaseRecentsImpl impl) {
        impl.clearBackStubWindow();
    }

    static void hideRecentsOnFoldOf(BaseRecentsImpl impl) {
        impl.hideRecentsOnFold();
    }

    static boolean isUseFsGestureNavBarOf(BaseRecentsImpl impl) {
        return impl.isUseFsGestureNavBar();
    }

    static boolean isInAnotherProOf(BaseRecentsImpl impl) {
        return impl.mIsInAnotherPro;
    }

    static boolean setInAnotherProOf(BaseRecentsImpl impl, boolean inAnotherPro) {
        impl.mIsInAnotherPro = inAnotherPro;
        return inAnotherPro;
    }

    static boolean isUserSetupCompleteOf(BaseRecentsImpl impl) {
        return impl.isUserSetupComplete();
    }

    static void createAndAddNavStubViewOf(BaseRecentsImpl impl) {
        impl.createAndAddNavStubView();
    }

    static void addBackStubWindowOf(BaseRecentsImpl impl) {
        impl.addBackStubWindow();
    }

    static NavStubView navStubViewOf(BaseRecentsImpl impl) {
        return impl.getNavStubView();
    }

    static boolean isSameAsLastResumedOf(BaseRecentsImpl impl, Intent intent) {
        return impl.isSameAsLastResumed(intent);
    }

    static void updateFsgWindowStateOf(BaseRecentsImpl impl) {
        impl.updateFsgWindowState();
    }

    static void setFsGestureModeOf(BaseRecentsImpl impl, boolean enable) {
        impl.setFsGestureMode(enable);
    }

    static boolean isUseMiuiHomeAsDefaultHomeOf(BaseRecentsImpl impl) {
        return impl.mIsUseMiuiHomeAsDefaultHome;
    }

    /** Shows or hides the back-gesture windows; typeFrom names who asks (e.g. "typefrom_half_split"). */
    public void updateFsgWindowVisibilityState(boolean visible, String typeFrom) {
        Log.d(TAG, "updateFsgWindowVisibilityState visible=" + visible + " typeFrom=" + typeFrom);
        Launcher launcher = Application.getLauncher();
        if (launcher != null) {
            launcher.changeBackGestureStatus(visible, typeFrom);
        }
    }

    private static RecentsContainer getRecentsContainer() {
        Launcher launcher = Application.getLauncher();
        return launcher != null ? launcher.getRecentsContainer() : null;
    }

    public boolean isRecentsShowing() {
        RecentsContainer container = getRecentsContainer();
        return container != null && container.isShowing();
    }

    /**
     * Opens the overview of the running Launcher with the recent tasks; channel names what opened
     * it, for the full-screen state broadcast.
     */
    public void showRecents(String channel) {
        RecentsContainer container = getRecentsContainer();
        if (container == null) {
            Log.w(TAG, "showRecents: no running launcher");
            return;
        }
        Launcher launcher = Application.getLauncher();
        if (launcher.isFolderShowing()) {
            launcher.closeFolder(false);
        }
        container.show();
        StateBroadcastUtils.sendStateBroadcast(launcher, "toRecents", channel);
    }

    /** Closes the overview, back to the home screen. */
    public void hideRecents(String channel) {
        RecentsContainer container = getRecentsContainer();
        if (container != null && container.isShowing()) {
            container.hide();
            StateBroadcastUtils.sendStateBroadcast(Application.getLauncher(), "toHome", channel);
        }
    }

    /** The home gesture: recents closes and the launcher goes back to its home screen. */
    public void goHome(String channel) {
        hideRecents(channel);
        Launcher launcher = Application.getLauncher();
        if (launcher == null) {
            return;
        }
        if (launcher.isFolderShowing()) {
            launcher.closeFolder(true);
        }
        if (!launcher.isInState(LauncherState.NORMAL)) {
            launcher.getStateManager().goToState(LauncherState.NORMAL, true);
        }
    }

    /** The recents cards are laid out in a vertical stack (the user's recents layout, 1 is horizontal). */
    public boolean isTaskStackViewLayoutStyleVertical() {
        return com.miui.home.launcher.RecentsAndFSGestureUtils.getTaskStackViewLayoutStyle(Application.getInstance()) != 1;
    }

    /**
     * The recents key: opens the overview, or closes it when it shows. While another app is the
     * home screen, the overview is the fallback RecentsActivity, which an overview command starts.
     */
    public void onOverviewToggle() {
        if (!OverviewComponentObserver.getInstance(Application.getInstance()).isHomeAndOverviewSame()) {
            OverviewCommandHelper.getInstance(Application.getInstance()).onOverviewToggle();
            return;
        }
        if (isRecentsShowing()) {
            hideRecents("navigation_bar");
        } else {
            showRecents("navigation_bar");
        }
    }

    public void onOverviewShown(boolean fromAltTab) {
        showRecents(fromAltTab ? "alt_tab" : "navigation_bar");
    }

    /**
     * The end of alt-tab: the task first in the overview (the one shown before the launcher) comes
     * to the front, and the overview closes.
     */
    public void onOverviewHidden() {
        RecentsContainer container = getRecentsContainer();
        if (container == null || !container.isShowing()) {
            return;
        }
        List<TaskView> taskViews = container.getRecentsView().getTaskStackView().getTaskViews();
        if (!taskViews.isEmpty()) {
            container.getRecentsView().launchTask(taskViews.get(0));
        }
        hideRecents("alt_tab");
    }

    /** A tip system UI asks the launcher to show (type and value as system UI sends them). */
    public void onTip(int type, int value) {
        Log.d(TAG, "onTip type=" + type + " value=" + value);
    }

    public void onSystemUiStateChanged(int flags) {
        mSystemUiStateFlags = flags;
    }

    /**
     * Matches the gesture windows to the activity now on top (after the recents model drops its
     * plan): the running Launcher works out again whether the back gesture shows.
     */
    public void adaptToTopActivity(boolean isFromUnlock) {
        Launcher launcher = Application.getLauncher();
        Log.d(TAG, "adaptToTopActivity fromUnlock=" + isFromUnlock + " launcher=" + (launcher != null));
        if (launcher != null) {
            launcher.notifyBackGestureStatus();
        }
    }

    /** The system UI state flags last reported; FsGestureAssistHelper reads the assistant bit. */
    public int getSystemUiStateFlags() {
        return mSystemUiStateFlags;
    }
}
