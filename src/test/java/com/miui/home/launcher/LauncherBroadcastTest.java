/*
 * Drives the running launcher with system and app broadcasts under Robolectric and checks each
 * visible reaction: the launcher state, item alpha, log lines, favorites rows, replies on the
 * keyguard action and the cleared-data flag. Each broadcast goes out through the test application
 * and the main looper is drained right after it, so receivers have run before any assertion.
 * Replies and log lines are read back from what Robolectric recorded. Work that may finish later
 * is polled with TestApps.waitFor instead of asserted at once.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.miui.home.R;
import com.miui.home.TestApps;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LauncherBroadcastTest {

    private static Context context() {
        // All tests share the Robolectric application; broadcasts, granted permissions and
        // recorded intents all go through it.
        return RuntimeEnvironment.getApplication();
    }

    private static void send(Intent intent) {
        context().sendBroadcast(intent);
        // Draining the main looper makes delivery synchronous for the test; without it the next
        // assertion could run before any receiver did.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The keyguard's answer to a lock wallpaper request, or null while there is none. */
    private static Intent keyguardAnswer() {
        // Scans every broadcast the application has recorded so far in this test and returns the
        // first one with the keyguard action, so a single reply is enough.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.miui.keyguard.setwallpaper".equals(sent.getAction())) {
                return sent;
            }
        }
        // The null result lets keyguardWasAnswered report false, which waitFor can poll until a
        // reply shows up.
        return null;
    }

    private static boolean keyguardWasAnswered() {
        return keyguardAnswer() != null;
    }

    @Test
    public void screenOffTakesTheOverviewBackToNormal() {
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            // The launcher is put into overview before the broadcast so the assertion that follows
            // shows screen off moved it out.
            Launcher.stateManagerOf(launcher).goToState(LauncherState.OVERVIEW, false);
            assertTrue(launcher.isInState(LauncherState.OVERVIEW));
            send(new Intent(Intent.ACTION_SCREEN_OFF));
            assertTrue(launcher.isInState(LauncherState.NORMAL));
        }
    }

    @Test
    public void screenOffWhileLockedHidesTheItemsAndUnlockShowsThemAgain() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            View item = TestApps.firstShownItem(launcher);
            // The keyguard must read as locked before screen off arrives; with it unlocked, screen
            // off prepares no animation, as the unlocked test below checks.
            shadowOf(context().getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
            send(new Intent(Intent.ACTION_SCREEN_OFF));
            assertTrue(launcher.getUserPresentAnimation().isPreparedAnimation());
            assertEquals(0.0f, item.getAlpha(), 0.0f);

            shadowOf(context().getSystemService(KeyguardManager.class)).setKeyguardLocked(false);
            send(new Intent(Intent.ACTION_USER_PRESENT));
            // One second of looper time lets the user-present animation run to its end, so the
            // item's alpha can reach exactly 1.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(launcher.getUserPresentAnimation().isPreparedAnimation());
            assertEquals(1.0f, item.getAlpha(), 0.0f);
        }
    }

    @Test
    public void screenOffWhileUnlockedLeavesTheItemsShown() {
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            send(new Intent(Intent.ACTION_SCREEN_OFF));
            assertFalse(c.get().getUserPresentAnimation().isPreparedAnimation());
        }
    }

    @Test
    public void timezoneChangeRefreshesWhatShowsTheTime() {
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            // Clearing the log first means only lines written while this broadcast is handled
            // count.
            ShadowLog.reset();
            send(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
            boolean refreshed = false;
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Launcher")) {
                // The flag stays true once any line under the "Launcher" tag starts with the
                // prefix.
                refreshed |= item.msg.startsWith("refreshTimeViews");
            }
            assertTrue(refreshed);
        }
    }

    /** The column's value the database keeps for the Messages shortcut. */
    private static String ofMessages(String column) {
        // Matches rows whose intent text contains the mms package followed by a slash; the cursor
        // must have a row, so a missing shortcut fails here instead of returning null.
        try (Cursor cursor = context().getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[]{column}, "intent LIKE ?", new String[]{"%com.android.mms/%"}, null)) {
            assertTrue(cursor.moveToFirst());
            return cursor.getString(0);
        }
    }

    private static Intent renameMessages(String name) throws Exception {
        // The stored intent is parsed back so the update names exactly the saved shortcut; only
        // the name extra differs.
        return new Intent("com.android.launcher.action.UPDATE_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, Intent.parseUri(ofMessages("intent"), 0))
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
    }

    /** Shortcut updates come from apps that may install shortcuts (the tests send as this app). */
    private static void mayInstallShortcuts() {
        // Granted to the test application, which is also the sender of every broadcast here, so it
        // must come before the send it should apply to.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("com.android.launcher.permission.INSTALL_SHORTCUT");
    }

    @Test
    public void updateShortcutRenamesTheShortcutOnTheHomeScreen() throws Exception {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            ViewGroup workspace = c.get().findViewById(R.id.drag_layer);
            // Waiting until Messages is shown first keeps the final "Messages is gone" check from
            // passing only because loading hadn't finished.
            assertTrue(TestApps.waitFor(() -> hasItem(workspace, "Messages")));
            mayInstallShortcuts();
            send(renameMessages("Texts"));
            assertTrue(TestApps.waitFor(() -> hasItem(workspace, "Texts")));
            // The old title must be gone too, so the shortcut was renamed rather than added a
            // second time.
            assertFalse(hasItem(workspace, "Messages"));
        }
    }

    @Test
    public void updateShortcutWithoutAShortcutIntentOrFromAnAppThatMayNotInstallShortcutsChangesNothing() throws Exception {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            ViewGroup workspace = c.get().findViewById(R.id.drag_layer);
            assertTrue(TestApps.waitFor(() -> hasItem(workspace, "Messages")));
            ShadowLog.reset();
            // This first update carries a shortcut intent but is sent before the permission is
            // granted.
            send(renameMessages("Texts"));
            // Updates are handled in turn: once the later one is, the first had its chance.
            mayInstallShortcuts();
            // The second update has the permission but lacks EXTRA_SHORTCUT_INTENT; it is the one
            // expected to log "no shortcut intent".
            send(new Intent("com.android.launcher.action.UPDATE_SHORTCUT").putExtra(Intent.EXTRA_SHORTCUT_NAME, "Texts"));
            assertTrue(TestApps.waitFor(() -> {
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Launcher")) {
                    if (item.msg.startsWith("updateShortcut: no shortcut intent")) {
                        return true;
                    }
                }
                return false;
            }));
            // Both the stored title and the shown item are unchanged, so neither update took
            // effect.
            assertFalse("Texts".equals(ofMessages("title")));
            assertTrue(hasItem(workspace, "Messages"));
        }
    }

    @Test
    public void lockWallpaperRequestOfAnUnverifiedSenderIsIgnored() throws InterruptedException {
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            // Unparsable JSON would be answered with a failure, but only to a verified sender.
            send(new Intent("android.miui.REQUEST_LOCKSCREEN_WALLPAPER").putExtra("wallpaperInfo", "not json"));
            // The real-time pause gives any work handed off the main thread time to finish before
            // the looper is drained, so a missing reply is not just a late one.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(keyguardWasAnswered());
        }
    }

    /** A broadcast whose sender the platform recorded (its Intent.getSender()). */
    public static class SentIntent extends Intent {
        /**
         * Set once at construction and returned by getSender, giving the receiver's sender check a
         * fixed value.
         */
        private final String mSender;

        SentIntent(String action, String sender) {
            super(action);
            mSender = sender;
        }

        public String getSender() {
            return mSender;
        }
    }

    /** Sends a lock wallpaper request from this app itself, signed as the platform signs it. */
    private static void requestLockWallpaperFromHome(String wallpaperJson) {
        // Replaces the signatures in the app's own package info with one fixed signature before
        // sending, and the request names the app's own package as sender.
        shadowOf(context().getPackageManager()).getInternalMutablePackageInfo(context().getPackageName()).signatures =
                new android.content.pm.Signature[] {new android.content.pm.Signature("0a0b")};
        send(new SentIntent("android.miui.REQUEST_LOCKSCREEN_WALLPAPER", context().getPackageName())
                .putExtra("wallpaperInfo", wallpaperJson));
    }

    @Test
    public void lockWallpaperRequestWithBadJsonIsAnsweredWithAFailure() {
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            requestLockWallpaperFromHome("not json");
            assertTrue(TestApps.waitFor(LauncherBroadcastTest::keyguardWasAnswered));
            // The extra is read with a default of true, so the test fails if the result extra is
            // missing as well as if it is true.
            assertFalse(keyguardAnswer().getBooleanExtra("set_lock_wallpaper_result", true));
        }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = com.miui.home.ShadowLockWallpaperManager.class)
    public void lockWallpaperRequestWithGoodJsonSetsTheLockWallpaper() throws Exception {
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            java.io.File image = new java.io.File(context().getCacheDir(), "lock.png");
            // Three known bytes are written to a cache file, and the JSON points at that file's
            // Uri.
            java.nio.file.Files.write(image.toPath(), new byte[] {1, 2, 3});
            String json = "{\"wallpaperUri\":\"" + android.net.Uri.fromFile(image) + "\"}";
            requestLockWallpaperFromHome(json);
            assertTrue(TestApps.waitFor(LauncherBroadcastTest::keyguardWasAnswered));
            Intent answer = keyguardAnswer();
            // The default of false here means the result must be present and true.
            assertTrue(answer.getBooleanExtra("set_lock_wallpaper_result", false));
            assertEquals(json, answer.getStringExtra("wallpaperInfo"));
            // The shadow lock wallpaper manager must hold exactly the bytes written to the file.
            org.junit.Assert.assertArrayEquals(new byte[] {1, 2, 3}, com.miui.home.ShadowLockWallpaperManager.sLockWallpaper);
        }
    }

    @Test
    public void clearRequestWipesTheDataOnlyFromTheHomeManager() {
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            android.app.ActivityManager am = context().getSystemService(android.app.ActivityManager.class);
            // The other sender goes first: once the data is cleared the flag stays set, so testing
            // in the reverse order would hide a wrongly accepted request.
            send(new SentIntent("com.xiaomi.mihomemanager.clearMiuiHome", "com.example.other"));
            assertFalse(shadowOf(am).isApplicationUserDataCleared());
            send(new SentIntent("com.xiaomi.mihomemanager.clearMiuiHome", "com.xiaomi.mihomemanager"));
            assertTrue(shadowOf(am).isApplicationUserDataCleared());
        }
    }

    @Test
    public void unknownActionIsIgnored() {
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            Launcher.stateManagerOf(launcher).goToState(LauncherState.OVERVIEW, false);
            // Calls onReceive directly, so the unknown action reaches the receiver whatever
            // actions it was registered for.
            new Launcher$SystemBroadcastReceiver(launcher).onReceive(launcher, new Intent("com.example.UNKNOWN"));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(launcher.isInState(LauncherState.OVERVIEW));
            assertFalse(keyguardWasAnswered());
        }
    }

    private static boolean hasItem(ViewGroup workspace, String title) {
        // Matches the whole title against the titles TestApps finds under the given view.
        return TestApps.titlesShown(workspace).contains(title);
    }
}
