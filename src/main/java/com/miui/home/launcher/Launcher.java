package com.miui.home.launcher;

import android.app.Activity;
import android.app.ActivityOptions;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.LauncherApps;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.systemui.fsgesture.IFsGestureService;
import com.android.systemui.shared.recents.utilities.RemoteAnimationFinishCallbackManager;
import com.mi.globallauncher.BranchClientImplement;
import com.mi.globallauncher.manager.BranchInterface;
import com.mi.globallauncher.messages.BranchSwitchChangeMessage;
import com.miui.home.R;
import com.miui.home.launcher.allapps.AllAppsContainerView;
import com.miui.home.launcher.allapps.AllAppsStore;
import com.miui.home.launcher.allapps.AllAppsTransitionController;
import com.miui.home.launcher.allapps.LauncherMode;
import com.miui.home.launcher.allapps.LauncherModeController;
import com.miui.home.launcher.allapps.category.CategoryInfo;
import com.miui.home.launcher.allapps.recommend.RecommendAppProviderManager;
import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.common.BlurUtils;
import com.miui.home.launcher.common.DeviceLevelUtils;
import com.miui.home.launcher.common.HapticFeedbackCompat;
import com.miui.home.launcher.common.HapticFeedbackCompatLinear;
import com.miui.home.launcher.common.UnlockAnimationStateMachine;
import com.miui.home.launcher.common.UnlockAnimationStateMachineFold;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.common.messages.DeleteCellScreenMessage;
import com.miui.home.launcher.common.messages.EditModeChangedMessage;
import com.miui.home.launcher.common.messages.IconSizeChangeMessage;
import com.miui.home.launcher.common.messages.StartSwitchingNoWordModel;
import com.miui.home.launcher.compat.UserPresentAnimationCompatComplex;
import com.miui.home.launcher.folder.AppPredictHelper;
import com.miui.home.launcher.gadget.DualClockUtils;
import com.miui.home.launcher.gadget.Gadget;
import com.miui.home.launcher.gadget.GadgetFactory;
import com.miui.home.launcher.gadget.GadgetInfo;
import com.miui.home.launcher.hotseats.HotSeats;
import com.miui.home.launcher.maml.MaMlWidgetInfo;
import com.miui.home.launcher.maml.MaMlWidgetView;
import com.miui.home.launcher.multiselect.MultiSelectMonitor;
import com.miui.home.launcher.newInstallIndicator.NewInstallIndicatorController;
import com.miui.home.launcher.oldman.ContactsColorizedPortraitController;
import com.miui.home.launcher.operationicon.MarketCustomizeIconVisibleMonitor;
import com.miui.home.launcher.overlay.LauncherOverlay;
import com.miui.home.launcher.overlay.OverlaySwipeController;
import com.miui.home.launcher.overlay.OverlayTransitionController;
import com.miui.home.launcher.overlay.assistant.AssistantOverlaySwipeController;
import com.miui.home.launcher.overlay.assistant.AssistantOverlayTransitionController;
import com.miui.home.launcher.overlay.feed.FeedOverlaySwipeController;
import com.miui.home.launcher.progress.ProgressShortcutInfo;
import com.miui.home.launcher.russia.RussiaPreInstallAppsRepository;
import com.miui.home.launcher.russia.RussiaPreInstallUtils;
import com.miui.home.launcher.search.SearchEdgeLayout;
import com.miui.home.launcher.shortcuts.CancelShortcutMenuReason;
import com.miui.home.launcher.uninstall.BaseUninstallDialog;
import com.miui.home.launcher.uninstall.UninstallController;
import com.miui.home.launcher.util.noword.NoWordSettingHelper;
import com.miui.home.launcher.wallpaper.DesktopWallpaperManager;
import com.miui.home.launcher.widget.WidgetThumbnailView;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.recents.QuickstepAppTransitionManagerImpl;
import com.miui.home.recents.views.RecentsContainer;
import com.miui.home.recents.views.RecentsView;
import com.miui.home.settings.LauncherGestureController;
import com.miui.launcher.common.ShortcutInfoCompat;
import com.miui.launcher.utils.MamlUtils;
import com.miui.launcher.utils.MiuiSettingsUtils;
import com.miui.launcher.utils.ToggleManagerUtils;
import com.miui.privacy.PrivacyManager;
import com.xiaomi.mirror.synergy.MirrorDesktopHelper;

import io.branch.search.BranchSearch;

import miui.home.lib.dialog.AlertDialog;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The home screen activity. onCreate shows the home screen layout, registers this launcher with
 * the application and, from the main looper, starts the model loading; the model binds the items
 * of the home screen back to it.
 */
