package com.miui.home.launcher;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miui.home.R;
import com.miui.home.launcher.common.UnlockAnimationStateMachine;
import com.miui.home.launcher.compat.UserPresentAnimationCompatComplex;
import com.miui.home.launcher.gadget.Gadget;
import com.miui.home.launcher.gadget.GadgetInfo;
import com.miui.home.launcher.maml.MaMlWidgetInfo;
import com.miui.home.launcher.shortcuts.CancelShortcutMenuReason;
import com.miui.launcher.utils.MamlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen activity. onCreate shows the home screen layout, registers this launcher with
 * the application and, from the main looper, starts the model loading; the model binds the items
 * of the home screen back to it.
 */
public class Launcher extends Activity implements LauncherModel.Callbacks {
    private static final String TAG = "Launcher";
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LauncherModel mModel;
    private Workspace mWorkspace;
    /** The items last bound, and the gadget views made for them; replaced whole on each bind. */
    private volatile ArrayList<ItemInfo> mBoundItems = new ArrayList<>();
    private volatile ArrayList<Gadget> mGadgets = new ArrayList<>();
    private LauncherStateManager mStateManager;
    private UserPresentAnimationCompatComplex mUserPresentAnimation;
    UnlockAnimationStateMachine mUnlockAnimationStateMachine;
    /** The system broadcasts this launcher reacts to (Launcher$47 hands them to Launcher$47$1). */
    private final Launcher$47 mReceiver = new Launcher$47(this);
    private boolean mIsVisible;
    /** The launcher's app-transition animation helper; none is made in this build yet. */
    private android.os.IInterface mAppTransitionAnimationHelper;
    private FolderCling mFolderCling;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application app = Application.getLauncherApplication(this);
        app.setLauncher(this);
        mModel = app.getModel();
        mModel.initialize(this);
        setContentView(R.layout.launcher);
        mWorkspace = findViewById(R.id.workspace);
        mStateManager = new LauncherStateManager(this);
        mUserPresentAnimation = new UserPresentAnimationCompatComplex(this);
        mUnlockAnimationStateMachine = new UnlockAnimationStateMachine(this);
        registerReceiver(mReceiver, makeBroadcastFilter());
        mHandler.post(new LauncherCreateRunnable(this));
    }

    /** The actions Launcher$47$1 handles. */
    private static IntentFilter makeBroadcastFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.USER_PRESENT");
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.SYSTEM_UI_VISIBILITY_CHANGED");
        filter.addAction("android.miui.REQUEST_LOCKSCREEN_WALLPAPER");
        filter.addAction("miui.intent.action.MIUI_REGION_CHANGED");
        filter.addAction("my.intent.REBOOT_MIUIHOME");
        filter.addAction("com.xiaomi.mihomemanager.clearMiuiHome");
        filter.addAction("android.intent.action.USER_FOREGROUND");
        filter.addAction("com.android.launcher.action.UPDATE_SHORTCUT");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.intent.action.TIMEZONE_CHANGED");
        filter.addAction("miui.intent.action.ad.PREINSTALL_AD_UPDATING");
        filter.addAction("android.intent.action.BOOT_COMPLETED");
        return filter;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mIsVisible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsVisible = false;
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    private boolean mHasBeenResumed;

    @Override
    protected void onResume() {
        super.onResume();
        mHasBeenResumed = true;
    }

    /** True once the launcher has been resumed for the first time. */
    public boolean hasBeenResumed() {
        return mHasBeenResumed;
    }

    /** Shows or hides the status bar over the launcher's window. */
    public void showStatusBar(boolean show) {
        android.view.WindowInsetsController controller = getWindow().getInsetsController();
        if (controller == null) {
            return;
        }
        if (show) {
            controller.show(android.view.WindowInsets.Type.statusBars());
        } else {
            controller.hide(android.view.WindowInsets.Type.statusBars());
        }
    }

    public boolean isInState(LauncherState state) {
        return mStateManager.getState() == state;
    }

    /** The R.id.drag_layer frame that holds the home screen. */
    public FrameLayout getDragLayer() {
        return findViewById(R.id.drag_layer);
    }

    /** The layer over the workspace that the shortcut menu shows in. */
    public ShortcutMenuLayer getShortcutMenuLayer() {
        return findViewById(R.id.shortcut_menu_layer);
    }

    public UserPresentAnimationCompatComplex getUserPresentAnimation() {
        return mUserPresentAnimation;
    }

    private final ArrayList<DeviceProfile.OnDeviceProfileChangeListener> mOnDeviceProfileChangeListeners = new ArrayList<>();

    public void addOnDeviceProfileChangeListener(DeviceProfile.OnDeviceProfileChangeListener listener) {
        mOnDeviceProfileChangeListeners.add(listener);
    }

    /** The display's size or density changed: the listeners get the new measurements. */
    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DeviceProfile deviceProfile = new DeviceProfile();
        for (DeviceProfile.OnDeviceProfileChangeListener listener : new ArrayList<>(mOnDeviceProfileChangeListeners)) {
            listener.onDeviceProfileChanged(deviceProfile);
        }
    }

    /** The alpha of the launcher's whole window. */
    public void setLauncherWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (lp.alpha != alpha) {
            lp.alpha = alpha;
            getWindow().setAttributes(lp);
        }
    }

    /** The keyboard never resizes the home screen or the overview; the overlays may pan for it. */
    public void updateSoftInputMode() {
        int mode = isInState(LauncherState.NORMAL) || isInState(LauncherState.OVERVIEW)
                ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        getWindow().setSoftInputMode(mode);
    }

    public void onStateSetStart(LauncherState state) {
        Log.d(TAG, "onStateSetStart " + state);
    }

    /**
     * Whether the system's back gesture should go to the launcher: everywhere but the plain
     * workspace. The full-screen gesture service that takes it (Launcher$74) is not bound in this
     * build, so the status is only logged.
     */
    public void notifyBackGestureStatus() {
        boolean enable = !isInState(LauncherState.NORMAL) || isFolderShowing() || isInEditing();
        Log.d(TAG, "notifyBackGestureStatus: usingFsGesture=" + DeviceConfig.usingFsGesture() + " enable=" + enable);
    }

    /** Folders show on the home screen as labelled items; none opens in this build. */
    public boolean isFolderShowing() {
        return false;
    }

    /** With no folder open, there is none to close. */
    public void closeFolder(boolean animate) {
        Log.d(TAG, "closeFolder animate=" + animate + ": no folder open");
    }

    /** The home screen has no editing mode in this build. */
    public boolean isInEditing() {
        return false;
    }

    /** No shortcut menu opens in this build. */
    public boolean isInShortcutMenuState() {
        return false;
    }

    public void cancelShortcutMenu(int from, CancelShortcutMenuReason reason) {
        Log.d(TAG, "cancelShortcutMenu from=" + from + " reason=" + reason + ": no menu open");
    }

    public void updateShortcutMenuLayerTypeWhenMenuShow(int layerType) {
        Log.d(TAG, "updateShortcutMenuLayerTypeWhenMenuShow " + layerType + ": no menu open");
    }

    static void _access$4100(Launcher launcher, boolean force) {
        launcher.updateLockWallpaper(force);
    }

    /**
     * The lock screen wallpaper comes from the provider app the system names; the call asking it
     * for a new one is not in the code, so the request is only logged.
     */
    private void updateLockWallpaper(boolean force) {
        String provider = WallpaperUtils.getLockWallpaperProvider(this);
        Log.i(TAG, "updateLockWallpaper force=" + force + " provider=" + provider);
    }

    static void _access$4500(Launcher launcher, boolean b) {
        launcher.refreshTimeViews(b);
    }

    /** The time changed (e.g. the time zone): what shows the time, the gadgets, draws again. */
    private void refreshTimeViews(boolean b) {
        Log.d(TAG, "refreshTimeViews " + b);
        for (Gadget gadget : mGadgets) {
            gadget.invalidate();
        }
        mWorkspace.invalidate();
    }

    static void _access$4700(Launcher launcher) {
        launcher.onUserPresent();
    }

    /** With the user back, MAML widgets render again. */
    private void onUserPresent() {
        MamlUtils.setGlobalThreadPause(false);
    }

    static boolean _access$4800(Launcher launcher) {
        return launcher.isFolderAnimating();
    }

    /** No folder opens, so none animates. */
    private boolean isFolderAnimating() {
        return false;
    }

    static boolean _access$4900(Launcher launcher) {
        return launcher.isDragging();
    }

    /** Items are not dragged in this build. */
    private boolean isDragging() {
        return false;
    }

    static LauncherStateManager _access$5000(Launcher launcher) {
        return launcher.mStateManager;
    }

    static void _access$5100(Launcher launcher, long showTime) {
        launcher.onLockWallpaperShowTime(showTime);
    }

    /** The keyguard reports how long the lock wallpaper showed; only logged. */
    private void onLockWallpaperShowTime(long showTime) {
        Log.i(TAG, "lock wallpaper showTime=" + showTime);
    }

    static boolean _access$5200(Launcher launcher) {
        return launcher.mIsVisible;
    }

    static void _access$5300(Launcher launcher) {
        launcher.onUserForeground();
    }

    /** Back in this user: the items load again, as apps may have changed meanwhile. */
    private void onUserForeground() {
        mModel.startLoader();
    }

    static android.os.IInterface _access$5400(Launcher launcher) {
        return launcher.mAppTransitionAnimationHelper;
    }

    static void _access$5500(Launcher launcher) {
        launcher.onPreinstallAdUpdating();
    }

    /** Preinstalled-ad items changed: the items load again. */
    private void onPreinstallAdUpdating() {
        mModel.startLoader();
    }

    static void _access$5600(Launcher launcher, Intent intent) {
        launcher.updateShortcut(intent);
    }

    /**
     * Runs off the main thread: the shortcut whose intent is the extra shortcut intent takes the
     * extra name as its title, and the items load again. A request without either is ignored.
     */
    private void updateShortcut(Intent intent) {
        Intent shortcutIntent = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT, Intent.class);
        String name = intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        if (shortcutIntent == null || name == null) {
            Log.w(TAG, "updateShortcut: no shortcut intent or name");
            return;
        }
        ContentValues values = new ContentValues();
        values.put("title", name);
        int updated = getContentResolver().update(LauncherSettings.Favorites.CONTENT_URI, values,
                "intent=?", new String[]{shortcutIntent.toUri(0)});
        Log.i(TAG, "updateShortcut " + name + ": " + updated + " updated");
        if (updated > 0) {
            mModel.startLoader();
        }
    }

    static LauncherModel _access$3200(Launcher launcher) {
        return launcher.mModel;
    }

    public void _lambda$onCreate$1$Launcher() {
        initLauncher();
    }

    private void initLauncher() {
        mHandler.post(new LauncherInitRunnable(this));
    }

    public void _lambda$initLauncher$8$Launcher() {
        mModel.startLoader();
    }

    public Workspace getWorkspace() {
        return mWorkspace;
    }

    /** The layer open folders show in; made when first asked for. */
    public FolderCling getFolderCling() {
        if (mFolderCling == null) {
            mFolderCling = new FolderCling(this, null);
        }
        return mFolderCling;
    }

    /** When the home screen's data was created: the creation time of the launcher's database file. */
    public long getHomeDataCreateTime() {
        java.io.File db = getDatabasePath("launcher.db");
        try {
            return java.nio.file.Files.readAttributes(db.toPath(), java.nio.file.attribute.BasicFileAttributes.class).creationTime().toMillis();
        } catch (java.io.IOException e) {
            return db.lastModified();
        }
    }

    /** The folders of the home screen, in bind order. */
    public ArrayList<FolderInfo> getAllFolders() {
        ArrayList<FolderInfo> folders = new ArrayList<>();
        for (ItemInfo item : mBoundItems) {
            if (item instanceof FolderInfo) {
                folders.add((FolderInfo) item);
            }
        }
        return folders;
    }

    public ArrayList<Gadget> getAllGadgets() {
        return new ArrayList<>(mGadgets);
    }

    /** Every loaded shortcut: those on the home screen and, after each folder, those in it. */
    public ArrayList<ShortcutInfo> getAllLoadedShortcut() {
        ArrayList<ShortcutInfo> shortcuts = new ArrayList<>();
        for (ItemInfo item : mBoundItems) {
            if (item instanceof ShortcutInfo) {
                shortcuts.add((ShortcutInfo) item);
            } else if (item instanceof FolderInfo) {
                shortcuts.addAll(((FolderInfo) item).getContents());
            }
        }
        return shortcuts;
    }

    @Override
    public void bindItems(ArrayList<ItemInfo> items) {
        mWorkspace.removeAllViews();
        ArrayList<Long> screenIds = new ArrayList<>();
        ArrayList<Gadget> gadgets = new ArrayList<>();
        for (ItemInfo item : items) {
            if (item.container == -100 && !screenIds.contains(item.screenId)) {
                screenIds.add(item.screenId);
            }
            if (item instanceof GadgetInfo) {
                Gadget gadget = new Gadget(this, (GadgetInfo) item);
                gadgets.add(gadget);
                mWorkspace.addView(gadget);
                continue;
            }
            TextView icon = new TextView(this);
            CharSequence title = item.getTitle();
            if (item instanceof FolderInfo) {
                title = title + " (" + ((FolderInfo) item).getContents().size() + ")";
            }
            icon.setText(title);
            icon.setTextColor(Color.WHITE);
            icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            icon.setTag(item);
            mWorkspace.addView(icon);
        }
        mWorkspace.bindScreens(screenIds);
        mGadgets = gadgets;
        mBoundItems = new ArrayList<>(items);
    }

    @Override
    public void finishBindingSavedItems() {
        Log.d(TAG, "home screen shows " + mWorkspace.getChildCount() + " items");
    }

    /** The launcher mode changed (desktop, drawer, elderly): the home screen loads its items again. */
    public void onLauncherModeChanged() {
        mModel.startLoader();
    }

    /** Whatever the model changed, the home screen shows the items again. */
    private void rebind() {
        mModel.startLoader();
    }

    @Override
    public void bindAppWidgetRemoved(ArrayList<LauncherAppWidgetInfo> removedWidgets) {
        rebind();
    }

    @Override
    public void bindAppWidgetUpdated(ArrayList<LauncherAppWidgetInfo> widgets) {
        rebind();
    }

    @Override
    public void bindCategoryAdded() {
        rebind();
    }

    @Override
    public void bindCategoryNameUpdate() {
        rebind();
    }

    @Override
    public void bindCategoryOrderUpdate() {
        rebind();
    }

    @Override
    public void bindCategoryRemoved() {
        rebind();
    }

    @Override
    public void bindCategoryUpdate(int categoryId) {
        rebind();
    }

    @Override
    public void bindMamlWidgetRemoved(List<MaMlWidgetInfo> mamlWidgetInfoList) {
        rebind();
    }

    @Override
    public void bindMamlWidgetUpdate(String appWidgetProviderPackage, int taskType) {
        rebind();
    }

    @Override
    public void bindScreenAdded(long screenId, int screenType, int position) {
        rebind();
    }

    @Override
    public void bindScreenRemoved(long screenId) {
        rebind();
    }

    @Override
    public void bindScreenTrim() {
        rebind();
    }

    @Override
    public void bindAppsUpdated(ArrayList<AppInfo> updatedApps) {
        rebind();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
        Application app = Application.getLauncherApplication(this);
        if (Application.getLauncher() == this) {
            app.setLauncher(null);
        }
    }
}
