/*
 * Tests the recents key's fallback path with Robolectric. The package manager is given a second
 * home activity with a HOME filter at priority 100, and the activity manager is given one recent
 * task. The overview toggle then arrives through the binder the touch interaction service returns,
 * the way system UI sends it. The started intent is built into a RecentsActivity step by step, so
 * the test can check its tracker registration, its fade from alpha 0 to 1, its first card, and
 * that a second toggle brings the task forward.
 */
package com.miui.home.recents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import com.android.systemui.shared.recents.IOverviewProxy;
import com.android.systemui.shared.recents.IOverviewProxy$Stub;
import com.miui.home.R;
import com.miui.home.recents.views.RecentsView;

import java.lang.reflect.Field;
import java.time.Duration;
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

/**
 * While another app is the default home, system UI's recents key opens this app's own
 * RecentsActivity (J17, J19): the overview command starts it, it shows the recent tasks and fades
 * in, and a second press soon after goes back to the newest task.
 */
@RunWith(RobolectricTestRunner.class)
public class FallbackRecentsTest {
    /** The device names this app as its recents provider (true), or asks again (null). */
    private static void setRecentsProvider(Boolean provider) throws Exception {
        // The flag is a private static Boolean, so reflection opens it and set takes a null
        // receiver; being boxed, it can hold null as well as true.
        Field field = com.miui.home.launcher.DeviceConfig.class.getDeclaredField("sIsSupportRecentsAndFsGesture");
        field.setAccessible(true);
        field.set(null, provider);
    }

    private static void resetSingletons() throws Exception {
        // Both singletons are cleared before and after each test, so no test reuses an instance an
        // earlier test built; OverviewCommandHelper keeps its instance in sInstance and
        // OverviewComponentObserver in INSTANCE, hence the name chosen per class.
        for (Class<?> type : new Class<?>[]{OverviewComponentObserver.class, OverviewCommandHelper.class}) {
            Field field = type.getDeclaredField(type == OverviewCommandHelper.class ? "sInstance" : "INSTANCE");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        setRecentsProvider(true);
        resetSingletons();
    }

    @After
    public void tearDown() throws Exception {
        setRecentsProvider(null);
        resetSingletons();
    }

    @Test
    public void withAnotherHomeTheRecentsKeyOpensTheRecentsActivity() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // One recent task, id 21, whose task description supplies the title the card must show;
        // the shadow activity manager hands it out as its only app task.
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.taskId = 21;
        info.baseIntent = new Intent().setComponent(new ComponentName("com.example.mail", "com.example.mail.Main"));
        info.taskDescription = new ActivityManager.TaskDescription("Mail");
        ActivityManager.AppTask mail = ShadowAppTask.newInstance();
        ((ShadowAppTask) org.robolectric.shadow.api.Shadow.extract(mail)).setTaskInfo(info);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(List.of(mail));
        ComponentName otherHome = new ComponentName("com.example.home", "com.example.home.Main");
        // The other home activity is first added to the package manager and then given a MAIN
        // filter with the HOME and DEFAULT categories at priority 100.
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        home.setPriority(100);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(otherHome);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(otherHome, home);

        // asInterface wraps the binder from onBind, so the calls below go through the overview
        // interface system UI uses, not through the service's own methods.
        IOverviewProxy proxy = IOverviewProxy$Stub.asInterface(
                Robolectric.setupService(TouchInteractionService.class).onBind(new Intent()));
        // The device has been up a while (a press this close to the clock's start counts as a quick repeat).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The toggle's work runs only when the main looper idles; after that,
        // getNextStartedActivity returns the start request.
        proxy.onOverviewToggle();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(new ComponentName(context, RecentsActivity.class), started.getComponent());

        // Only create runs here: the tracker already holds the activity, and the overview panel
        // stays fully transparent before start and resume.
        ActivityController<RecentsActivity> controller = Robolectric.buildActivity(RecentsActivity.class, started).create();
        assertSame(controller.get(), RecentsActivityTracker.getCurrentActivity());
        RecentsView recentsView = (RecentsView) controller.get().getOverviewPanel();
        assertEquals(0.0f, recentsView.getAlpha(), 0.0f);
        controller.start().resume().visible().windowFocusChanged(true);
        // Moving the clock 260 ms after focus lets the fade-in reach its end, so the panel's alpha
        // is exactly 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(260));
        assertEquals(1.0f, recentsView.getAlpha(), 0.0f);
        assertEquals("Mail", ((TextView) recentsView.getTaskStackView().getTaskViews().get(0)
                .findViewById(R.id.task_title)).getText().toString());

        // Within the double-tap time of the first press, the shown overview takes the press.
        proxy.onOverviewToggle();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the looper's idle time separates the two presses, so this toggle counts as the
        // quick repeat and moves the Mail task to the front.
        assertTrue(((ShadowAppTask) org.robolectric.shadow.api.Shadow.extract(mail)).hasMovedToFront());
    }
}
