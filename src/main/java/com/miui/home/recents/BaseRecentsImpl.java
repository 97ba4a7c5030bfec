package com.miui.home.recents;

import android.util.Log;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;
import com.miui.home.recents.util.StateBroadcastUtils;
import com.miui.home.recents.views.RecentsContainer;
import com.miui.home.recents.views.TaskView;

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
    /** This app is the default home (OverviewComponentObserver tells); the gestures are then its own. */
    private boolean mIsUseMiuiHomeAsDefaultHome = true;

    /** Follows the system's screen pinning setting from the start (ScreenPinnedHelper). */
    public BaseRecentsImpl() {
        ScreenPinnedHelper.INSTANCE.registerPinContentObserver(Application.getInstance());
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

    /** OverviewComponentObserver: whether this app is the default home (and so the overview). */
    public void setIsUseMiuiHomeAsDefaultHome(boolean isDefaultHome) {
        mIsUseMiuiHomeAsDefaultHome = isDefaultHome;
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
