/*
 * Robolectric tests that drive the launcher's recents from outside. They use the overview binder
 * of the touch interaction service as system UI calls it, touch sequences dispatched straight to
 * the launcher's drag layer, settings writes and broadcasts, and shell transitions played on a
 * stub the service was given. Each test instance keeps its own list of shadow app tasks. setUp
 * seeds it with Mail, Maps and Notes (ids 11 to 13) and each add hands the whole list to the
 * shadow activity manager, so assertions address tasks by list index. Waits either idle the main
 * looper or poll with the shared waitFor helper.
 */
package com.miui.home.recents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;

import com.android.systemui.shared.recents.IOverviewProxy;
import com.android.systemui.shared.recents.IOverviewProxy$Stub;
import com.android.systemui.shared.recents.ISystemUiProxy;
import com.android.systemui.shared.recents.model.ThumbnailData;
import com.android.systemui.shared.recents.system.ActivityManagerWrapper;
import com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat;
import com.android.wm.shell.recents.IRecentTasks;
import com.android.wm.shell.recents.IRecentTasksListener;
import com.android.wm.shell.transition.IShellTransitions$Stub;
import com.miui.home.R;
import com.miui.home.TestApps;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.DragLayer;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.recents.messages.HideMemoryAndDockEvent;
import com.miui.home.recents.messages.ShowMemoryAndDockEvent;
import com.miui.home.recents.settings.TaskStackViewLayoutStyleActivity;
import com.miui.home.recents.views.RecentsContainer;
import com.miui.home.recents.views.TaskStackView;
import com.miui.home.recents.views.TaskView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowToast;