public class Launcher extends BaseActivity implements LauncherModel.Callbacks, View.OnClickListener, View.OnLongClickListener {
    private static final String TAG = "Launcher";
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LauncherModel mModel;
    private Workspace mWorkspace;
    private HotSeats mHotSeats;
    /** The items last bound, and the gadget views made for them; replaced whole on each bind. */
    private volatile ArrayList<ItemInfo> mBoundItems = new ArrayList<>();
    private volatile ArrayList<Gadget> mGadgets = new ArrayList<>();
    /** The screens the model bound last, in their order. */
    private ArrayList<Long> mScreenIds = new ArrayList<>();
    private LauncherStateManager mStateManager;
    private UserPresentAnimationCompatComplex mUserPresentAnimation;
    UnlockAnimationStateMachine mUnlockAnimationStateMachine;
    /** The system broadcasts this launcher reacts to (Launcher$SystemBroadcastReceiver hands them to Launcher$SystemBroadcastReceiver$HandleBroadcast). */
    private final Launcher$SystemBroadcastReceiver mReceiver = new Launcher$SystemBroadcastReceiver(this);
    private boolean mIsVisible;
    /** The launcher's app-transition animation helper; none is made in this build yet. */
    private IInterface mAppTransitionAnimationHelper;
    private FolderCling mFolderCling;
    private ShakeMonitor mShakeMonitor;
    /** Adapts the home screen to the wallpaper as it changes. */
    private DesktopWallpaperManager mDesktopWallpaperManager;
    private UninstallController mUninstallController;
    private final MirrorDesktopHelper mMirrorDesktopHelper = new MirrorDesktopHelper(this);
    /** The overlays the launcher offers (the assistant's screen) hear of its life through these. */
    private LauncherCallbacks mLauncherCallbacks;
    /** The sideways swipe on the first screen that brings the assistant's screen. */
    private AssistantOverlaySwipeController mAssistantSwipeController;
    private final AssistantOverlayTransitionController mAssistantTransitionController =
            new AssistantOverlayTransitionController(this);
    /** The feed's page (not offered in this build, so never shown) and the feed's overlay. */
    private final OverlayTransitionController mFeedTransController =
            new OverlayTransitionController(this, LauncherState.FEED_STATE);
    private final OverlayTransitionController mFeedOverlayController =
            new OverlayTransitionController(this, LauncherState.FEED_OVERLAY_STATE);
    /** The swipe up that brings the feed's overlay. */
    private FeedOverlaySwipeController mFeedSwipeController;
    private final SearchEdgeLayout mSearchEdgeLayout = new SearchEdgeLayout();
    private boolean mHasBeenResumed;
    private final ArrayList<DeviceProfile.OnDeviceProfileChangeListener> mOnDeviceProfileChangeListeners = new ArrayList<>();
    /** The configuration as of the last change taken in, to tell what the next one changes. */
    private final Configuration mLastConfiguration = new Configuration();
    /** The app transitions, for recents and system UI's launch animations; made on first use. */
    private LauncherAppTransitionManager mAppTransitionManager;
    /** The recents overview's view, over the screens (res/layout/recents_container.xml). */
    private RecentsContainer mRecentsContainer;
    /** Hands out the coloured portraits of the elderly home screen's contact shortcuts. */
    private final ContactsColorizedPortraitController mContactsColorizedPortraitController = new ContactsColorizedPortraitController();
    /** The widget list, over the bottom of the home screen while it shows; made when first shown. */
    private WidgetThumbnailView mWidgetThumbnailView;
    /** The drawer's apps as the model last bound them, and the drawer that shows them (ALL_APPS). */
    private final AllAppsStore mAllAppsStore = new AllAppsStore();
    private AllAppsContainerView mAppsView;
    private AllAppsTransitionController mAllAppsController;
    private SearchBarContainer mSearchBarContainer;
    private ApplicationsMessage mApplicationsMessage;
    /**
     * The editing states, as EditModeChangedMessage tells them: not editing, editing (the screens
     * shrunk, the editing entry at the bottom), and picking several items from editing.
     */
    static final int EDIT_STATE_NONE = 0;
    static final int EDIT_STATE_EDITING = 7;
    static final int EDIT_STATE_MULTI_SELECT = 8;
    private int mEditingState = EDIT_STATE_NONE;
    /**
     * The editing entry at the bottom of the screens in editing; Launcher$ThumbnailHideListener drops its entries
     * once its hide animation ends. The panel that slides down and the view that fades in with
     * the screens as it goes (Launcher$SlideDownThumbnailHideListener, Launcher$SlideDownThumbnailFadeUpdater) belong to panels editing doesn't show in this
     * build, so none is made.
     */
    private EditingEntryThumbnailView mThumbnailView;
    private ThumbnailView mSlideDownThumbnailView;
    private View mFadeInView;
    private final DragController mDragController = new DragController(this);
    /** True while the workspace fills the cell a deleted item left (Launcher$FillEmptyCell). */
    private boolean mIsFillingEmptyCell;
    /** The overlay's (minus-one screen's) last scroll progress, and whether it came to rest open. */
    private float mOverlayScrollProgress;
    private boolean mIsOverlayOpened;
    /** The settings and contacts observers registered in onCreate, unregistered in onDestroy. */
    private final ArrayList<ContentObserver> mContentObservers = new ArrayList<>();
    private final Launcher$ModuleMessageHandler mModuleMessageHandler = new Launcher$ModuleMessageHandler(this);
    private final Launcher$DeleteCellScreenMessageHandler mDeleteCellScreenMessageHandler = new Launcher$DeleteCellScreenMessageHandler(this);
    /** The system animation setting as last read (Launcher$SystemAnimationObserver). */
    private boolean mIsSystemAnimationOpen;
    /** The gesture settings the feed page (the new home) follows, and whether it may show. */
    private LauncherGestureSettings mGestureSettings;
    private boolean mNewHomeSupported;
    /** What showStatusBar last asked for; Launcher$ReapplyStatusBar asks for it again. */
    private boolean mIsStatusBarShown = true;
    /** Starts the app of a tapped item (Launcher$PerformLaunchAction). */
    private final Launcher$PerformLaunchAction mPerformLaunchAction = new Launcher$PerformLaunchAction(this);
    /** Set when an item's app is started from the home screen. */
    private boolean mIsLaunchingApp;
    /** System UI's full-screen gesture service (bound by Launcher$BindFsGestureService, connected in Launcher$FsGestureConnection). */
    private IFsGestureService mFsGestureService;
    private boolean mIsFsGestureServiceBound;
    private final ServiceConnection mFsGestureConnection = new Launcher$FsGestureConnection(this);
    /** The token the gesture service keeps for this launcher. */
    private final Binder mFsGestureCallback = new Binder();
    /** The launcher's widget host; it hears the widgets' updates while the launcher lives. */
    private LauncherAppWidgetHost mAppWidgetHost;
    /** Whether the window was in multi-window mode when the layout was built (onCreate). */
    private boolean mLayoutInMultiWindowMode;
    /** The icon getShowingItem found last, for an app's window to shrink back into. */
    private LaunchAppAndBackHomeAnimTarget mClosingShortcutIcon;
    /** The component of the app the launcher started last (startActivity). */
    private ComponentName mLastLaunchComponentName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application app = Application.getLauncherApplication(this);
        app.setLauncher(this);
        mModel = app.getModel();
        mModel.initialize(this);
        setContentView(R.layout.launcher);
        mLayoutInMultiWindowMode = isInMultiWindowMode();
        mLastConfiguration.setTo(getResources().getConfiguration());
        mWorkspace = findViewById(R.id.workspace);
        mHotSeats = findViewById(R.id.hotseats);
        mSearchBarContainer = findViewById(R.id.search_bar_container);
        getDragLayer().setup(mDragController);
        mDragController.addDropTarget(mWorkspace);
        mDragController.addDropTarget(mHotSeats);
        mUninstallController = new UninstallController(this);
        ((UninstallDropTarget) findViewById(R.id.uninstall_drop_target)).setup(this, mDragController);
        MultiSelectMonitor.getInstance().setup(this);
        mThumbnailView = findViewById(R.id.editing_entry_thumbnail_view);
        mStateManager = new LauncherStateManager(this);
        mAppsView = findViewById(R.id.apps_view);
        // Recents offers the apps other devices hand over where the handoff service is on the device.
        ApplicationConfig.sIsSupportRelayInRecents = ScreenUtils.isAlreadyInstalled("com.xiaomi.dist", this);
        mRecentsContainer = findViewById(R.id.recents_container);
        mAllAppsController = new AllAppsTransitionController(this);
        mShakeMonitor = new ShakeMonitor(this);
        mUserPresentAnimation = UserPresentAnimationCompatComplex.create(this);
        mUnlockAnimationStateMachine = DeviceConfig.isFoldDevice() ? new UnlockAnimationStateMachineFold(this) : new UnlockAnimationStateMachine(this);
        registerReceiver(mReceiver, makeBroadcastFilter());
        // Shortcut updates are taken only from apps that may install shortcuts.
        registerReceiver(mReceiver, new IntentFilter("com.android.launcher.action.UPDATE_SHORTCUT"),
                "com.android.launcher.permission.INSTALL_SHORTCUT", null);
        registerObservers();
        // The mirror's desktop events reach the tracker while the home screen lives.
        mMirrorDesktopHelper.register();
        // With the Branch search switched on, its SDK starts and indexes the installed apps.
        if (BranchInterface.branchSearchIns().isBranchOpen()) {
            startBranchSearch();
        }
        mDesktopWallpaperManager = new DesktopWallpaperManager(this);
        mHandler.post(new LauncherCreateRunnable(this));
        mHandler.post(new Launcher$BindFsGestureService(this));
        // The user's agreement to the privacy policy reaches the privacy server once.
        PrivacyManager.reportPrivacyDataIfNeeded();
        if (RussiaPreInstallUtils.isRussiaRom()) {
            // The Russia folder's app states are kept from the start and follow drops in and out of it.
            AsyncTaskExecutorHelper.execParallel(unused -> {
                RussiaPreInstallAppsRepository.getInstance().initDataSource();
                return null;
            }, null, null);
        }
        mAssistantSwipeController = new AssistantOverlaySwipeController(this);
        mAssistantSwipeController.setAssistantTransitionController(mAssistantTransitionController);
        mFeedSwipeController = new FeedOverlaySwipeController(this);
        mLauncherCallbacks = new LauncherCallbacksChinese(this);
        mLauncherCallbacks.onCreate(savedInstanceState, getLauncherMode());
        // System UI may have handed over its shell transitions before this launcher came.
        getAppTransitionManager().registerRemoteTransitions();
    }

    /** The search SDK starts for the app, and the drawer's search guides ask the running launcher. */
    private void startBranchSearch() {
        BranchSearch.init(Application.getInstance());
        BranchClientImplement.getInstance().initGuildController(Application.getInstance());
    }

    /** The Branch search was switched on (the SDK starts) or off (it stops) while this launcher runs. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BranchSwitchChangeMessage message) {
        if (message.isSwitchOn()) {
            startBranchSearch();
        } else {
            BranchSearch.shutdown();
        }
    }

    /** The assistant's overlay came (its progress moves the workspace) or went (null). */
    public void setAssistantOverlay(LauncherOverlay overlay) {
        if (overlay != null) {
            LauncherOverlayCallbacksImpl callbacks = new LauncherOverlayCallbacksImpl(this);
            overlay.setOverlayCallbacks(progress -> {
                callbacks.onScrollChanged(progress);
                mAssistantTransitionController.setProgress(progress);
            });
        }
        mAssistantSwipeController.setLauncherOverlay(overlay);
    }

    public OverlaySwipeController getAssistantSwipeController() {
        return mAssistantSwipeController;
    }

    public OverlaySwipeController getFeedSwipeController() {
        return mFeedSwipeController;
    }

    /** The feed's overlay came (its progress is the feed overlay controller's) or went (null). */
    public void setFeedOverlay(LauncherOverlay overlay) {
        if (overlay != null) {
            overlay.setOverlayCallbacks(mFeedOverlayController::setProgress);
        }
        mFeedSwipeController.setLauncherOverlay(overlay);
    }

    public OverlayTransitionController getFeedTransController() {
        return mFeedTransController;
    }

    public OverlayTransitionController getFeedOverlayController() {
        return mFeedOverlayController;
    }

    /**
     * The screens' preview, the search edge and the search bar's menu are not part of this build,
     * so none of them is ever showing.
     */
    public boolean isPreviewShowing() {
        return false;
    }

    public boolean isSearchEdgeShowing() {
        return false;
    }

    /** The search edge as the gesture tips reach it (SlideUpDownTipsController). */
    public SearchEdgeLayout getSearchEdgeLayout() {
        return mSearchEdgeLayout;
    }

    public boolean isSearchBarMenuShowing() {
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mLauncherCallbacks.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mLauncherCallbacks.onDetachedFromWindow();
    }

    /**
     * The actions Launcher$SystemBroadcastReceiver$HandleBroadcast handles, but the shortcut update,
     * which onCreate registers apart, with the permission its senders hold.
     */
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
        mLauncherCallbacks.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsVisible = false;
        mLauncherCallbacks.onStop();
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHasBeenResumed = true;
        mLauncherCallbacks.onResume();
        mUnlockAnimationStateMachine.onResume();
        mShakeMonitor.startMonitorIfNeed(null);
        LauncherSoscController.getInstance().onResume();
        MarketCustomizeIconVisibleMonitor.Companion.getInstance().onLauncherResume(this);
        for (View view : getAllItemViews()) {
            if (view instanceof ItemIcon) {
                ((ItemIcon) view).onResume();
            } else if (view instanceof MaMlWidgetView) {
                ((MaMlWidgetView) view).onResume();
            }
        }
    }

    /** The item views stop what they run while the launcher is away (e.g. a download animation). */
    @Override
    protected void onPause() {
        super.onPause();
        mShakeMonitor.stopMonitorIfNeed();
        mLauncherCallbacks.onPause();
        for (View view : getAllItemViews()) {
            if (view instanceof ItemIcon) {
                ((ItemIcon) view).onPause();
            } else if (view instanceof MaMlWidgetView) {
                ((MaMlWidgetView) view).onPause();
            }
        }
    }

    /** Shaking the phone while the home screen shows tidies the screen shown. */
    public ShakeMonitor getShakeMonitor() {
        return mShakeMonitor;
    }

    /** True once the launcher has been resumed for the first time. */
    public boolean hasBeenResumed() {
        return mHasBeenResumed;
    }

    /** Shows or hides the status bar over the launcher's window, on the main thread's next turn. */
    public void showStatusBar(boolean show) {
        mIsStatusBarShown = show;
        mHandler.post(new LauncherShowStatusBarRunnable(this, show));
    }

    public void applyStatusBarShown(boolean show) {
        WindowInsetsController controller = getWindow().getInsetsController();
        if (controller == null) {
            return;
        }
        if (show) {
            controller.show(WindowInsets.Type.statusBars());
        } else {
            controller.hide(WindowInsets.Type.statusBars());
        }
    }

    public boolean isInState(LauncherState state) {
        return mStateManager.getState() == state;
    }

    public LauncherStateManager getStateManager() {
        return mStateManager;
    }

    /**
     * What a dump of the activity (dumpsys) shows of the home screen: the state manager's states,
     * the device level, and the messages waiting on the main thread, one line each.
     */
    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        mStateManager.dump(prefix, fd, writer, args);
        DeviceLevelUtils.dump(prefix, writer);
        getMainLooper().dump(new LauncherPrinterPrintln(writer), prefix);
    }

    static void printLine(PrintWriter writer, String line) {
        writer.println(line);
    }

    /** The launcher rests blurred while an open folder wants it (the "folder_blur" tweak). */
    public boolean isShouldBlur() {
        return isFolderShowing() && BlurUtils.isUserBlurWhenOpenFolder();
    }

    /** The minus one screen shows as the feed or assistant overlay over the launcher. */
    public boolean isMinusScreenShowing() {
        return isInState(LauncherState.FEED_OVERLAY_STATE) || isInState(LauncherState.ASSISTANT_OVERLAY_STATE);
    }

    /** The minus one screen sets the launcher's blur while it shows. */
    public boolean isMinusUseBlurAnimation() {
        return isMinusScreenShowing();
    }

    /** No overlay reports its scroll progress in this build, so a shown minus one screen blurs fully. */
    public float getMinusBlurRatio() {
        return isMinusScreenShowing() ? 1.0f : 0.0f;
    }

    /** The home screen's background follows the window blur: blur ratio r gives it alpha r. */
    public void updateLauncherBackgroundAlpha(Float alpha) {
        getDragLayer().getBackground().setAlpha(Math.round(alpha * 255));
    }

    /** The R.id.drag_layer frame that holds the home screen. */
    /** The root of the launcher's views (the drag layer), e.g. for haptic feedback. */
    public View getRootView() {
        return getDragLayer();
    }

    public DragLayer getDragLayer() {
        return findViewById(R.id.drag_layer);
    }

    /** The layer over the workspace that the shortcut menu shows in. */
    public ShortcutMenuLayer getShortcutMenuLayer() {
        return findViewById(R.id.shortcut_menu_layer);
    }

    public UserPresentAnimationCompatComplex getUserPresentAnimation() {
        return mUserPresentAnimation;
    }

    public void addOnDeviceProfileChangeListener(DeviceProfile.OnDeviceProfileChangeListener listener) {
        mOnDeviceProfileChangeListeners.add(listener);
    }

    /** The display's size or density changed: the listeners get the new measurements. */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int diff = mLastConfiguration.diff(newConfig);
        mLastConfiguration.setTo(newConfig);
        LauncherSoscController.getInstance().onConfigurationChange(newConfig, diff, this);
        DeviceProfile deviceProfile = new DeviceProfile();
        for (DeviceProfile.OnDeviceProfileChangeListener listener : new ArrayList<>(mOnDeviceProfileChangeListeners)) {
            listener.onDeviceProfileChanged(deviceProfile);
        }
    }

    /**
     * The fold screen mode changed: the parts that follow dark mode (the overlays, through the
     * launcher callbacks) take it again. As LauncherDarkModeFunction's Kotlin function it gives Unit.
     */
    public Object notifyDarkModeChanged() {
        mLauncherCallbacks.onDarkModeChanged();
        return Unit.INSTANCE;
    }

    /** The alpha of the launcher's whole window. */
    public void setLauncherWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (lp.alpha != alpha) {
            lp.alpha = alpha;
            getWindow().setAttributes(lp);
        }
    }

    /** A spring's frame (LauncherSpringUpdateListener): its value is the window's alpha. */
    static void setWindowAlphaOf(Launcher launcher, float alpha) {
        launcher.setLauncherWindowAlpha(alpha);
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
     * Whether the system's back gesture should show over the launcher: Launcher$NotifyBackGestureStatus works it out
     * on the main thread's next turn and tells the full-screen gesture service (bound by
     * Launcher$BindFsGestureService).
     */
    public void notifyBackGestureStatus() {
        mHandler.post(new Launcher$NotifyBackGestureStatus(this));
    }

    /** An activity started from a gesture has come up: the gesture windows match the new top. */
    public void onLaunchActivityProcessEnd() {
        notifyBackGestureStatus();
    }

    public LauncherAppTransitionManager getAppTransitionManager() {
        if (mAppTransitionManager == null) {
            mAppTransitionManager = new QuickstepAppTransitionManagerImpl(this);
        }
        return mAppTransitionManager;
    }

    public RecentsContainer getRecentsContainer() {
        return mRecentsContainer;
    }

    /** The overview's task list; null before the overview's view is made. */
    public RecentsView getRecentsView() {
        return mRecentsContainer != null ? mRecentsContainer.getRecentsView() : null;
    }

    @Override
    public View getOverviewPanel() {
        return getRecentsView();
    }

    /** The overview opens from an app: an open folder closes first, so the overview shows over the screens. */
    public void onEnterRecentsFromApp() {
        if (isFolderShowing()) {
            closeFolder(false);
        }
    }

    /** Where the launcher's root view (the drag layer) lies on the screen. */
    public Rect getRootViewRect() {
        View root = getDragLayer();
        int[] location = new int[2];
        root.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + root.getWidth(), location[1] + root.getHeight());
    }

    /** Editing, without picking several items. */
    public boolean isInNormalEditing() {
        return mEditingState == EDIT_STATE_EDITING;
    }

    public ContactsColorizedPortraitController getContactsColorizedPortraitController() {
        return mContactsColorizedPortraitController;
    }

    public boolean isWidgetThumbnailViewShowing() {
        return mWidgetThumbnailView != null && mWidgetThumbnailView.getParent() != null;
    }

    /** Shows the widget list (the editing entry's "Widgets"), listing what is installed now. */
    public void showWidgetThumbnailView() {
        if (mWidgetThumbnailView == null) {
            mWidgetThumbnailView = new WidgetThumbnailView(this);
        }
        mWidgetThumbnailView.reload();
        if (mWidgetThumbnailView.getParent() == null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels / 2, Gravity.BOTTOM);
            getDragLayer().addView(mWidgetThumbnailView, lp);
        }
    }

    public void closeWidgetThumbnailView() {
        if (isWidgetThumbnailViewShowing()) {
            getDragLayer().removeView(mWidgetThumbnailView);
        }
    }

    /** The bounds of the launcher's window on the display. */
    public Rect getWinBounds() {
        return getWindowManager().getCurrentWindowMetrics().getBounds();
    }

    /**
     * The split screen changed while the launcher shows: a half split beside it is set to 1:1
     * and its divider fixed.
     */
    public void fixSplitState() {
        LauncherSoscController.getInstance().setHalfSplitWhenToHome();
    }

    /** A folder is open in the folder layer over the home screen. */
    public boolean isFolderShowing() {
        return mFolderCling != null && mFolderCling.isOpened();
    }

    /**
     * Opens the folder (tapped on its icon, folderIcon) in the folder layer, in place of any other
     * open folder; while it is open, items dragged over it go in, the home screen blurs when the
     * user wants it and the back gesture shows.
     */
    public void openFolder(FolderInfo folderInfo, View folderIcon) {
        if (isFolderShowing()) {
            if (mFolderCling.getFolder().getInfo() == folderInfo) {
                return;
            }
            closeFolder(false);
        }
        getFolderCling().open(folderInfo);
        mDragController.addDropTarget(mFolderCling.getFolder());
        BlurUtils.fastBlurWhenOpenOrCloseFolder(this, true);
        notifyBackGestureStatus();
    }

    public void closeFolder() {
        closeFolder(true);
    }

    /** Closes the open folder, if any: with animate it fades out, else it goes at once. */
    public void closeFolder(boolean animate) {
        if (!isFolderShowing()) {
            return;
        }
        mDragController.removeDropTarget(mFolderCling.getFolder());
        mFolderCling.close(animate);
        BlurUtils.fastBlurWhenOpenOrCloseFolder(this, animate);
        notifyBackGestureStatus();
    }

    /** The home button while recents shows closes it, back to the home screen, as the recents key does. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && mRecentsContainer.isShowing()) {
            Application.getInstance().getRecentsImpl().hideRecents("navigation_bar");
        }
    }

    /**
     * Back closes recents, a shortcut menu or an open folder, else goes from picking several items
     * back to editing, and from editing back to the home screen; otherwise it does what it does for
     * any activity.
     */
    @Override
    public void onBackPressed() {
        if (mRecentsContainer.isShowing()) {
            Application.getInstance().getRecentsImpl().hideRecents("navigation_bar");
            return;
        }
        if (isInShortcutMenuState()) {
            cancelShortcutMenu(3, new CancelShortcutMenuReason("back"));
            return;
        }
        if (isWidgetThumbnailViewShowing()) {
            closeWidgetThumbnailView();
            return;
        }
        if (isFolderShowing()) {
            closeFolder(true);
            return;
        }
        if (isInState(LauncherState.ALL_APPS)) {
            // a search in the drawer ends first, then the drawer goes
            if (mAppsView.isSearching()) {
                mAppsView.getSearchBarController().reset();
            } else {
                mStateManager.goToState(LauncherState.NORMAL, true);
            }
            return;
        }
        if (isInEditing()) {
            setEditingState(mEditingState == EDIT_STATE_MULTI_SELECT ? EDIT_STATE_EDITING : EDIT_STATE_NONE,
                    new EditStateChangeReason(EditStateChangeReason.EVENT_BACK));
            return;
        }
        super.onBackPressed();
    }

    public AllAppsStore getAllAppsStore() {
        return mAllAppsStore;
    }

    public AllAppsContainerView getAppsView() {
        return mAppsView;
    }

    /** Closes the app drawer if it shows. */
    public void hideAppView() {
        if (isInState(LauncherState.ALL_APPS)) {
            mStateManager.goToState(LauncherState.NORMAL, true);
        }
    }

    public AllAppsTransitionController getAllAppsController() {
        return mAllAppsController;
    }

    /** The drawer's search box. */
    public View getSearchBar() {
        return mAppsView.getSearchBarView();
    }

    /** The home screen's search bar, above the dock. */
    public SearchBarContainer getSearchBarContainer() {
        return mSearchBarContainer;
    }

    /**
     * Opens the global search from the search bar (fromWhere says from where), scaling up from
     * the bar by the options given.
     */
    public void startGlobalSearch(String fromWhere, Bundle options) {
        try {
            startActivity(GlobalSearchUtil.getGlobalSearchIntent(this, fromWhere), options);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no global search for " + fromWhere, e);
        }
    }

    /** The launcher a view of its window belongs to. */
    public static Launcher getLauncher(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Launcher)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Launcher ? (Launcher) context : Application.getLauncher();
    }

    /** The apps and categories loaded: the drawer shows them. */
    @Override
    public void bindAllApplications(ArrayList<AppInfo> apps, ArrayList<CategoryInfo> categories) {
        mAllAppsStore.setApps(apps);
        mAppsView.setCategories(categories);
    }

    /** The item (of a folder being deleted) no longer counts among the launcher's loaded items. */
    public void removeFromAppsList(ShortcutInfo info) {
        ArrayList<ItemInfo> items = new ArrayList<>(mBoundItems);
        items.remove(info);
        for (ItemInfo item : items) {
            if (item instanceof FolderInfo) {
                ((FolderInfo) item).contents.remove(info);
            }
        }
        mBoundItems = items;
    }

    /** An app of the drawer's search (its local results) was tapped: it starts as a tap on its icon. */
    public void branchOrMaskLocalAppClick(View v) {
        onClick(v);
    }

    /** The launcher mode now (desktop, drawer, elderly). */
    public LauncherMode getLauncherMode() {
        return LauncherModeController.getCurrentMode();
    }

    /** The folder's icon counts the messages of the apps inside again. */
    public void updateFolderMessage(FolderInfo folderInfo) {
        FolderIcon folderIcon = folderInfo == null ? null : folderInfo.getFolderIcon();
        if (folderIcon == null) {
            return;
        }
        if (mApplicationsMessage == null) {
            mApplicationsMessage = new ApplicationsMessage(this);
        }
        mApplicationsMessage.updateFolderMessage(folderIcon);
    }

    /** Editing, or picking several items from it. */
    public boolean isInEditing() {
        return mEditingState == EDIT_STATE_EDITING || mEditingState == EDIT_STATE_MULTI_SELECT;
    }

    /**
     * Moves to the editing state for the reason. Going into editing, the screens shrink with
     * their edit animation, the editing entry shows at the bottom and the phone gives its
     * enter-edit feedback; leaving it, the screens grow back and the entry goes. Every change is
     * posted on the event bus (the multi-selection hears it), and may change who takes back.
     */
    public void setEditingState(int state, EditStateChangeReason reason) {
        int last = mEditingState;
        if (state == last) {
            return;
        }
        mEditingState = state;
        boolean editing = state != EDIT_STATE_NONE;
        if (editing != (last != EDIT_STATE_NONE)) {
            mWorkspace.setEditMode(editing, reason);
            if (editing) {
                mThumbnailView.showWithFolmeAnim();
                if (HapticFeedbackCompat.getInstance() instanceof HapticFeedbackCompatLinear) {
                    ((HapticFeedbackCompatLinear) HapticFeedbackCompat.getInstance())
                            .performEnterEditMode(mWorkspace, reason);
                }
            } else {
                mThumbnailView.hideWithAnim(new Launcher$ThumbnailHideListener(this));
            }
        }
        AsyncTaskExecutorHelper.getEventBus().post(
                new EditModeChangedMessage(last, state));
        notifyBackGestureStatus();
    }

    /** The menu key takes the home screen into editing. */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && !isInEditing() && !isDragging() && !isFolderShowing()) {
            setEditingState(EDIT_STATE_EDITING, new EditStateChangeReason(EditStateChangeReason.EVENT_MENU));
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Where the view an app's window shrinks back into shows now, asked on the main thread
     * (LauncherShowingItemCallable): its visible bounds in the window go into rect; the answer is
     * whether it shows at all.
     */
    public Object getShowingRect(IBackAnimView backAnimView, Rect rect) {
        View view = backAnimView.getBackAnimView();
        return view != null && view.isShown() && view.getGlobalVisibleRect(rect);
    }

    /** An app's shortcut menu (a long press on its icon) shows over the home screen. */
    public boolean isInShortcutMenuState() {
        return getShortcutMenuLayer().isShowingShortcutMenu();
    }

    /** Closes the shortcut menu shown or loading; from and reason say who closes it, for the log. */
    public void cancelShortcutMenu(int from, CancelShortcutMenuReason reason) {
        Log.d(TAG, "cancelShortcutMenu from=" + from + " reason=" + reason);
        getShortcutMenuLayer().hideShortcutMenu();
    }

    /** The shortcut menu's layer draws through a hardware layer while the launcher's state animates. */
    public void updateShortcutMenuLayerTypeWhenMenuShow(int layerType) {
        getShortcutMenuLayer().setLayerType(layerType, null);
    }

    static void callUpdateLockWallpaper(Launcher launcher, boolean force) {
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

    static void callRefreshTimeViews(Launcher launcher, boolean b) {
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

    /**
     * The background step of a clock reload: the stored clock backups are brought up to date
     * (DualClockUtils.updateBackup; all of them when forced, else the stale ones), giving whether
     * any was replaced. The argument is unused (LauncherReloadClockFunction passes null).
     */
    public Object updateClockBackups(boolean force, Void unused) {
        return DualClockUtils.updateBackup(this, force);
    }

    static void callOnUserPresent(Launcher launcher) {
        launcher.onUserPresent();
    }

    /** With the user back, MAML widgets render again. */
    private void onUserPresent() {
        MamlUtils.setGlobalThreadPause(false);
    }

    static boolean callIsFolderAnimating(Launcher launcher) {
        return launcher.isFolderAnimating();
    }

    /** The open folder is growing in or fading out. */
    private boolean isFolderAnimating() {
        return mFolderCling != null && mFolderCling.getFolder().isAnimating();
    }

    static boolean callIsDragging(Launcher launcher) {
        return launcher.isDragging();
    }

    private boolean isDragging() {
        return mDragController.isDragging();
    }

    public DragController getDragController() {
        return mDragController;
    }

    public HotSeats getHotSeats() {
        return mHotSeats;
    }

    static LauncherStateManager stateManagerOf(Launcher launcher) {
        return launcher.mStateManager;
    }

    static void callOnLockWallpaperShowTime(Launcher launcher, long showTime) {
        launcher.onLockWallpaperShowTime(showTime);
    }

    /** The keyguard reports how long the lock wallpaper showed; only logged. */
    private void onLockWallpaperShowTime(long showTime) {
        Log.i(TAG, "lock wallpaper showTime=" + showTime);
    }

    static boolean isVisibleOf(Launcher launcher) {
        return launcher.mIsVisible;
    }

    static void callOnUserForeground(Launcher launcher) {
        launcher.onUserForeground();
    }

    /** Back in this user: the items load again, as apps may have changed meanwhile. */
    private void onUserForeground() {
        mModel.startLoader();
    }

    static IInterface appTransitionAnimationHelperOf(Launcher launcher) {
        return launcher.mAppTransitionAnimationHelper;
    }

    static void callOnPreinstallAdUpdating(Launcher launcher) {
        launcher.onPreinstallAdUpdating();
    }

    /** Preinstalled-ad items changed: the items load again. */
    private void onPreinstallAdUpdating() {
        mModel.startLoader();
    }

    static void callUpdateShortcut(Launcher launcher, Intent intent) {
        launcher.updateShortcut(intent);
    }

    /**
     * Runs off the main thread: the shortcut whose intent is the extra shortcut intent takes the
     * extra name as its title, and the items load again. A request without either is ignored.
     */
    private void updateShortcut(Intent intent) {
        Intent shortcutIntent = Utilities.getShortcutIntent(intent);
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

    static Handler handlerOf(Launcher launcher) {
        return launcher.mHandler;
    }

    static Workspace workspaceOf(Launcher launcher) {
        return launcher.mWorkspace;
    }

    static ThumbnailView thumbnailViewOf(Launcher launcher) {
        return launcher.mThumbnailView;
    }

    static ThumbnailView slideDownThumbnailViewOf(Launcher launcher) {
        return launcher.mSlideDownThumbnailView;
    }

    static View fadeInViewOf(Launcher launcher) {
        return launcher.mFadeInView;
    }

    static DragController dragControllerOf(Launcher launcher) {
        return launcher.mDragController;
    }

    static boolean setFillingEmptyCellOf(Launcher launcher, boolean filling) {
        launcher.mIsFillingEmptyCell = filling;
        return filling;
    }

    static float overlayScrollProgressOf(Launcher launcher) {
        return launcher.mOverlayScrollProgress;
    }

    static float setOverlayScrollProgressOf(Launcher launcher, float progress) {
        launcher.mOverlayScrollProgress = progress;
        return progress;
    }

    static boolean setOverlayOpenedOf(Launcher launcher, boolean opened) {
        launcher.mIsOverlayOpened = opened;
        return opened;
    }

    /** The overlay came to rest fully open or closed: who takes the back gesture may change. */
    public void onOverlayScrollEnd() {
        Log.d(TAG, "onOverlayScrollEnd opened=" + mIsOverlayOpened);
        notifyBackGestureStatus();
    }

    /**
     * Reads the settings this launcher follows; the observers read them again on each change, on
     * the main thread. The message handlers hear the module loads and screen deletions posted on
     * the app's event bus.
     */
    private void registerObservers() {
        ContentResolver resolver = getContentResolver();
        Utilities.refreshScreenCellsLocked(this);
        Utilities.refreshDoubleTapLock(this);
        Utilities.setAccessibilityDisplaySize(MiuiSettingsUtils.getAccessibilityDisplaySize(resolver));
        mIsSystemAnimationOpen = MiuiSettingsUtils.isSystemAnimationOpen(this, true);
        mGestureSettings = new LauncherGestureSettings(this);
        updateNewHomeSupport();
        registerObserver(Settings.System.getUriFor(MiuiSettingsUtils.KEY_SCREEN_ZOOM_LEVEL), false, new Launcher$ScreenZoomLevelObserver(this, mHandler));
        registerObserver(Settings.System.getUriFor(MiuiSettingsUtils.MIUI_HOME_LOCK_SCREEN_CELLS), false, new Launcher$LockScreenCellsObserver(this, mHandler));
        registerObserver(ContactsContract.Contacts.CONTENT_URI, true, new Launcher$ContactsObserver(this, mHandler));
        registerObserver(MiuiSettingsUtils.getSystemAnimationObserverUri(), false, new Launcher$SystemAnimationObserver(this, mHandler));
        registerObserver(Settings.System.getUriFor(MiuiSettingsUtils.LOCK_WALLPAPER_PROVIDER_AUTHORITY), false, new Launcher$LockWallpaperProviderObserver(this, mHandler));
        registerObserver(Settings.System.getUriFor(
                LauncherGestureController.formatKey("launcher_slideup_gesture")), false, new Launcher$SlideUpGestureObserver(this, mHandler));
        registerObserver(Settings.System.getUriFor("elderly_mode"), false, new Launcher$ElderlyModeObserver(this, mHandler));
        registerObserver(Settings.System.getUriFor("miui_home_double_tap_to_lock"), false, new Launcher$DoubleTapToLockObserver(this, mHandler));
        AsyncTaskExecutorHelper.getEventBus().register(mModuleMessageHandler);
        AsyncTaskExecutorHelper.getEventBus().register(mDeleteCellScreenMessageHandler);
        AsyncTaskExecutorHelper.getEventBus().register(this);
    }

    /** The icon size chosen in the icon settings changed: the icons shown take it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IconSizeChangeMessage message) {
        for (View view : getAllItemViews()) {
            if (view instanceof ItemIcon) {
                ((ItemIcon) view).updateSizeOnIconSizeChanged();
            }
        }
    }

    /** No-word mode was switched in the settings: meanwhile the items show again, titled as it says. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StartSwitchingNoWordModel message) {
        NoWordSettingHelper.INSTANCE.setSwitchingNoWordModel(true);
        refreshBoundItems();
        NoWordSettingHelper.INSTANCE.setSwitchingNoWordModel(false);
    }

    /** The observer hears the uri until the launcher is destroyed. */
    void registerObserver(Uri uri, boolean notifyForDescendants, ContentObserver observer) {
        getContentResolver().registerContentObserver(uri, notifyForDescendants, observer);
        mContentObservers.add(observer);
    }

    private void unregisterObservers() {
        for (ContentObserver observer : mContentObservers) {
            getContentResolver().unregisterContentObserver(observer);
        }
        mContentObservers.clear();
        AsyncTaskExecutorHelper.getEventBus().unregister(mModuleMessageHandler);
        AsyncTaskExecutorHelper.getEventBus().unregister(mDeleteCellScreenMessageHandler);
        AsyncTaskExecutorHelper.getEventBus().unregister(this);
    }

    static ThumbnailView editingThumbnailViewOf(Launcher launcher) {
        return launcher.mThumbnailView;
    }

    static LauncherGestureSettings gestureSettingsOf(Launcher launcher) {
        return launcher.mGestureSettings;
    }

    static boolean setSystemAnimationOpenOf(Launcher launcher, boolean open) {
        launcher.mIsSystemAnimationOpen = open;
        return open;
    }

    static void callRestoreLockScreenSrc(Launcher launcher) {
        launcher.restoreLockScreenSrc();
    }

    /** The lock wallpaper provider is gone: the lock screen gets back its own wallpaper, if one was kept. */
    private void restoreLockScreenSrc() {
        WallpaperUtils.restoreLockScreenSrc(this);
    }

    static void callUpdateNewHomeSupport(Launcher launcher) {
        launcher.updateNewHomeSupport();
    }

    /** The feed page may show while the slide-up gesture opens it and the feed app can show there. */
    private void updateNewHomeSupport() {
        mNewHomeSupported = mGestureSettings.isSupportSlideOpenHomeFeed();
    }

    /**
     * Removed, the feed page takes a launcher that shows it back to the workspace. The feed's
     * overlay client is not in this build, so adding it only records that the page may show.
     */
    public void addOrRemoveNewHome() {
        Log.i(TAG, "addOrRemoveNewHome: supported=" + mNewHomeSupported);
        if (!mNewHomeSupported && (isInState(LauncherState.FEED_STATE) || isInState(LauncherState.FEED_OVERLAY_STATE))) {
            mStateManager.goToState(LauncherState.NORMAL, false);
        }
    }

    /**
     * The layout lock changed. Locked, items may not be moved (a long press no longer picks them
     * up); editing stays, as its menu is where the lock is undone, so it is only logged.
     */
    public void onScreenCellLocked(boolean locked) {
        Log.i(TAG, "onScreenCellLocked " + locked);
        // Shakes tidy the screens only while the layout is unlocked (onResume starts them again).
        if (locked) {
            mShakeMonitor.stopMonitorIfNeed();
        }
    }

    static boolean isStatusBarShownOf(Launcher launcher) {
        return launcher.mIsStatusBarShown;
    }

    static void callStartLoaderAfterLoadingAnimation(Launcher launcher, boolean loadDefaultWorkspace) {
        launcher.startLoaderAfterLoadingAnimation(loadDefaultWorkspace);
    }

    /**
     * The loading animation (Launcher$LoadAfterAnimationListener) finished: the items load. The provider fills a new
     * database from the default workspace by itself, so the flag is only logged.
     */
    private void startLoaderAfterLoadingAnimation(boolean loadDefaultWorkspace) {
        Log.d(TAG, "loading animation finished, loadDefaultWorkspace=" + loadDefaultWorkspace);
        mModel.startLoader();
    }

    static UserPresentAnimationCompatComplex userPresentAnimationOf(Launcher launcher) {
        return launcher.mUserPresentAnimation;
    }

    /** A module load matters only while the slide-up gesture is set to open the feed. */
    static boolean isSlideUpContentCenterOf(Launcher launcher) {
        return launcher.mGestureSettings.isSlideUpContentCenter();
    }

    static LauncherModel modelOf(Launcher launcher) {
        return launcher.mModel;
    }

    static boolean setLaunchingAppOf(Launcher launcher, boolean launching) {
        launcher.mIsLaunchingApp = launching;
        return launching;
    }

    static boolean callCanLaunch(Launcher launcher, Intent intent) {
        return launcher.canLaunch(intent);
    }

    /** An intent can start when an activity takes it; otherwise the launch waits and nothing starts. */
    private boolean canLaunch(Intent intent) {
        if (getPackageManager().resolveActivity(intent, 0) == null) {
            Log.w(TAG, "no activity to launch " + intent);
            return false;
        }
        return true;
    }

    /**
     * Starts the app of an item in a new task, growing out of the tapped view. An app that is gone
     * or refuses to start leaves a log line and nothing else.
     */
    public void startActivity(Intent intent, Object tag, View v) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mLastLaunchComponentName = intent.getComponent();
        Bundle options = null;
        if (v != null) {
            int[] pos = new int[2];
            v.getLocationOnScreen(pos);
            intent.setSourceBounds(new Rect(pos[0], pos[1], pos[0] + v.getWidth(), pos[1] + v.getHeight()));
            options = ActivityOptions.makeScaleUpAnimation(v, 0, 0, v.getWidth(), v.getHeight()).toBundle();
        }
        try {
            if (intent.hasCategory(ShortcutInfoCompat.INTENT_CATEGORY) && tag instanceof ItemInfo) {
                // An app's shortcut starts through LauncherApps, as its app publishes it.
                getSystemService(LauncherApps.class).startShortcut(intent.getPackage(),
                        intent.getStringExtra(ShortcutInfoCompat.EXTRA_SHORTCUT_ID),
                        intent.getSourceBounds(), options, ((ItemInfo) tag).getUser());
            } else {
                startActivity(intent, options);
            }
        } catch (ActivityNotFoundException | SecurityException | IllegalStateException e) {
            Log.e(TAG, "Unable to launch tag=" + tag + " intent=" + intent, e);
        }
    }

    /** On Android U and up, a start waits while the remote animation of an app going home has not finished. */
    private static boolean waitsForRemoteAnimation() {
        return com.android.systemui.shared.recents.utilities.Utilities.atLeastAndroidU()
                && RemoteAnimationFinishCallbackManager.getInstance().mainAnimNoFinishClear();
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        if (waitsForRemoteAnimation()) {
            RemoteAnimationFinishCallbackManager.getInstance().executeFinishCallback(true, null, new LauncherStartActivityRunnable(this, intent, options));
        } else {
            superStartActivity(intent, options);
        }
    }

    public void superStartActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
    }

    /** The same start, for LauncherStartActivityCallback once a shell transition has finished. */
    public void startActivityAfterTransition(Intent intent, Bundle options) {
        superStartActivity(intent, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (waitsForRemoteAnimation()) {
            RemoteAnimationFinishCallbackManager.getInstance().executeFinishCallback(true, null, new LauncherStartActivityForResultRunnable(this, requestCode, intent, options));
        } else {
            superStartActivityForResult(requestCode, intent, options);
        }
    }

    public void superStartActivityForResult(int requestCode, Intent intent, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }

    /** A shortcut maker the widget list started answered: the list places its shortcut. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWidgetThumbnailView != null) {
            mWidgetThumbnailView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** A start that waited can no longer throw to its caller; its failure is logged. */
    @Override
    public void startIntentSender(IntentSender sender, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
        if (waitsForRemoteAnimation()) {
            RemoteAnimationFinishCallbackManager.getInstance().executeFinishCallback(true, null, new LauncherStartIntentSenderRunnable(this, sender, fillInIntent, flagsMask, flagsValues, extraFlags, options));
        } else {
            super.startIntentSender(sender, fillInIntent, flagsMask, flagsValues, extraFlags, options);
        }
    }

    public void superStartIntentSender(IntentSender sender, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle options) {
        try {
            super.startIntentSender(sender, fillInIntent, flagsMask, flagsValues, extraFlags, options);
        } catch (IntentSender.SendIntentException e) {
            Log.e(TAG, "startIntentSender failed: " + sender, e);
        }
    }

    /** A widget left the home screen: its id goes back to the widget host, off the main thread. */
    public void removeAppWidget(LauncherAppWidgetInfo launcherAppWidgetInfo) {
        LauncherAppWidgetPredicate removed = new LauncherAppWidgetPredicate(launcherAppWidgetInfo);
        ArrayList<ItemInfo> items = new ArrayList<>(mBoundItems);
        for (LauncherAppWidgetInfo bound : boundItemsOf(LauncherAppWidgetInfo.class)) {
            if (removed.test(bound)) {
                items.remove(bound);
            }
        }
        mBoundItems = items;
        BackgroundThread.post(new LauncherRemoveAppWidgetRunnable(this, launcherAppWidgetInfo));
    }

    /** The bound widget is the removed one: the same widget id (the model's copy is another object). */
    static boolean isSameAppWidget(LauncherAppWidgetInfo removed, LauncherAppWidgetInfo bound) {
        return bound.appWidgetId == removed.appWidgetId;
    }

    /** A MaML widget left the home screen: it is no longer among the bound items. */
    public void removeMaMl(MaMlWidgetInfo maMlWidgetInfo) {
        LauncherRemoveMamlPredicate removed = new LauncherRemoveMamlPredicate(maMlWidgetInfo);
        ArrayList<ItemInfo> items = new ArrayList<>(mBoundItems);
        for (MaMlWidgetInfo bound : boundItemsOf(MaMlWidgetInfo.class)) {
            if (removed.test(bound)) {
                items.remove(bound);
            }
        }
        mBoundItems = items;
    }

    /** The bound MaML widget is the removed one: the same item id. */
    static boolean isSameMaMl(MaMlWidgetInfo removed, MaMlWidgetInfo bound) {
        return bound.id == removed.id;
    }

    /** The bound items of that kind, in bind order. */
    public <T extends ItemInfo> ArrayList<T> boundItemsOf(Class<T> kind) {
        ArrayList<T> found = new ArrayList<>();
        for (ItemInfo item : mBoundItems) {
            if (kind.isInstance(item)) {
                found.add(kind.cast(item));
            }
        }
        return found;
    }

    /**
     * A tap on a widget whose app is not installed: a dialog offers to install the app, the
     * positive button goes to the app store (LauncherInstallWidgetClickListener).
     */
    public void installWidget(LauncherAppWidgetInfo launcherAppWidgetInfo) {
        new AlertDialog.Builder(this)
                .setTitle(launcherAppWidgetInfo.appName == null ? "" : launcherAppWidgetInfo.appName)
                .setMessage(R.string.install_widget_message)
                .setPositiveButton(android.R.string.ok, new LauncherInstallWidgetClickListener(this, launcherAppWidgetInfo))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Installs the widget's app: its own download link when it has one, else the app store's page
     * of the widget provider's package.
     */
    public void installWidgetApp(LauncherAppWidgetInfo launcherAppWidgetInfo, DialogInterface dialogInterface, int which) {
        String uri = launcherAppWidgetInfo.downloadUri;
        if (TextUtils.isEmpty(uri) && launcherAppWidgetInfo.providerName != null) {
            uri = "market://details?id=" + launcherAppWidgetInfo.providerName.getPackageName();
        }
        if (TextUtils.isEmpty(uri)) {
            Log.w(TAG, "installWidget: no package for widget " + launcherAppWidgetInfo.appWidgetId);
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "installWidget: nothing opens " + uri, e);
        }
    }

    public void deleteRemovedAppWidgetId(LauncherAppWidgetInfo launcherAppWidgetInfo) {
        new AppWidgetHost(this, InstallWidgetReceiver.APPWIDGET_HOST_ID).deleteAppWidgetId(launcherAppWidgetInfo.appWidgetId);
    }

    /** The unlock animation has shown: the state handlers, held back while it was prepared, settle. */
    public void afterShowUserPresentAnimation() {
        mHandler.post(new LauncherUserPresentRunnable(this));
    }

    public void reApplyStateAfterUserPresent() {
        mStateManager.reApplyState();
    }

    /** Checks, on the main thread's next turn, that every app on the home screen shows a label. */
    public void checkAllAppsLabel() {
        mHandler.post(new LauncherCheckAllAppsLabelRunnable(this));
    }

    /** An app shown without a label (it was not ready when the items loaded) loads the items again. */
    public void reloadIfLabelMissing() {
        for (ShortcutInfo shortcut : getAllLoadedShortcut()) {
            if (shortcut.isApplicatoin() && TextUtils.isEmpty(shortcut.getTitle())) {
                Log.i(TAG, "checkAllAppsLabel: no label for " + shortcut.getPackageName());
                mModel.startLoader();
                return;
            }
        }
    }

    /** The apps hidden in the POCO launcher came over: the items load again without them. */
    public void reloadAfterHideAppsTransfer() {
        mModel.startLoader();
    }

    /**
     * The hidden apps handed over in a transfer from the POCO launcher: the list kept in
     * HideAppList (flattened components separated by ";"), read anew on each call.
     */
    public String hideAppString() {
        return HideAppList.getHideAppString(this);
    }

    /** Every loaded shortcut, as a set. */
    static HashSet<ShortcutInfo> loadedShortcutsCopyOf(Launcher launcher) {
        return new HashSet<>(launcher.getAllLoadedShortcut());
    }

    /** The class name of cn from its last dot on (".Main" for a.b.Main); null when it has no dot. */
    static String classNameSuffixOf(Launcher launcher, ComponentName cn) {
        String className = cn.getClassName();
        int dot = className.lastIndexOf('.');
        return dot < 0 ? null : className.substring(dot);
    }

    /** The loaded shortcuts titled name; Launcher$RemoveSenderShortcuts keeps those of the app that asked (sender). */
    static ArrayList<ShortcutInfo> shortcutsTitledOf(Launcher launcher, String sender, String name) {
        ArrayList<ShortcutInfo> shortcuts = new ArrayList<>();
        for (ShortcutInfo shortcut : launcher.getAllLoadedShortcut()) {
            if (TextUtils.equals(name, shortcut.getTitle())) {
                shortcuts.add(shortcut);
            }
        }
        Log.d(TAG, sender + " removes shortcuts named " + name + ": " + shortcuts.size() + " found");
        return shortcuts;
    }

    /** The removed shortcuts left their cells empty: each is filled as the auto-fill setting says (Launcher$FillEmptyCell). */
    static void fillEmptyCellsOf(Launcher launcher, ArrayList<ShortcutInfo> removed) {
        for (ShortcutInfo shortcut : removed) {
            launcher.mHandler.post(new Launcher$FillEmptyCell(launcher, shortcut));
        }
    }

    /** Shows the bound items again, e.g. after a folder's contents changed in memory. */
    public void refreshBoundItems() {
        bindItems(new ArrayList<>(mBoundItems));
    }

    /**
     * The shortcuts left the home screen: the other items, and the folders without them, show
     * again, and a screen they left empty goes (Workspace.trimScreensLeftBy).
     */
    public void bindShortcutsRemoved(ArrayList<ShortcutInfo> shortcuts) {
        ArrayList<ItemInfo> items = new ArrayList<>(mBoundItems);
        items.removeAll(shortcuts);
        for (ItemInfo item : items) {
            if (item instanceof FolderInfo) {
                ((FolderInfo) item).contents.removeAll(shortcuts);
            }
        }
        bindItems(items);
        mWorkspace.trimScreensLeftBy(shortcuts);
    }

    static boolean callHasWindowFocus(Launcher launcher) {
        return launcher.hasWindowFocus();
    }

    static boolean isNotResumedOf(Launcher launcher) {
        return !launcher.isResumed();
    }

    static IFsGestureService fsGestureServiceOf(Launcher launcher) {
        return launcher.mFsGestureService;
    }

    static IFsGestureService setFsGestureServiceOf(Launcher launcher, IFsGestureService service) {
        launcher.mFsGestureService = service;
        return service;
    }

    static void callChangeBackGestureStatus(Launcher launcher, boolean show, String typeFrom) {
        launcher.changeBackGestureStatus(show, typeFrom);
    }

    static void callChangeBackGestureStatusWithoutType(Launcher launcher, boolean show) {
        launcher.changeBackGestureStatus(show, null);
    }

    /** Tells the gesture service, once connected, whether the back gesture shows over the launcher. */
    public void changeBackGestureStatus(boolean show, String typeFrom) {
        if (mFsGestureService == null) {
            return;
        }
        try {
            mFsGestureService.changeBackGestureStatus(show, typeFrom);
        } catch (RemoteException e) {
            Log.e(TAG, "changeBackGestureStatus failed", e);
        }
    }

    static void setShortcutMenuLayerAlphaScaleOf(Launcher launcher, float alpha, float scale) {
        ShortcutMenuLayer layer = launcher.getShortcutMenuLayer();
        layer.setAlpha(alpha);
        layer.setScaleX(scale);
        layer.setScaleY(scale);
    }

    static IBinder fsGestureCallbackOf(Launcher launcher) {
        return launcher.mFsGestureCallback;
    }

    /** The gesture service went away; the binding brings it back when system UI restarts it. */
    static void clearFsGestureServiceOf(Launcher launcher) {
        launcher.mFsGestureService = null;
    }

    static boolean isFsGestureServiceBoundOf(Launcher launcher) {
        return launcher.mIsFsGestureServiceBound;
    }

    static boolean setFsGestureServiceBoundOf(Launcher launcher, boolean bound) {
        launcher.mIsFsGestureServiceBound = bound;
        return bound;
    }

    static ServiceConnection fsGestureConnectionOf(Launcher launcher) {
        return launcher.mFsGestureConnection;
    }

    public void callInitLauncher() {
        initLauncher();
    }

    private void initLauncher() {
        mHandler.post(new LauncherInitRunnable(this));
    }

    public void startModelLoader() {
        mModel.startLoader();
    }

    public Workspace getWorkspace() {
        return mWorkspace;
    }

    /** The layer open folders show in, over the home screen; made when first asked for. */
    public FolderCling getFolderCling() {
        if (mFolderCling == null) {
            mFolderCling = (FolderCling) getLayoutInflater().inflate(R.layout.folder_cling, getDragLayer(), false);
            getDragLayer().addView(mFolderCling);
        }
        return mFolderCling;
    }

    /** When the home screen's data was created: the creation time of the launcher's database file. */
    public long getHomeDataCreateTime() {
        File db = getDatabasePath("launcher.db");
        try {
            return Files.readAttributes(db.toPath(), BasicFileAttributes.class).creationTime().toMillis();
        } catch (IOException e) {
            return db.lastModified();
        }
    }

    /** The bound folder with the given id; null if there is none. */
    public FolderInfo getFolderInfoById(long id) {
        for (FolderInfo folder : getAllFolders()) {
            if (folder.id == id) {
                return folder;
            }
        }
        return null;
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
    public void bindScreens(ArrayList<Long> screenIds) {
        mScreenIds = screenIds;
    }

    /**
     * Shows the items on the screens bound last: each screen's items at their cells, the dock's
     * in its seats. The first bind opens on the default screen; later ones stay on the screen shown.
     */
    @Override
    public void bindItems(ArrayList<ItemInfo> items) {
        if (isFolderShowing() && !items.contains(mFolderCling.getFolder().getInfo())) {
            closeFolder(false);
        }
        for (View view : getAllItemViews()) {
            if (view instanceof ItemIcon) {
                ((ItemIcon) view).onIconRemoved();
            }
        }
        boolean firstBind = mBoundItems.isEmpty();
        int currentScreen = mWorkspace.getCurrentScreenIndex();
        mWorkspace.bindScreens(mScreenIds);
        mHotSeats.removeAllViews();
        mHotSeats.setCountX(DeviceConfig.getHotseatMaxCount());
        ArrayList<Gadget> gadgets = new ArrayList<>();
        for (ItemInfo item : items) {
            View view;
            if (item instanceof GadgetInfo) {
                Gadget gadget = GadgetFactory.createGadget(this, (GadgetInfo) item);
                gadgets.add(gadget);
                view = gadget;
            } else if (item instanceof LauncherAppWidgetInfo) {
                view = createAppWidgetView((LauncherAppWidgetInfo) item);
                if (view == null) {
                    continue;
                }
            } else if (item instanceof MaMlWidgetInfo) {
                view = new MaMlWidgetView(this, (MaMlWidgetInfo) item);
            } else if (item instanceof FolderInfo) {
                // big folders (2x2 cells) show their items in a bigger preview
                int layout = item.spanX >= 2 && item.spanY >= 2 ? R.layout.folder_icon_2x2_4 : R.layout.folder_icon;
                view = FolderIcon.fromXml(layout, this, mWorkspace, (FolderInfo) item);
            } else if (item instanceof ShortcutInfo) {
                view = ShortcutIcon.fromXml(shortcutLayoutOf((ShortcutInfo) item), this, mWorkspace, (ShortcutInfo) item);
            } else {
                continue;
            }
            if (view instanceof ItemIcon) {
                ((ItemIcon) view).updateSizeOnIconSizeChanged();
            } else {
                // widgets, gadgets and MaML widgets are picked up by a long press as icons are
                view.setOnLongClickListener(this);
            }
            if (item.container == -101) {
                mHotSeats.addItem(view, item);
            } else if (item.container == -100) {
                mWorkspace.addInScreen(view, item);
            }
        }
        mWorkspace.setCurrentScreen(firstBind ? mWorkspace.getDefaultScreenIndex() : currentScreen);
        mGadgets = gadgets;
        mBoundItems = new ArrayList<>(items);
        NewInstallIndicatorController.getController().updateIndicators(this);
    }

    public LauncherAppWidgetHost getAppWidgetHost() {
        if (mAppWidgetHost == null) {
            mAppWidgetHost = new LauncherAppWidgetHost(this);
            mAppWidgetHost.startListening();
        }
        return mAppWidgetHost;
    }

    /**
     * The view of a placed app widget: its host view in the widget's frame, or null while its
     * widget id is bound to no provider (the widget can't show).
     */
    private View createAppWidgetView(LauncherAppWidgetInfo info) {
        AppWidgetProviderInfo providerInfo = AppWidgetManager.getInstance(this).getAppWidgetInfo(info.appWidgetId);
        if (providerInfo == null) {
            Log.w("Launcher", "widget " + info.appWidgetId + " of " + info.providerName + " is not bound");
            return null;
        }
        AppWidgetHostView hostView = getAppWidgetHost().createView(this, info.appWidgetId, providerInfo);
        if (!(hostView instanceof LauncherAppWidgetHostView)) {
            return null;
        }
        LauncherWidgetView view = new LauncherWidgetView(this, (LauncherAppWidgetHostView) hostView);
        view.setTag(info);
        return view;
    }

    /**
     * The layout of an app or shortcut's view: an app being downloaded shows its progress, the
     * elderly mode's items show on a dark plate of their own.
     */
    private static int shortcutLayoutOf(ShortcutInfo info) {
        if (info instanceof ProgressShortcutInfo) {
            return R.layout.shortcut_icon_progress;
        }
        if (LauncherModeController.isElderlyManMode()) {
            return R.layout.elderly_man_shortcut_icon;
        }
        return R.layout.shortcut_icon;
    }

    /** The system put the window in or out of multi-window mode since the layout was built. */
    public boolean isMultiWindowStateNotTheSameBetweenSysAndLauncherLayout() {
        return isInMultiWindowMode() != mLayoutInMultiWindowMode;
    }

    public ComponentName getLastLaunchComponentName() {
        return mLastLaunchComponentName;
    }

    public LaunchAppAndBackHomeAnimTarget getClosingShortcutIcon() {
        return mClosingShortcutIcon;
    }

    /**
     * Looks among the item views shown now for the icon of the component (flattened; one with no
     * class name matches any of its package) and user, and keeps it as the closing icon
     * (getClosingShortcutIcon), or none. A given info narrows the match to that item.
     */
    public ShortcutInfo getShowingItem(String flattenedComponent, int userId, ShortcutInfo only) {
        mClosingShortcutIcon = null;
        ComponentName wanted = ComponentName.unflattenFromString(flattenedComponent);
        if (wanted == null) {
            return null;
        }
        for (View view : getShownItemViews()) {
            if (!(view instanceof ShortcutIcon) || !(view.getTag() instanceof ShortcutInfo)) {
                continue;
            }
            ShortcutInfo info = (ShortcutInfo) view.getTag();
            ComponentName component = info.getTargetComponent();
            if ((only != null && only != info) || component == null || info.getUserId() != userId
                    || !component.getPackageName().equals(wanted.getPackageName())) {
                continue;
            }
            if (TextUtils.isEmpty(wanted.getClassName()) || component.getClassName().equals(wanted.getClassName())) {
                mClosingShortcutIcon = (ShortcutIcon) view;
                return info;
            }
        }
        return null;
    }

    /** The item views the user sees now: those of the screen shown, then the dock's. */
    public ArrayList<View> getShownItemViews() {
        return itemViewsOf(mWorkspace.getCurrentCellLayout(), mHotSeats);
    }

    /** The item views of every screen, in screen order, then the dock's. */
    public ArrayList<View> getAllItemViews() {
        ViewGroup[] parents = new ViewGroup[mWorkspace.getScreenCount() + 1];
        for (int i = 0; i < mWorkspace.getScreenCount(); i++) {
            parents[i] = mWorkspace.getCellLayout(i);
        }
        parents[parents.length - 1] = mHotSeats;
        return itemViewsOf(parents);
    }

    private static ArrayList<View> itemViewsOf(ViewGroup... parents) {
        ArrayList<View> views = new ArrayList<>();
        for (ViewGroup parent : parents) {
            for (int i = 0; parent != null && i < parent.getChildCount(); i++) {
                views.add(parent.getChildAt(i));
            }
        }
        return views;
    }

    /**
     * A tapped app or shortcut starts (a toggle shortcut turns its toggle over); a tapped folder
     * opens. In editing, a tapped app or shortcut starts the picking of several items, picked
     * first; while items are picked, a tapped icon is picked or unpicked.
     */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (isInNormalEditing() && v instanceof ShortcutIcon) {
            setEditingState(EDIT_STATE_MULTI_SELECT, new EditStateChangeReason(EditStateChangeReason.EVENT_CLICK_IN_EDIT));
        }
        if (isInMultiSelecting()) {
            if (v instanceof ShortcutIcon) {
                MultiSelectMonitor.getInstance().onShortcutIconClick((ShortcutIcon) v);
            }
            return;
        }
        if (tag instanceof AppInfo) {
            // an app of the drawer: the prediction learns it was started from there
            ((AppInfo) tag).updateLastUseTime();
            RecommendAppProviderManager.getInstance().notifyAppLaunched((AppInfo) tag);
        }
        if (tag instanceof ShortcutInfo) {
            ShortcutInfo shortcut = (ShortcutInfo) tag;
            if (shortcut.mIconType == 3) {
                // a toggle shortcut turns its toggle over (system UI's toggles), nothing starts
                ToggleManagerUtils.getToggleManager(this).performToggle(shortcut.mIntent.getIntExtra("ToggleId", -1));
            } else if (shortcut.mIntent != null) {
                mPerformLaunchAction.launch(shortcut.mIntent, shortcut, v, mHandler);
                NewInstallIndicatorController.getController().onShortcutLaunched(shortcut, v);
            } else if (shortcut instanceof RemoteShortcutInfo && shortcut.itemType == 15 && isFolderShowing()) {
                // an app the open folder offers: its preinstall manager reports the tap and opens it
                mFolderCling.getFolder().getInfo().getPreinstallManager().handleClick((RemoteShortcutInfo) shortcut);
            }
        } else if (tag instanceof FolderInfo) {
            openFolder((FolderInfo) tag, v);
        }
    }

    /** The home screen's menu (transition effect, layout lock, grid size), over the home screen. */
    public void showLauncherMenu() {
        new LauncherMenuDialog().show(getFragmentManager(), "LauncherMenuDialog");
    }

    /**
     * A long press on an empty spot of a screen takes the home screen into editing (its menu is
     * the editing entry's). A long-pressed item of the screens or the dock is picked up to be
     * dragged, from where the finger went down, and out of editing an app shows its shortcut
     * menu; while the layout is locked, items stay where they are. An app the open folder offers
     * is picked up for the delete area only.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v instanceof CellLayout && !isDragging() && !isFolderShowing()) {
            if (isInEditing()) {
                return false;
            }
            setEditingState(EDIT_STATE_EDITING, new EditStateChangeReason(EditStateChangeReason.EVENT_LONG_CLICK_IN_EDIT));
            return true;
        }
        if (isFolderShowing() && v.getTag() instanceof RemoteShortcutInfo && ((ItemInfo) v.getTag()).itemType == 15 && !isDragging()) {
            // an app the open folder offers is picked up for the delete area; the folder closes
            ItemInfo offered = (ItemInfo) v.getTag();
            offered.container = mFolderCling.getFolder().getInfo().id;
            closeFolder(false);
            mWorkspace.startDrag(v, offered, getDragLayer().getLastDownX(), getDragLayer().getLastDownY());
            return true;
        }
        if (!(v.getTag() instanceof ItemInfo) || isDragging() || isFolderShowing()) {
            return false;
        }
        if (Utilities.isScreenCellsLocked()) {
            Log.i(TAG, "screen cells locked: " + ((ItemInfo) v.getTag()).getTitle() + " stays");
            return false;
        }
        DragLayer dragLayer = getDragLayer();
        mWorkspace.startDrag(v, (ItemInfo) v.getTag(), dragLayer.getLastDownX(), dragLayer.getLastDownY());
        // an app's menu shows too, until the finger moves the item (DragController)
        if (!isInEditing() && v.getTag() instanceof ShortcutInfo && ((ShortcutInfo) v.getTag()).isApplicatoin()) {
            getShortcutMenuLayer().showShortcutMenu((ShortcutInfo) v.getTag(), v);
        }
        return true;
    }

    /** The items are shown; folders that show predicted apps ask the prediction service for them. */
    @Override
    public void finishBindingSavedItems() {
        Log.d(TAG, "home screen shows " + mBoundItems.size() + " items on " + mWorkspace.getScreenCount() + " screens");
        AppPredictHelper.INSTANCE.getAppPredictFromService(false);
    }

    /**
     * The launcher mode changed (desktop, drawer, elderly): a drawer shown outside the drawer
     * mode goes, and the home screen loads its items again.
     */
    public void onLauncherModeChanged() {
        if (isInState(LauncherState.ALL_APPS) && !LauncherModeController.isDrawerMode()) {
            mStateManager.goToState(LauncherState.NORMAL, false);
        }
        mModel.startLoader();
    }

    /** Whatever the model changed, the home screen shows the items again. */
    private void rebind() {
        mModel.startLoader();
    }

    @Override
    public void bindAppWidgetRemoved(ArrayList<LauncherAppWidgetInfo> removedWidgets) {
        for (LauncherAppWidgetInfo info : removedWidgets) {
            removeAppWidget(info);
        }
        rebind();
        mWorkspace.trimScreensLeftBy(removedWidgets);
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
        for (MaMlWidgetInfo info : mamlWidgetInfoList) {
            removeMaMl(info);
        }
        rebind();
        mWorkspace.trimScreensLeftBy(mamlWidgetInfoList);
    }

    /** A package's MaML widgets changed: the home screen shows them again when it shows any. */
    @Override
    public void bindMamlWidgetUpdate(String appWidgetProviderPackage, int taskType) {
        if (boundItemsOf(MaMlWidgetInfo.class).stream().anyMatch(new LauncherMamlPredicate(appWidgetProviderPackage))) {
            rebind();
        }
    }

    static boolean isMaMlOfPackage(String appWidgetProviderPackage, MaMlWidgetInfo info) {
        return appWidgetProviderPackage != null && appWidgetProviderPackage.equals(info.getPackageName());
    }

    /**
     * Apps were removed: their shortcuts (on the screens and in folders) leave the home screen,
     * and the cells they leave fill as the auto-fill setting says.
     */
    public void bindAppsRemoved(ArrayList<AppInfo> apps) {
        ArrayList<ShortcutInfo> removed = new ArrayList<>();
        for (AppInfo app : apps) {
            LauncherRemovedShortcutPredicate ofApp = new LauncherRemovedShortcutPredicate(this, app);
            for (ShortcutInfo shortcut : getAllLoadedShortcut()) {
                if (ofApp.test(shortcut)) {
                    removed.add(shortcut);
                }
            }
        }
        if (!removed.isEmpty()) {
            bindShortcutsRemoved(removed);
            fillEmptyCellsOf(this, removed);
        }
    }

    /** The shortcut is the removed app's: the same package, for the same user. */
    public boolean isShortcutOfApp(AppInfo appInfo, ShortcutInfo shortcutInfo) {
        return appInfo.getPackageName() != null && appInfo.getPackageName().equals(shortcutInfo.getPackageName())
                && appInfo.getUser().equals(shortcutInfo.getUser());
    }

    /**
     * One shortcut against one removed app: when it is that app's (isShortcutOfApp), it leaves the home screen
     * as bindAppsRemoved takes a removed app's shortcuts away, and its cell fills as auto-fill says.
     */
    public void removeShortcutOfApp(AppInfo appInfo, ShortcutInfo shortcutInfo) {
        if (isShortcutOfApp(appInfo, shortcutInfo)) {
            ArrayList<ShortcutInfo> removed = new ArrayList<>();
            removed.add(shortcutInfo);
            bindShortcutsRemoved(removed);
            fillEmptyCellsOf(this, removed);
        }
    }

    /** Adds the shortcut's package name to names (LauncherPackageNamesConsumer, one shortcut at a time). */
    static void addPackageName(ArrayList<String> names, ShortcutInfo shortcutInfo) {
        names.add(shortcutInfo.getPackageName());
    }

    @Override
    public void bindScreenAdded(long screenId, int screenType, int position) {
        rebind();
    }

    @Override
    public void bindScreenRemoved(long screenId) {
        AsyncTaskExecutorHelper.getEventBus().post(new DeleteCellScreenMessage(screenId, DeleteCellScreenMessage.AFTER_DELETE));
        rebind();
    }

    @Override
    public void bindScreenTrim() {
        mWorkspace.removeEmptyScreens();
    }

    @Override
    public void bindAppsUpdated(ArrayList<AppInfo> updatedApps) {
        rebind();
    }

    /** An app's shortcut changed (e.g. its label): the home screen shows the items again. */
    @Override
    public void updateDeepShortcut(ShortcutInfoCompat shortcutInfoCompat) {
        rebind();
    }

    /** An app's shortcut was removed: the home screen shows the items again. */
    @Override
    public void removeDeepShortcut(ShortcutInfo shortcutInfo) {
        rebind();
    }

    public UninstallController getUninstallController() {
        return mUninstallController;
    }

    /** Whether an uninstall or delete dialog shows over the home screen. */
    public boolean isUninstallDialogShowing() {
        return BaseUninstallDialog.isAnyShowing();
    }

    /** Whether several items are being picked (the editing state of multi-selection). */
    public boolean isInMultiSelecting() {
        return MultiSelectMonitor.getInstance().isInMultiSelectMode();
    }

    /**
     * Puts the picked items of the screens and the dock into a new folder, in the place of the
     * first one picked; the picks are cleared and the home screen loads again.
     */
    public void autoFolder() {
        MultiSelectMonitor monitor = MultiSelectMonitor.getInstance();
        ArrayList<ShortcutInfo> picked = new ArrayList<>();
        for (ShortcutInfo info : monitor.getCheckedShortcuts()) {
            if (info.container == -100 || info.container == -101) {
                picked.add(info);
            }
        }
        monitor.clearAllCheckedItems();
        if (picked.size() < 2) {
            return;
        }
        ShortcutInfo first = picked.get(0);
        ContentValues folder = new ContentValues();
        folder.put("title", getString(R.string.auto_folder_title));
        folder.put("container", first.container);
        folder.put("screen", first.screenId);
        folder.put("cellX", first.cellX);
        folder.put("cellY", first.cellY);
        folder.put("spanX", 1);
        folder.put("spanY", 1);
        folder.put("itemType", 2);
        ContentResolver resolver = getContentResolver();
        BackgroundThread.post(() -> {
            Uri uri = resolver.insert(LauncherSettings.Favorites.CONTENT_URI, folder);
            if (uri == null) {
                return;
            }
            long folderId = Long.parseLong(uri.getLastPathSegment());
            for (int i = 0; i < picked.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("container", folderId);
                values.put("screen", -1);
                values.put("cellX", i);
                values.put("cellY", 0);
                resolver.update(ContentUris.withAppendedId(LauncherSettings.Favorites.CONTENT_URI, picked.get(i).id), values, null, null);
            }
            mModel.startLoader();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MultiSelectMonitor.getInstance().release(this);
        unregisterReceiver(mReceiver);
        unregisterObservers();
        mMirrorDesktopHelper.unregister();
        mDesktopWallpaperManager.onDestroy();
        mLauncherCallbacks.onDestroy();
        getAppTransitionManager().unregisterRemoteTransitions();
        if (mAppWidgetHost != null) {
            mAppWidgetHost.stopListening();
        }
        if (mIsFsGestureServiceBound) {
            unbindService(mFsGestureConnection);
            mIsFsGestureServiceBound = false;
        }
        Application app = Application.getLauncherApplication(this);
        if (Application.getLauncher() == this) {
            app.setLauncher(null);
        }
    }
}
