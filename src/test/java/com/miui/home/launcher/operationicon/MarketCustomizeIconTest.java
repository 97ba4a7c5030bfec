/*
 * Drives the launcher with two app-store progress broadcasts that carry operation-icon params,
 * then checks what MarketCustomizeIconManager keeps and what OneTrackService records after the
 * launcher resumes. One broadcast's icon window is still open and the other's has already ended.
 * The helper builds each broadcast, and the test orders the steps: params stored, pause and resume
 * for exposure, then a second of main-looper time for the expiry.
 */
package com.miui.home.launcher.operationicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.miui.home.TestApps;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.common.OneTrackService;
import com.miui.home.launcher.progress.ProgressManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app store's operation params that come with an app's progress: kept, reported as seen while
 * the app's icon shows in their window, dropped once the window is over.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketCustomizeIconTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    private void sendOperation(String packageName, long iconEnd) {
        // The params JSON gives each package its own id and the shared icon id icon7. Its window
        // runs from time 0 up to iconEnd, which the callers compute from
        // System.currentTimeMillis().
        String params = "{\"id\":\"op-" + packageName + "\",\"packageName\":\"" + packageName + "\",\"iconId\":\"icon7\","
                + "\"operateId\":7,\"iconStartTimestamp\":0,\"iconEndTimestamp\":" + iconEnd + "}";
        // Granted before each broadcast: ProgressIconTest shows that a progress broadcast sent
        // without INSTALL_PACKAGES adds nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INSTALL_PACKAGES);
        mContext.sendBroadcast(new Intent(ProgressManager.ACTION_UPDATE_PROGRESS)
                .putExtra("android.intent.extra.update_progress_key", packageName)
                .putExtra("android.intent.extra.update_progress_status", 100)
                .putExtra("miui.intent.extra.update_progress_operate_icon_params", params));
    }

    @Test
    public void shownOperationIconIsReportedAndEndedOnesGo() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            // Camera's window ends an hour ahead (3_600_000 ms); the window for Messages ended a
            // millisecond before it was sent.
            sendOperation("com.android.camera", System.currentTimeMillis() + 3_600_000);
            sendOperation("com.android.mms", System.currentTimeMillis() - 1);
            // Both are stored at first, the ended one too, so the drop checked later happens
            // afterwards.
            assertTrue(TestApps.waitFor(() -> MarketCustomizeIconManager.getCustomIconParams("com.android.mms") != null
                    && MarketCustomizeIconManager.getCustomIconParams("com.android.camera") != null));

            // Pausing and resuming the activity leads to the exposure report; only Camera, whose
            // window is open, gets a customize_icon_expose event, as the count of one shows.
            c.pause().resume();
            assertTrue(OneTrackService.getRecentEvents().stream().anyMatch(e -> e.name.equals("customize_icon_expose")
                    && "com.android.camera".equals(e.params.get("package_name"))));
            assertEquals(1, OneTrackService.getRecentEvents().stream().filter(e -> e.name.equals("customize_icon_expose")).count());
            // After a second of main-looper time, the ended Messages params are gone while
            // Camera's stay with their icon id.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNull(MarketCustomizeIconManager.getCustomIconParams("com.android.mms"));
            assertEquals("icon7", MarketCustomizeIconManager.getCustomIconParams("com.android.camera").getIconId());
        }
    }
}
