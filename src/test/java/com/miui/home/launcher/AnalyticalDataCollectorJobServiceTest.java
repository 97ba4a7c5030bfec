/*
 * Drives AnalyticalDataCollectorJobService by hand and reads what reached OneTrackService's
 * recent-event list. That list is cut at a marker event tracked just before each run, so events
 * from earlier runs or tests are dropped. The tests check four things: that the application leaves
 * job 10001 pending as a periodic job, what is reported with a Launcher running, what is reported
 * without one, and the input checks of the private createAppStatusJsonStr, which is called by
 * reflection.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.os.PersistableBundle;
import android.view.ViewGroup;

import com.miui.home.R;
import com.miui.home.TestApps;
import com.miui.home.launcher.common.OneTrackInterfaceUtils;
import com.miui.home.launcher.common.OneTrackService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowJobService;

/**
 * The daily analytics job as the job scheduler runs it: what it reports of the running home screen
 * to the analytics service, and what it leaves out without one.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticalDataCollectorJobServiceTest {
    /**
     * These events come only from a running home screen; the test without a Launcher asserts that
     * none of these names appears.
     */
    private static final List<String> LAUNCHER_EVENTS = List.of("folder_content", "folder_status",
            "recommend_folder_switch_state", "screen_num", "app_num", "home_toggle_info", "home_gadget_info",
            "home_widget_info", "home_miui_widget_info", "app_status");

    /** Runs the job once and returns the events the analytics service received meanwhile. */
    private static List<OneTrackService.Event> runJob() {
        // nanoTime makes the marker name unique to this run, so a marker left over from an earlier
        // run cannot be mistaken for it.
        String marker = "test_marker_" + System.nanoTime();
        OneTrackInterfaceUtils.trackEvent(marker, Collections.emptyMap());
        AnalyticalDataCollectorJobService service = Robolectric.buildService(AnalyticalDataCollectorJobService.class).create().get();
        // The job id 10001 matches the pending job that the application schedules, as
        // theApplicationSchedulesTheJobDaily checks.
        JobParameters params = new JobParameters(null, null, 10001, new PersistableBundle(), null, null, 0,
                false, false, false, null, null, null);

        // When onStartJob returns true, the job keeps working after it returns and calls
        // jobFinished later, which is why finishing is polled next.
        assertTrue(service.onStartJob(params));
        ShadowJobService job = shadowOf(service);
        assertTrue(TestApps.waitFor(job::getIsJobFinished));
        // The job must finish without asking to be rescheduled.
        assertFalse(job.getIsRescheduleNeeded());

        List<OneTrackService.Event> events = new ArrayList<>();
        // Each time the marker is met, everything collected so far is dropped, so only the events
        // after the last marker remain. This relies on getRecentEvents returning events in the
        // order they were tracked.
        for (OneTrackService.Event event : OneTrackService.getRecentEvents()) {
            if (event.name.equals(marker)) {
                events.clear();
            } else {
                events.add(event);
            }
        }
        return events;
    }

    /**
     * Returns the params of the first event with that name. The error reports how many events
     * there were, which shows whether anything was reported at all.
     */
    private static Map<String, Object> params(List<OneTrackService.Event> events, String name) {
        for (OneTrackService.Event event : events) {
            if (event.name.equals(name)) {
                return event.params;
            }
        }
        throw new AssertionError("no " + name + " event in " + events.size() + " events");
    }

    @Test
    public void theApplicationSchedulesTheJobDaily() {
        // The test schedules nothing itself, so the pending job must come from application
        // startup.
        JobInfo job = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class).getPendingJob(10001);
        assertNotNull(job);
        assertEquals(AnalyticalDataCollectorJobService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPeriodic());
    }

    @Test
    public void jobReportsTheRunningHomeScreen() {
        TestApps.installDefaultLayoutApps();
        // Unlike runJob's other caller, this test keeps a Launcher built from the HOME intent
        // running while the job runs.
        try (ActivityController<Launcher> c = Robolectric.buildActivity(Launcher.class, LauncherStartTest.homeIntent()).setup()) {
            ViewGroup workspace = c.get().findViewById(R.id.workspace);
            assertTrue(TestApps.waitFor(() -> workspace.getChildCount() > 0));

            List<OneTrackService.Event> events = runJob();

            // Contacts, Messages and Camera on the screen, Calculator and Clock in the folder.
            assertEquals(5, params(events, "app_num").get("app_num"));
            assertEquals(1, params(events, "screen_num").get("screen_num"));
            // Tools and the default layout's recommend folder
            List<?> folders = (List<?>) params(events, "folder_status").get("simple_item");
            assertEquals(2, folders.size());
            // The order of the two folders is not fixed, so Tools is picked by its title at index
            // 0 or 1. indexOf(tools) ^ 1 then gives the other folder's index: 0 gives 1, and 1
            // gives 0.
            Map<?, ?> tools = (Map<?, ?>) folders.get("Tools".equals(((Map<?, ?>) folders.get(0)).get("folder_title")) ? 0 : 1);
            assertEquals("recommend", ((Map<?, ?>) folders.get(folders.indexOf(tools) ^ 1)).get("default_folder_name"));
            assertEquals("Tools", tools.get("folder_title"));
            assertEquals(2, tools.get("app_num"));
            assertEquals("inoperable", tools.get("installed_app_recommend_switch"));
            assertEquals("nothing", tools.get("default_folder_name"));
            // screen_index is compared as a Long and app_num as an Integer. assertEquals on
            // objects would fail if 1 were compared with 1L, so the literals must match the types
            // the job puts in.
            assertEquals(1L, tools.get("screen_index"));
        }
    }

    @Test
    public void withoutAHomeScreenOnlyTheSettingsAreReported() {
        // No Launcher is built here, so only the setting-based events should arrive.
        List<OneTrackService.Event> events = runJob();

        for (OneTrackService.Event event : events) {
            assertFalse(event.name, LAUNCHER_EVENTS.contains(event.name));
        }
        assertEquals("vertical", params(events, "recents_layout_style").get("style"));
        assertEquals(false, params(events, "miui_home_hide_app_info").get("user_hide_app"));
    }

    @Test
    public void appStatusNeedsAPackageAndPositiveSpans() throws Exception {
        // The method is private and static, so it is looked up by name and parameter types and
        // invoked with a null receiver.
        Method create = AnalyticalDataCollectorJobService.class.getDeclaredMethod("createAppStatusJsonStr",
                String.class, int.class, int.class);
        create.setAccessible(true);

        // An empty or null package gives null, and so does a zero or negative value for either
        // span. Only the last call has all three inputs valid.
        assertNull(create.invoke(null, "", 4, 2));
        assertNull(create.invoke(null, null, 4, 2));
        assertNull(create.invoke(null, "com.android.camera", 0, 2));
        assertNull(create.invoke(null, "com.android.camera", 4, -1));
        Map<?, ?> status = (Map<?, ?>) create.invoke(null, "com.android.camera", 4, 2);
        assertEquals("com.android.camera", status.get("package_name"));
        // The two spans are joined with "*" in argument order, so 4 and 2 give "4*2".
        assertEquals("4*2", status.get("icon_size"));
    }
}
