/*
 * Drives a running Launcher under Robolectric and checks the text colour of the first shown icon's
 * title as a one-colour home wallpaper is set and the launcher is told about it. The launcher is
 * told in three ways: by broadcasts, by the live wallpaper package setting, or by a
 * MiuiWallpaperManagerCallback. setHomeWallpaper writes the wallpaper as a PNG through
 * WallpaperManager, and titleColor reads the title's current colour. settle() drains the
 * launcher's BackgroundThread before idling the main looper, so work handed back to the main
 * thread is applied before a plain assertion. The @After hook calls
 * ShadowLockWallpaperManager.reset() after every test.
 */
package com.miui.home.launcher.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;

import com.miui.home.ShadowLockWallpaperManager;
import com.miui.home.TestApps;
import com.miui.home.launcher.ItemIcon;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.common.BackgroundThread;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

/** The running launcher's titles follow the wallpaper as its broadcasts and the wallpaper service tell of it. */
@RunWith(RobolectricTestRunner.class)
public class DesktopWallpaperManagerTest {
    /**
     * The title colour the tests expect once a white wallpaper is in place; over a black
     * wallpaper, and at start, the titles are expected white.
     */
    private static final int DARK_TITLE = 0xDE000000;

    @After
    public void forgetTheWallpapers() {
        ShadowLockWallpaperManager.reset();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Sets a home wallpaper of one colour, as the wallpaper picker does. */
    private static void setHomeWallpaper(int color) throws IOException {
        // Every pixel of the 16 by 16 bitmap is set to the one colour, so the wallpaper is
        // uniformly that colour.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // FLAG_SYSTEM sets only the home wallpaper, not the lock one; the PNG bytes are passed as
        // a stream with allowBackup true and no crop hint.
        WallpaperManager.getInstance(context()).setStream(new ByteArrayInputStream(png.toByteArray()), null, true, WallpaperManager.FLAG_SYSTEM);
    }

    private static int titleColor(Launcher launcher) {
        // The first shown item is cast to ItemIcon, so the layout must put an icon first.
        return ((ItemIcon) TestApps.firstShownItem(launcher)).getTitleView().getCurrentTextColor();
    }

    /** Lets the background thread finish what it was given, then the main looper. */
    private static void settle() throws InterruptedException {
        // A task posted behind the work already queued on BackgroundThread counts the latch down;
        // five seconds without it fail the test.
        CountDownLatch drained = new CountDownLatch(1);
        BackgroundThread.post(drained::countDown);
        assertTrue(drained.await(5, TimeUnit.SECONDS));
        // Idled only after the drain, so main-thread work that the background tasks posted is run
        // as well.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean titlesBecome(Launcher launcher, int color) {
        // Polls through TestApps.waitFor and returns its result, which the callers assert.
        return TestApps.waitFor(() -> titleColor(launcher) == color);
    }

    @Test
    public void eachWallpaperBroadcastAndALiveWallpaperTurnTheTitlesDarkOnALightWallpaperAndLightOnADarkOne() throws IOException {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            assertTrue(titlesBecome(launcher, Color.WHITE));
            int wallpaper = Color.WHITE;
            // The four triggers are tried in turn on one launcher. The wallpaper alternates white,
            // black, white, black, so each trigger must flip the titles: a white wallpaper gives
            // DARK_TITLE, a black one gives white.
            for (String action : new String[]{"android.intent.action.WALLPAPER_CHANGED", "miui.gallery.action.WALLPAPER_CHANGED",
                    "android.intent.action.UPDATE_DESKTOP_VIDEO_WALLPAPER", "current_live_wallpaper_packagename"}) {
                setHomeWallpaper(wallpaper);
                // The last entry is a Settings.System key, not an action; the MIUI wallpaper
                // package is written under it, while the other three are sent as broadcasts.
                if (action.startsWith("current")) {
                    Settings.System.putString(context().getContentResolver(), action, "com.miui.miwallpaper");
                } else {
                    context().sendBroadcast(new Intent(action));
                }
                assertTrue(action, titlesBecome(launcher, wallpaper == Color.WHITE ? DARK_TITLE : Color.WHITE));
                // Alternating means a trigger that did nothing would leave the titles on the
                // previous colour, and the assertion, labelled with the action, would fail.
                wallpaper = wallpaper == Color.WHITE ? Color.BLACK : Color.WHITE;
            }
        }
    }

    @Test
    public void anotherActionIsOnlyLogged() throws Exception {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            assertTrue(titlesBecome(launcher, Color.WHITE));
            setHomeWallpaper(Color.WHITE);
            BroadcastReceiver receiver = null;
            // Looks for the launcher's registered WallpaperBroadcastReceiver among the
            // application's receivers; if there are several, the last one wins.
            for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
                if (wrapper.getBroadcastReceiver() instanceof WallpaperBroadcastReceiver) {
                    receiver = wrapper.getBroadcastReceiver();
                }
            }
            // The action is delivered straight to onReceive, with the launcher as context; the
            // receiver must log it under its tag.
            receiver.onReceive(launcher, new Intent("android.intent.action.CONFIGURATION_CHANGED"));
            assertTrue(ShadowLog.getLogsForTag("Launcher_DesktopWallpaperManager").stream()
                    .anyMatch(log -> log.msg.equals("receive broadcast: android.intent.action.CONFIGURATION_CHANGED")));
            // After both threads drain, the titles must still be white even though the wallpaper
            // is now white, so the unhandled action did not adapt them.
            settle();
            assertEquals(Color.WHITE, titleColor(launcher));
        }
    }

    @Test
    public void theWallpaperServiceCallbackAdaptsTheHomeScreenUnlessItsManagerIsGone() throws Exception {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            assertTrue(titlesBecome(launcher, Color.WHITE));
            // a manager of the launcher, as the launcher makes it, settled on the dark wallpaper
            DesktopWallpaperManager gone = new DesktopWallpaperManager(launcher);
            settle();
            setHomeWallpaper(Color.WHITE);
            // The callback, given the MIUI wallpaper package, adapts the launcher to the white
            // wallpaper through this manager and turns the titles dark.
            new MiuiWallpaperManagerCallback(gone).onWallpaperChanged(null, "com.miui.miwallpaper", 0);
            assertTrue(titlesBecome(launcher, DARK_TITLE));

            // After onDestroy, a fresh callback is made and the test's only strong reference is
            // dropped; goneRef can clear only if the callback does not keep the manager reachable.
            gone.onDestroy();
            MiuiWallpaperManagerCallback callback = new MiuiWallpaperManagerCallback(gone);
            WeakReference<DesktopWallpaperManager> goneRef = new WeakReference<>(gone);
            gone = null;
            // Up to 20 rounds of idling, garbage collection and a 50 ms sleep, about one second in
            // all, give the collector time to clear the reference.
            for (int i = 0; i < 20 && goneRef.get() != null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                System.gc();
                Thread.sleep(50);
            }
            assertEquals(null, goneRef.get());
            // With the manager collected, a black wallpaper and a callback must leave the titles
            // dark, because the callback has no manager left to act through.
            setHomeWallpaper(Color.BLACK);
            callback.onWallpaperChanged(null, "com.miui.miwallpaper", 0);
            settle();
            assertEquals(DARK_TITLE, titleColor(launcher));
        }
    }
}