/**
 * System UI binds the recents service and its overview calls open and close the running
 * Launcher's recents (J17); recents shows the activity manager's tasks, a swipe removes one,
 * clear all leaves the locked one, and the bottom strip's swipe up opens recents when held and goes
 * home when flung, and while an app is pinned a held swipe ends the pinning instead (J31). The
 * device names this app as its recents provider; its setup is complete and the full-screen gestures
 * are on.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentsTest {
    /**
     * Tasks in the order added: index 0 is Mail (11), 1 is Maps (12), 2 is Notes (13), then any
     * task a test adds; JUnit builds a new instance per test, so the list starts empty each time.
     */
    private final List<ActivityManager.AppTask> mAppTasks = new ArrayList<>();

    /**
     * Writes the private static provider flag by reflection, with a null receiver because the
     * field is static; true makes the device name this app, and tearDown writes null back.
     */
    private static void setRecentsProvider(Boolean provider) throws Exception {
        Field field = DeviceConfig.class.getDeclaredField("sIsSupportRecentsAndFsGesture");
        field.setAccessible(true);
        field.set(null, provider);
    }

    @Before
    public void setUp() throws Exception {
        setRecentsProvider(true);
        Context context = RuntimeEnvironment.getApplication();
        // Setup complete is written to the secure table and the helper is then asked to update, so
        // its value agrees with the setting before any launcher starts; a later test writes 0
        // instead to keep the strip hidden.
        Settings.Secure.putInt(context.getContentResolver(), "user_setup_complete", 1);
        UserSetupCompleteHelper.updateUserSetupComplete();
        // force_fsg_nav_bar at 1 in the global table turns the full-screen gestures on, and the
        // strip's visibility follows it.
        Settings.Global.putInt(context.getContentResolver(), "force_fsg_nav_bar", 1);
        String[][] tasks = {{"11", "com.example.mail", "Mail"}, {"12", "com.example.maps", "Maps"}, {"13", "com.example.notes", "Notes"}};
        for (String[] t : tasks) {
            addTask(Integer.parseInt(t[0]), t[1], t[2]);
        }
        // The platform's lock records outlive a test in this process: each test starts unlocked.
        for (String[] t : tasks) {
            ActivityManagerWrapper.getInstance().setTaskLocked(Integer.parseInt(t[0]), false);
        }
    }

    /** Adds a task to the activity manager's recent tasks. */
    private void addTask(int taskId, String packageName, String title) {
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.taskId = taskId;
        // The base component is the package plus .Main, and the TaskDescription label is the title
        // the card shows.
        info.baseIntent = new Intent().setComponent(new ComponentName(packageName, packageName + ".Main"));
        info.taskDescription = new ActivityManager.TaskDescription(title);
        ActivityManager.AppTask appTask = ShadowAppTask.newInstance();
        ((ShadowAppTask) org.robolectric.shadow.api.Shadow.extract(appTask)).setTaskInfo(info);
        mAppTasks.add(appTask);
        // The whole list goes to the shadow each time, so an added task joins the earlier ones
        // instead of replacing them.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(mAppTasks);
    }

    private static Bitmap thumbnailShown(TaskView card) {
        // Throws a ClassCastException if the thumbnail view's drawable is not a BitmapDrawable;
        // callers compare the returned Bitmap by identity with the one they sent.
        return ((BitmapDrawable) ((ImageView) card.findViewById(R.id.task_thumbnail)).getDrawable()).getBitmap();
    }

    /** Initializes the recents service as system UI does, with the shell's recent tasks; returns the shell's listener. */
    private static IRecentTasksListener[] initialize(IOverviewProxy proxy, Bundle shell) throws Exception {
        // A one-element array lets the anonymous stub hand the listener out, because a local it
        // captures must be effectively final.
        IRecentTasksListener[] shellListener = new IRecentTasksListener[1];
        // The service finds this stub under the key and calls registerRecentTasksListener on it;
        // that call shows its initialization reached the shell's recent tasks.
        shell.putBinder(TouchInteractionService.KEY_EXTRA_SHELL_RECENT_TASKS, new IRecentTasks.Stub() {
            @Override
            public void registerRecentTasksListener(IRecentTasksListener listener) {
                shellListener[0] = listener;
            }
        });
        proxy.onInitialize(shell);
        // Registration may happen after onInitialize returns, so the helper polls, and the test
        // fails if the listener never arrives.
        assertTrue(TestApps.waitFor(() -> shellListener[0] != null));
        return shellListener;
    }

    @After
    public void tearDown() throws Exception {
        // Static fields outlive a test in this process, so the provider flag is set back to null
        // for whatever runs next.
        setRecentsProvider(null);
    }

    private static ShadowAppTask shadowTask(ActivityManager.AppTask task) {
        return (ShadowAppTask) org.robolectric.shadow.api.Shadow.extract(task);
    }

    private static List<String> taskTitles(RecentsContainer container) {
        List<String> titles = new ArrayList<>();
        for (TaskView taskView : container.getRecentsView().getTaskStackView().getTaskViews()) {
            // Titles come in the order getTaskViews lists the cards, so list comparisons check
            // card order as well as content.
            titles.add(((TextView) taskView.findViewById(R.id.task_title)).getText().toString());
        }
        return titles;
    }

    private static void touch(DragLayer dragLayer, long downTime, long time, int action, float x, float y) {
        // The event has meta state 0 and goes straight to the drag layer's dispatchTouchEvent, so
        // the layer routes it as it would a real touch; it is recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        dragLayer.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags the finger from (x, y) by (dx, dy) in steps over the given time, and lifts it. */
    private static void swipe(DragLayer dragLayer, float x, float y, float dx, float dy, long millis) {
        // All events share this down time, and their own timestamps set the pace. For example,
        // 3000 ms over 10 moves is one move every 300 ms, a slow held drag, while 60 ms is 6 ms
        // per move, a fling. A dy of -0.6 times the height moves -0.06 times the height per step.
        long down = SystemClock.uptimeMillis();
        touch(dragLayer, down, down, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            touch(dragLayer, down, down + millis * i / 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10);
        }
        touch(dragLayer, down, down + millis, MotionEvent.ACTION_UP, x + dx, y + dy);
        // After the lift the main looper runs for 100 ms, so work the gesture posted is done
        // before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The strip's swipe up, held before release, which opens recents. */
    private static void swipeUpAndHold(DragLayer dragLayer) {
        // Starts 4 px above the bottom edge, on the strip, and travels 60% of the height upwards
        // over 3000 ms.
        swipe(dragLayer, dragLayer.getWidth() / 2f, dragLayer.getHeight() - 4, 0, -dragLayer.getHeight() * 0.6f, 3000);
    }

    /** The recents settings screen (layout style, memory info), opened by its action. */
    private static PreferenceFragmentCompat openRecentsSettings() {
        // setup() takes the activity through create, start and resume, so its preference fragment
        // exists; the fragment is the one placed in android.R.id.content.
        FragmentActivity activity = Robolectric.buildActivity(TaskStackViewLayoutStyleActivity.class,
                new Intent("com.miui.home.recents.task_stack_view_layout_style")).setup().get();
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Picks the row (horizontal) layout on the recents settings screen. */
    private static void pickRowStyle() {
        // The row style is a view inside the preference list and is clicked directly; recents
        // opened after this uses it.
        openRecentsSettings().getListView().findViewById(R.id.task_stack_view_layout_style_horizontal).performClick();
    }

    @Test
    public void systemUiBindsTheServiceAndItsOverviewCallsReachTheLauncherRecents() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The QUICKSTEP_SERVICE action, limited to this package, must resolve to the touch
        // interaction service, which is the binding system UI makes.
        Intent bind = new Intent("android.intent.action.QUICKSTEP_SERVICE").setPackage(context.getPackageName());
        assertEquals(TouchInteractionService.class.getName(),
                context.getPackageManager().resolveService(bind, 0).serviceInfo.name);
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            IBinder binder = Robolectric.setupService(TouchInteractionService.class).onBind(bind);
            // The greedy pattern removes everything up to the last dot, so
            // a.b.TouchInteractionService$OverviewProxyBinder becomes
            // TouchInteractionService$OverviewProxyBinder and only the nested class name is
            // compared.
            assertEquals("TouchInteractionService$OverviewProxyBinder", binder.getClass().getName().replaceAll(".*\\.", ""));
            IOverviewProxy proxy = IOverviewProxy$Stub.asInterface(binder);

            Bundle shell = new Bundle();
            // Plain binders under the one-handed and split-screen keys make initialization run
            // with those extras present as well.
            shell.putBinder("extra_shell_one_handed", new Binder());
            shell.putBinder("extra_shell_sosc_split_screen", new Binder());
            // An empty subclass of the stub: the launcher registers its wallpaper-open runner on
            // it, and the test calls playTransition on the same object the way the shell would.
            IShellTransitions$Stub transitions = new IShellTransitions$Stub() {
            };
            shell.putBinder("extra_shell_shell_transitions", transitions);
            IRecentTasksListener[] shellListener = initialize(proxy, shell);

            // The system's snapshot of a task reaches the model when the shell's recent tasks change,
            // and shows on the task's card.
            Bitmap snapshot = Bitmap.createBitmap(4, 8, Bitmap.Config.ARGB_8888);
            // The snapshot for task 12 is sent before the reload and the load plan is cleared, so
            // the plan that appears after the shell's change is a fresh one that carries it.
            ActivityManagerWrapper.getInstance().notifyTaskSnapshotChanged(12, new ThumbnailData(snapshot));
            RecentsModel model = RecentsModel.getInstance(context);
            model.clearRecentsTaskLoadPlan();
            shellListener[0].onRecentTasksChanged();
            assertTrue(TestApps.waitFor(() -> model.getTaskLoadPlan() != null && model.getTaskLoadPlan().hasTasks()));
            // assertSame checks that the very Bitmap object was kept, not an equal one.
            assertSame(snapshot, model.getTaskLoadPlan().getTaskStack().findTaskWithId(12).thumbnail);

            RecentsContainer container = c.get().getRecentsContainer();
            // The toggle shows recents without any wait: isShowing holds as soon as the call
            // returns.
            proxy.onOverviewToggle();
            assertTrue(container.isShowing());
            assertEquals(List.of("Mail", "Maps", "Notes"), taskTitles(container));
            // Maps is the second card, index 1, and shows the snapshot given to its task 12.
            TaskView maps = container.getRecentsView().getTaskStackView().getTaskViews().get(1);
            assertSame(snapshot, thumbnailShown(maps));

            // The launcher registered its wallpaper-open transition: when system UI plays one, an app's
            // window closing into its card in recents, the overview is put back at full size, and on
            // the home screen the launcher's content; then the windows go back.
            RemoteAnimationTargetCompat[] closing = {new RemoteAnimationTargetCompat(12, RemoteAnimationTargetCompat.MODE_CLOSING, "com.example.maps")};
            RemoteAnimationTargetCompat[] none = {};
            boolean[] finished = new boolean[2];
            // Alpha is lowered to 0.5 first, so a return to 1 proves the transition restored it.
            container.setAlpha(0.5f);
            // playTransition returns true here; once the launcher is destroyed, the registration
            // test sees false.
            assertTrue(transitions.playTransition(0, closing, none, none, () -> finished[0] = true));
            assertTrue(TestApps.waitFor(() -> finished[0] && container.getAlpha() == 1f));
            // With recents closed, the same transition restores the drag layer instead of the
            // container.
            proxy.onOverviewToggle();
            assertFalse(container.isShowing());
            c.get().getDragLayer().setAlpha(0.5f);
            transitions.playTransition(0, closing, none, none, () -> finished[1] = true);
            assertTrue(TestApps.waitFor(() -> finished[1] && c.get().getDragLayer().getAlpha() == 1f));

            // Recents was closed above, and onOverviewShown opens it. The hidden calls with (true,
            // true) and (false, false) leave it open; only (true, false) closes it, bringing Mail
            // (mAppTasks index 0, the first card) to the front.
            proxy.onOverviewShown(true);
            proxy.onOverviewHidden(true, true);
            proxy.onOverviewHidden(false, false);
            assertTrue(container.isShowing());
            proxy.onOverviewHidden(true, false);
            assertFalse(container.isShowing());
            assertTrue(shadowTask(mAppTasks.get(0)).hasMovedToFront());
        }
    }

    @Test
    public void recentsShowsTheTasksAndSwipeAndClearAllRemoveAllButTheLockedOne() {
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            DragLayer dragLayer = launcher.getDragLayer();
            RecentsContainer container = launcher.getRecentsContainer();
            // Geometry shared by the strip swipes: start 4 px above the bottom at the centre and
            // travel 60% of the height upwards.
            float bottom = dragLayer.getHeight() - 4;
            float middle = dragLayer.getWidth() / 2f;
            float up = -dragLayer.getHeight() * 0.6f;

            // A swipe up that slows and is held before release opens recents.
            swipe(dragLayer, middle, bottom, 0, up, 3000);
            assertTrue(container.isShowing());
            List<TaskView> cards = container.getRecentsView().getTaskStackView().getTaskViews();
            assertEquals(List.of("Mail", "Maps", "Notes"), taskTitles(container));
            // No snapshot is sent in this test, and the first card's thumbnail view has a
            // background; another test sees that background cleared once a snapshot arrives.
            assertNotNull(cards.get(0).findViewById(R.id.task_thumbnail).getBackground());

            // A long press on Notes, the third card, locks it; the lock tag appears
            // asynchronously, hence the wait.
            cards.get(2).performLongClick();
            assertTrue(TestApps.waitFor(() -> cards.get(2).findViewById(R.id.task_lock_tag).getVisibility() == View.VISIBLE));

            // Card 0 is dragged right by its own width in 300 ms, starting from its centre in
            // drag-layer coordinates; its task is finished and removed, and Mail leaves the list.
            Rect r = new Rect();
            dragLayer.getDescendantRectRelativeToSelf(cards.get(0), r);
            swipe(dragLayer, r.centerX(), r.centerY(), r.width(), 0, 300);
            assertTrue(shadowTask(mAppTasks.get(0)).isFinishedAndRemoved());
            assertEquals(List.of("Maps", "Notes"), taskTitles(container));

            // With screen pinning on, a card's pin button brings its task to the front.
            Settings.System.putInt(launcher.getContentResolver(), "lock_to_app_enabled", 1);
            assertTrue(TestApps.waitFor(ScreenPinnedHelper.INSTANCE::isPinEnabled));
            container.getRecentsView().loadTasks();
            // After Mail's removal, Notes is the second card (index 1), while its task stays at
            // mAppTasks index 2.
            TaskView notes = container.getRecentsView().getTaskStackView().getTaskViews().get(1);
            assertTrue(notes.findViewById(R.id.task_pin_view).isEnabled());
            notes.findViewById(R.id.task_pin_view).performClick();
            assertTrue(shadowTask(mAppTasks.get(2)).hasMovedToFront());
            assertFalse(container.isShowing());
            // Pinning closed recents, so it is shown again for the clear-all step.
            container.show();

            // Clear all: the card not locked slides out (the layout style's animation), and its task goes when it ends.
            shadowOf(Looper.getMainLooper()).idle();
            container.findViewById(R.id.clear_all_button).performClick();
            // 100 ms in, Maps (the only unlocked card, now first) has moved left but its task
            // still exists; removal waits for the slide to end, and the locked Notes stays.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue(container.getRecentsView().getTaskStackView().getTaskViews().get(0).getTranslationX() < 0);
            assertFalse(shadowTask(mAppTasks.get(1)).isFinishedAndRemoved());
            assertTrue(TestApps.waitFor(() -> shadowTask(mAppTasks.get(1)).isFinishedAndRemoved()));
            assertFalse(shadowTask(mAppTasks.get(2)).isFinishedAndRemoved());
            assertEquals(List.of("Notes"), taskTitles(container));

            // A quick swipe up goes home: recents closes.
            swipe(dragLayer, middle, bottom, 0, up, 60);
            assertFalse(container.isShowing());
        }
    }

    @Test
    public void aCornerSwipeCallsUpTheAssistantUnlessSystemUiTurnsItOff() {
        Context context = RuntimeEnvironment.getApplication();
        // An assistant activity is registered for ACTION_ASSIST in that package, so an assist
        // request for the package resolves to it.
        android.content.pm.ResolveInfo assistant = new android.content.pm.ResolveInfo();
        assistant.activityInfo = new android.content.pm.ActivityInfo();
        assistant.activityInfo.packageName = "com.google.android.googlequicksearchbox";
        assistant.activityInfo.name = "com.google.android.googlequicksearchbox.Assist";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_ASSIST).setPackage("com.google.android.googlequicksearchbox"), assistant);
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            IOverviewProxy proxy = IOverviewProxy$Stub.asInterface(
                    Robolectric.setupService(TouchInteractionService.class).onBind(new Intent()));
            // An empty bundle is enough for system UI's proxy to be set, and the wait confirms the
            // wrapper holds it before any swipe.
            proxy.onInitialize(new Bundle());
            assertTrue(TestApps.waitFor(() -> SystemUiProxyWrapper.INSTANCE.getNoCreate() != null));
            DragLayer dragLayer = c.get().getDragLayer();
            float bottom = dragLayer.getHeight() - 4;
            // Earlier launches are dropped, so the next started activity can only come from the
            // swipe.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            // From x = 2 on the bottom edge, 120 px right and 120 px up in 200 ms: a diagonal
            // swipe out of the bottom-left corner.
            swipe(dragLayer, 2, bottom, 120, -120, 200);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_ASSIST, started.getAction());
            // The assistant intent carries invocation_type 1; 0 is only the default returned if
            // the extra were absent.
            assertEquals(1, started.getIntExtra("invocation_type", 0));

            // With state 0x400 set and applied on the looper, the same corner swipe starts
            // nothing; the state is cleared before the check, which reads only what that swipe
            // started.
            proxy.onSystemUiStateChanged(0x400);
            shadowOf(Looper.getMainLooper()).idle();
            swipe(dragLayer, 2, bottom, 120, -120, 200);
            proxy.onSystemUiStateChanged(0);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    @Test
    public void whileAnAppIsPinnedTheStripsHeldSwipeEndsThePinningInsteadOfOpeningRecents() throws Exception {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            // The service is initialized with an empty bundle so the proxy wrapper exists; its
            // private mSystemUiProxy is then swapped by reflection for an object that records
            // stopScreenPinning.
            IOverviewProxy$Stub.asInterface(Robolectric.setupService(TouchInteractionService.class).onBind(new Intent()))
                    .onInitialize(new Bundle());
            assertTrue(TestApps.waitFor(() -> SystemUiProxyWrapper.INSTANCE.getNoCreate() != null));
            Field field = SystemUiProxyWrapper.class.getDeclaredField("mSystemUiProxy");
            field.setAccessible(true);
            Object systemUi = field.get(SystemUiProxyWrapper.INSTANCE.getNoCreate());
            boolean[] stopped = new boolean[1];
            field.set(SystemUiProxyWrapper.INSTANCE.getNoCreate(), new ISystemUiProxy() {
                @Override
                public void onStatusBarMotionEvent(MotionEvent event) {
                }

                @Override
                public void stopScreenPinning() {
                    stopped[0] = true;
                }
            });
            // The wrapper is a process-wide instance, so its original proxy and the lock task mode
            // are restored even when an assertion fails.
            try {
                shadowOf(am).setLockTaskModeState(ActivityManager.LOCK_TASK_MODE_PINNED);
                DragLayer dragLayer = c.get().getDragLayer();
                // The held swipe that opens recents in the other tests calls stopScreenPinning
                // here and leaves recents closed.
                swipe(dragLayer, dragLayer.getWidth() / 2f, dragLayer.getHeight() - 4, 0, -dragLayer.getHeight() * 0.6f, 3000);
                assertTrue(stopped[0]);
                assertFalse(c.get().getRecentsContainer().isShowing());
            } finally {
                field.set(SystemUiProxyWrapper.INSTANCE.getNoCreate(), systemUi);
                shadowOf(am).setLockTaskModeState(ActivityManager.LOCK_TASK_MODE_NONE);
            }
        }
    }

    /** A broadcast whose sender the platform recorded (its Intent.getSender()). */
    public static class SentIntent extends Intent {
        private final String mSender;

        SentIntent(String action, String sender) {
            super(action);
            mSender = sender;
        }

        public String getSender() {
            return mSender;
        }
    }

    @Test
    public void systemUisClearCommandRemovesTheTasksButTheProtectedOnesAndStrangersAreIgnored() {
        Context context = RuntimeEnvironment.getApplication();
        // A clear from a stranger's sender comes first and has no protected list; if it acted,
        // Maps would be gone too, so Maps surviving below also shows it was ignored.
        context.sendBroadcast(new SentIntent("com.android.systemui.taskmanager.Clear", "com.example.stranger"));
        shadowOf(Looper.getMainLooper()).idle();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 3L << 30 bytes is 3 GiB (3221225472 bytes), which the toast shows as 3072 MB.
        memory.availMem = 3L << 30;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // System UI's clear protects Maps by package name and asks for a toast.
        context.sendBroadcast(new SentIntent("com.android.systemui.taskmanager.Clear", "com.android.systemui")
                .putStringArrayListExtra("protected_pkgnames", new ArrayList<>(List.of("com.example.maps")))
                .putExtra("show_toast", true));
        shadowOf(Looper.getMainLooper()).idle();
        // The test waits for Notes, then checks Mail: both are removed, while Maps, being
        // protected, is not.
        assertTrue(TestApps.waitFor(() -> shadowTask(mAppTasks.get(2)).isFinishedAndRemoved()));
        assertTrue(shadowTask(mAppTasks.get(0)).isFinishedAndRemoved());
        assertFalse(shadowTask(mAppTasks.get(1)).isFinishedAndRemoved());
        // Free memory reads 3072 MB from the shadow; the shadow's figure does not change during
        // the clear, and the toast reports 0 MB freed.
        assertTrue(TestApps.waitFor(() -> "Freed 0 MB, 3072 MB free".equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * While recents shows the launcher is in OVERVIEW, and the open screen follows the system: the
     * shell's changed tasks reload it, a new snapshot shows on its card, and system UI's clear
     * removes the cards but the locked one.
     */
    @Test
    public void openRecentsFollowsTheShellsChangesNewSnapshotsAndSystemUisClear() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            IOverviewProxy proxy = IOverviewProxy$Stub.asInterface(Robolectric.setupService(TouchInteractionService.class).onBind(new Intent()));
            IRecentTasksListener[] shellListener = initialize(proxy, new Bundle());
            RecentsContainer container = launcher.getRecentsContainer();
            // The toggle puts the launcher itself into the OVERVIEW state, not only the container
            // on screen.
            proxy.onOverviewToggle();
            assertTrue(launcher.isInState(LauncherState.OVERVIEW));

            // Music, id 14, joins the shadow's tasks, and the shell's change notice makes the open
            // screen reload to show it.
            addTask(14, "com.example.music", "Music");
            shellListener[0].onRecentTasksChanged();
            assertTrue(TestApps.waitFor(() -> taskTitles(container).contains("Music")));

            Bitmap snapshot = Bitmap.createBitmap(4, 8, Bitmap.Config.ARGB_8888);
            ActivityManagerWrapper.getInstance().notifyTaskSnapshotChanged(13, new ThumbnailData(snapshot));
            // The Notes card is found by its title, so the lookup does not depend on where Music
            // was placed.
            TaskView notes = container.getRecentsView().getTaskStackView().getTaskViews().get(taskTitles(container).indexOf("Notes"));
            // Once the snapshot for task 13 arrives, the card's background is cleared and its
            // image is that same Bitmap.
            assertTrue(TestApps.waitFor(() -> notes.findViewById(R.id.task_thumbnail).getBackground() == null));
            assertSame(snapshot, thumbnailShown(notes));

            notes.performLongClick();
            assertTrue(TestApps.waitFor(() -> notes.findViewById(R.id.task_lock_tag).getVisibility() == View.VISIBLE));
            // A clear from system UI with no protected packages removes every card except the
            // locked Notes, and recents stays open.
            context.sendBroadcast(new SentIntent("com.android.systemui.taskmanager.Clear", "com.android.systemui"));
            assertTrue(TestApps.waitFor(() -> taskTitles(container).equals(List.of("Notes"))));
            assertTrue(container.isShowing());

            // Toggling again returns the launcher to NORMAL.
            proxy.onOverviewToggle();
            assertTrue(launcher.isInState(LauncherState.NORMAL));
        }
    }

    /** The bottom strip shows only while the full-screen gestures are on, from the start and on each change. */
    @Test
    public void theStripFollowsTheFullScreenGestureSetting() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The gestures are off before the launcher starts, so the first check covers the state at
        // start.
        Settings.Global.putInt(resolver, "force_fsg_nav_bar", 0);
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            DragLayer dragLayer = c.get().getDragLayer();
            View strip = dragLayer.findViewById(R.id.nav_stub_view);
            RecentsContainer container = c.get().getRecentsContainer();
            float up = -dragLayer.getHeight() * 0.6f;
            // Idling lets the settings observers run before visibility is read; each change below
            // idles for the same reason.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, strip.getVisibility());

            Settings.Global.putInt(resolver, "force_fsg_nav_bar", 1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, strip.getVisibility());
            swipe(dragLayer, dragLayer.getWidth() / 2f, dragLayer.getHeight() - 4, 0, up, 3000);
            assertTrue(container.isShowing());
            // Recents is closed before the setting changes, so the last swipe's result is its own.
            container.hide();

            Settings.Global.putInt(resolver, "force_fsg_nav_bar", 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, strip.getVisibility());
            // With the strip gone, the same held swipe no longer opens recents.
            swipe(dragLayer, dragLayer.getWidth() / 2f, dragLayer.getHeight() - 4, 0, up, 3000);
            assertFalse(container.isShowing());
        }
    }

    @Test
    public void screenPinningIsRefusedForBlacklistedTopsAndSplitPairs() {
        com.android.systemui.shared.recents.model.Task task = new com.android.systemui.shared.recents.model.Task();
        // An in-call activity on top makes the task unpinnable and an ordinary app's activity is
        // allowed, but once isGrouped is true the task is refused whatever its top.
        task.topComponent = new ComponentName("com.android.incallui", "com.android.incallui.InCallActivity");
        assertFalse(ScreenPinnedHelper.INSTANCE.canTaskPin(task));
        task.topComponent = new ComponentName("com.example.mail", "com.example.mail.Main");
        assertTrue(ScreenPinnedHelper.INSTANCE.canTaskPin(task));
        task.isGrouped = true;
        assertFalse(ScreenPinnedHelper.INSTANCE.canTaskPin(task));
    }

    /** J19: elderly mode turns the full-screen gestures off and keeps the earlier state; leaving it restores them. */
    @Test
    public void elderlyModeTurnsTheGesturesOffAndLeavingItRestoresThem() {
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        Settings.Global.putInt(resolver, "force_fsg_nav_bar", 1);
        // The service is bound with the quickstep action and handed a state before elderly mode
        // changes; each idle then runs the observers of the setting just written.
        IOverviewProxy proxy = IOverviewProxy$Stub.asInterface(Robolectric.setupService(TouchInteractionService.class)
                .onBind(new Intent("android.intent.action.QUICKSTEP_SERVICE")));
        proxy.onSystemUiStateChanged(0);
        shadowOf(Looper.getMainLooper()).idle();
        Settings.System.putInt(resolver, "elderly_mode", 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Entering elderly mode writes 0 to force_fsg_nav_bar and keeps true in the preference as
        // the earlier state; -1 is only the default returned if the key were absent.
        assertEquals(0, Settings.Global.getInt(resolver, "force_fsg_nav_bar", -1));
        assertTrue(com.miui.home.launcher.common.PreferenceUtils.getBoolean(context, "is_fs_gesture_mode_before_elder_mode", false));
        Settings.System.putInt(resolver, "elderly_mode", 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Leaving elderly mode writes the earlier 1 back.
        assertEquals(1, Settings.Global.getInt(resolver, "force_fsg_nav_bar", -1));
    }

    /** The home button and back close recents to the home screen, as the recents key does. */
    @Test
    public void homeAndBackCloseRecentsToTheHomeScreen() {
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            swipeUpAndHold(launcher.getDragLayer());
            assertTrue(launcher.isInState(LauncherState.OVERVIEW));
            // A HOME intent delivered to the running launcher, as the home button sends it, ends
            // OVERVIEW and hides recents.
            c.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
            assertTrue(launcher.isInState(LauncherState.NORMAL));
            assertFalse(launcher.getRecentsContainer().isShowing());

            swipeUpAndHold(launcher.getDragLayer());
            assertTrue(launcher.isInState(LauncherState.OVERVIEW));
            // Back does the same and leaves the launcher running rather than finishing.
            launcher.onBackPressed();
            assertTrue(launcher.isInState(LauncherState.NORMAL));
            assertFalse(launcher.getRecentsContainer().isShowing());
            assertFalse(launcher.isFinishing());
        }
    }

    /**
     * On a new device the gestures wait for setup: once it completes, the strip shows and its held swipe opens recents,
     * also when the helper's observer is told after the strip's, as may be on a device.
     */
    @Test
    public void theStripShowsOnceSetupCompletes() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Setup is marked incomplete and the helper updated before the launcher starts, so the
        // strip starts hidden.
        Settings.Secure.putInt(resolver, "user_setup_complete", 0);
        UserSetupCompleteHelper.updateUserSetupComplete();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            View strip = c.get().findViewById(R.id.nav_stub_view);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, strip.getVisibility());

            Uri uri = Settings.Secure.getUriFor("user_setup_complete");
            // The helper's observer is the one whose enclosing class is UserSetupCompleteHelper;
            // removing it and registering it again puts it after the strip's observer for this
            // uri.
            for (ContentObserver observer : shadowOf(resolver).getContentObservers(uri)) {
                if (observer.getClass().getEnclosingClass() == UserSetupCompleteHelper.class) {
                    resolver.unregisterContentObserver(observer);
                    resolver.registerContentObserver(uri, false, observer);
                }
            }
            // Completing setup must show the strip even in that order, and the held swipe then
            // opens recents.
            Settings.Secure.putInt(resolver, "user_setup_complete", 1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, strip.getVisibility());
            swipeUpAndHold(c.get().getDragLayer());
            assertTrue(c.get().getRecentsContainer().isShowing());
        }
    }

    /**
     * With system UI first, the launcher made later registers its wallpaper-open runner, a new launcher takes the old
     * one's place, and a destroyed one's is gone; an app opening (no window closing) leaves the home screen as it is.
     */
    @Test
    public void eachLauncherRegistersItsTransitionRunnerWhileItLivesAndAnOpeningLeavesTheHomeScreen() throws Exception {
        // Shell transitions reach the service before any launcher exists, so the launcher created
        // next must register its runner on its own.
        IShellTransitions$Stub transitions = initializeWithShellTransitions();
        RemoteAnimationTargetCompat[] closing = {new RemoteAnimationTargetCompat(12, RemoteAnimationTargetCompat.MODE_CLOSING, "com.example.maps")};
        RemoteAnimationTargetCompat[] opening = {new RemoteAnimationTargetCompat(12, RemoteAnimationTargetCompat.MODE_OPENING, "com.example.maps")};
        RemoteAnimationTargetCompat[] none = {};
        boolean[] finished = new boolean[2];
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            DragLayer oldLayer = c.get().getDragLayer();
            // recreate builds a new launcher in place of the old one; the old drag layer is kept
            // to show the transition no longer touches it.
            c.recreate();
            DragLayer newLayer = c.get().getDragLayer();
            oldLayer.setAlpha(0.5f);
            newLayer.setAlpha(0.5f);
            // A closing window restores the new layer to 1 and leaves the old one at 0.5.
            assertTrue(transitions.playTransition(0, closing, none, none, () -> finished[0] = true));
            assertTrue(TestApps.waitFor(() -> finished[0] && newLayer.getAlpha() == 1f));
            assertEquals(0.5f, oldLayer.getAlpha(), 0f);

            newLayer.setAlpha(0.5f);
            // With only an opening window, the transition finishes but the new layer keeps 0.5.
            assertTrue(transitions.playTransition(0, opening, none, none, () -> finished[1] = true));
            assertTrue(TestApps.waitFor(() -> finished[1]));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0.5f, newLayer.getAlpha(), 0f);
        }
        // Leaving the try block closes the controller and with it the launcher; with no launcher,
        // playTransition returns false.
        assertFalse(transitions.playTransition(0, closing, none, none, () -> { }));
    }

    /** The layout picked in the recents settings while the launcher runs is the one recents shows next. */
    @Test
    public void recentsShowsTheLayoutStylePickedWhileTheLauncherRuns() {
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            RecentsContainer container = c.get().getRecentsContainer();
            swipeUpAndHold(c.get().getDragLayer());
            List<TaskView> columns = container.getRecentsView().getTaskStackView().getTaskViews();
            // In the default style the third card's top lies below the first card's bottom.
            assertTrue(TestApps.waitFor(() -> columns.get(2).getTop() > columns.get(0).getBottom()));
            container.hide();

            PreferenceFragmentCompat settings = openRecentsSettings();
            // The row style is picked while the launcher runs, and the next opening lays the cards
            // in one row: each further right, all at the first card's top.
            settings.getListView().findViewById(R.id.task_stack_view_layout_style_horizontal).performClick();
            swipeUpAndHold(c.get().getDragLayer());
            List<TaskView> row = container.getRecentsView().getTaskStackView().getTaskViews();
            assertTrue(TestApps.waitFor(() -> row.get(2).getLeft() > row.get(1).getRight()));
            assertEquals(row.get(0).getTop(), row.get(2).getTop());
        }
    }

    /**
     * With "show memory info" on, recents shows the free and total memory in MB; a card's menu opening hides it and
     * its closing shows it again. Off, recents shows none.
     */
    @Test
    public void withShowMemoryInfoOnRecentsShowsTheFreeAndTotalMemory() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Free 3L << 30 and total 8L << 30 bytes (3 GiB and 8 GiB) give the 3072 MB and 8192 MB in
        // the text.
        memory.availMem = 3L << 30;
        memory.totalMem = 8L << 30;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            RecentsContainer container = c.get().getRecentsContainer();
            TextView info = container.findViewById(R.id.recents_memory_info);
            swipeUpAndHold(c.get().getDragLayer());
            // The setting starts off, so the memory line is hidden.
            assertEquals(View.GONE, info.getVisibility());
            container.hide();

            // Clicking the preference turns memory info on for the next opening.
            openRecentsSettings().findPreference("show_mem_info_pref").performClick();
            swipeUpAndHold(c.get().getDragLayer());
            assertEquals(View.VISIBLE, info.getVisibility());
            assertEquals("3072 MB free | 8192 MB total", info.getText().toString());
            // Each check follows its post with no idle, so the hide and show events take effect
            // during post itself.
            AsyncTaskExecutorHelper.getEventBus().post(new HideMemoryAndDockEvent());
            assertEquals(View.GONE, info.getVisibility());
            AsyncTaskExecutorHelper.getEventBus().post(new ShowMemoryAndDockEvent(true));
            assertEquals(View.VISIBLE, info.getVisibility());
        }
    }

    /**
     * Six tasks: a drag along the style's direction scrolls the cards until the last one is in view. In the grid the
     * memory line moves with them and a pull down past the first row closes recents; in the row the cards follow a pull
     * past the first card and go back, and recents stays; sideways drags over the cards remove none, the last card
     * swiped up goes and the one before it comes to the end, and recents opens again at the first card.
     */
    @Test
    public void dragsScrollTheCardsAlongTheStylesDirectionUpToTheLastOne() {
        // Three more tasks make six, enough that the grid's fifth card starts below the stack's
        // bottom.
        addTask(14, "com.example.music", "Music");
        addTask(15, "com.example.birds", "Bird Song");
        addTask(16, "com.example.tides", "Tide Tables");
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            DragLayer dragLayer = c.get().getDragLayer();
            RecentsContainer container = c.get().getRecentsContainer();
            TaskStackView stack = container.getRecentsView().getTaskStackView();
            openRecentsSettings().findPreference("show_mem_info_pref").performClick();
            swipeUpAndHold(dragLayer);
            List<TaskView> grid = stack.getTaskViews();
            assertTrue(grid.get(4).getTop() > stack.getHeight());
            // An upward drag of 200 px from (160, 300) scrolls the grid, and the memory line moves
            // up with the cards.
            swipe(dragLayer, 160, 300, 0, -200, 300);
            assertTrue(grid.get(4).getTop() < stack.getHeight());
            assertTrue(container.findViewById(R.id.recents_memory_info).getTranslationY() < 0);
            // A second drag stops at the end: the sixth card's bottom meets the stack's bottom
            // rather than passing it.
            swipe(dragLayer, 160, 300, 0, -200, 300);
            assertEquals(stack.getHeight(), grid.get(5).getBottom());
            // Starting near the top, 440 px down pulls past the first row and closes recents.
            swipe(dragLayer, 160, 20, 0, 440, 300);
            assertFalse(container.isShowing());

            pickRowStyle();
            swipeUpAndHold(dragLayer);
            List<TaskView> row = stack.getTaskViews();
            int first = row.get(0).getLeft();
            float y = row.get(0).getTop() + 50;
            // Manual touches let the position be read mid-drag: 200 px right moves the first card
            // about 200 px (within 20), and release brings it back to 0 with recents still open.
            long down = SystemClock.uptimeMillis();
            touch(dragLayer, down, down, MotionEvent.ACTION_DOWN, 10, y);
            touch(dragLayer, down, down + 100, MotionEvent.ACTION_MOVE, 210, y);
            assertEquals(200f, row.get(0).getTranslationX(), 20f);
            touch(dragLayer, down, down + 200, MotionEvent.ACTION_UP, 210, y);
            assertEquals(0f, row.get(0).getTranslationX(), 0f);
            assertTrue(container.isShowing());
            // Four left drags of 290 px, 1160 px in all, scroll to the end, where the sixth card's
            // right edge meets the stack's.
            for (int i = 0; i < 4; i++) {
                swipe(dragLayer, 300, y, -290, 0, 300);
            }
            assertEquals(stack.getWidth(), row.get(5).getRight());
            Rect r = new Rect();
            dragLayer.getDescendantRectRelativeToSelf(row.get(5), r);
            // Swiping the last card up by its height removes Tide Tables, and Bird Song then ends
            // the row at the stack's right edge.
            swipe(dragLayer, r.centerX(), r.centerY(), 0, -r.height(), 300);
            assertEquals(List.of("Mail", "Maps", "Notes", "Music", "Bird Song"), taskTitles(container));
            assertEquals(stack.getWidth(), row.get(4).getRight());
            container.hide();
            // Reopening starts again at the first card's original left, not at the scrolled
            // position.
            swipeUpAndHold(dragLayer);
            assertEquals(first, stack.getTaskViews().get(0).getLeft());
        }
    }

    /** System UI binds the recents service and initializes it with the shell's transitions, which it returns. */
    private static IShellTransitions$Stub initializeWithShellTransitions() throws Exception {
        IOverviewProxy proxy = IOverviewProxy$Stub.asInterface(Robolectric.setupService(TouchInteractionService.class).onBind(new Intent()));
        Bundle shell = new Bundle();
        IShellTransitions$Stub transitions = new IShellTransitions$Stub() {
        };
        shell.putBinder("extra_shell_shell_transitions", transitions);
        // The returned listener is not needed here; initialize is called for its wait, which
        // ensures the service registered with the shell's recent tasks.
        initialize(proxy, shell);
        return transitions;
    }

    /** An app-to-app switch (apps' windows open and close, no home window) leaves the home screen as it is; a close to home plays. */
    @Test
    public void anAppToAppSwitchLeavesTheHomeScreenAndACloseToHomePlays() throws Exception {
        IShellTransitions$Stub transitions = initializeWithShellTransitions();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            DragLayer layer = c.get().getDragLayer();
            RemoteAnimationTargetCompat closing = new RemoteAnimationTargetCompat(12, RemoteAnimationTargetCompat.MODE_CLOSING, "com.example.maps");
            RemoteAnimationTargetCompat[] none = {};
            boolean[] finished = new boolean[2];
            layer.setAlpha(0.5f);
            // Maps closing while Notes opens, with no home window, finishes the transition but
            // leaves the layer at 0.5.
            assertTrue(transitions.playTransition(0, new RemoteAnimationTargetCompat[] {closing,
                    new RemoteAnimationTargetCompat(13, RemoteAnimationTargetCompat.MODE_OPENING, "com.example.notes")}, none, none, () -> finished[0] = true));
            assertTrue(TestApps.waitFor(() -> finished[0]));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0.5f, layer.getAlpha(), 0f);
            // The opening target here carries the launcher's own package, so this is a close to
            // home and the layer returns to 1.
            transitions.playTransition(0, new RemoteAnimationTargetCompat[] {closing,
                    new RemoteAnimationTargetCompat(1, RemoteAnimationTargetCompat.MODE_OPENING, c.get().getPackageName())}, none, none, () -> finished[1] = true);
            assertTrue(TestApps.waitFor(() -> finished[1] && layer.getAlpha() == 1f));
        }
    }
}
