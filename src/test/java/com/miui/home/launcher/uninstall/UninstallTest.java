/*
 * Drives the uninstall flow from the drag layer. The static helpers press on an icon, drag it onto
 * the delete area, read the shown AlertDialog, tap its buttons and advance the main looper by set
 * amounts; DeleteTest reuses them. Outcomes are read back from the package manager through
 * installed, from the favorites table through rowsOf, and from the latest toast and dialog
 * shadows. Deletes stay pending in ShadowPackageManager until a test answers them, so each test
 * picks when an uninstall finishes; one test also holds the background thread with a latch to
 * order the model's work. The last test checks the spark drawing of the burst animation on its
 * own.
 */
package com.miui.home.launcher.uninstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.common.util.concurrent.Uninterruptibles;
import com.miui.home.R;
import com.miui.home.TestApps;
import com.miui.home.launcher.DragLayer;
import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherModel;
import com.miui.home.launcher.LauncherSettings;
import com.miui.home.launcher.common.BackgroundThread;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import miui.home.lib.dialog.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * An app dragged onto the delete area over the home screen: the uninstall dialog asks, and the
 * package manager uninstalls it once confirmed; a system app is refused, a failed uninstall
 * brings the icon back, and the dialog's link reports the app to the app store.
 */
@RunWith(RobolectricTestRunner.class)
public class UninstallTest {
    private static final PackageManager PM = RuntimeEnvironment.getApplication().getPackageManager();

    static void idle(long millis) {
        // Advances the main looper's clock by millis and runs what falls due, so delayed posts and
        // animations move on without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Down time equals event time; the event is recycled after dispatch.
     */
    private static void touch(DragLayer dragLayer, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        dragLayer.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Long-presses the view, drags it onto the delete area and lets go there. */
    public static void dragToDeleteArea(Launcher launcher, View view) {
        DragLayer dragLayer = launcher.getDragLayer();
        Rect from = new Rect();
        Rect to = new Rect();
        // Both rects are in drag-layer coordinates, so their centers can be used as touch points.
        dragLayer.getDescendantRectRelativeToSelf(view, from);
        dragLayer.getDescendantRectRelativeToSelf(launcher.findViewById(R.id.uninstall_drop_target), to);
        touch(dragLayer, MotionEvent.ACTION_DOWN, from.centerX(), from.centerY());
        // Holding past the long-press and tap timeouts, plus 100 ms, lets the long press fire and
        // the drag start.
        idle(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 100);
        // A single move jumps straight to the delete area's center before release; the short idle
        // after it lets the drop be handled.
        touch(dragLayer, MotionEvent.ACTION_MOVE, to.centerX(), to.centerY());
        touch(dragLayer, MotionEvent.ACTION_UP, to.centerX(), to.centerY());
        idle(50);
    }

    static View icon(Launcher launcher, String title) {
        // Waits until an icon with the title shows, then looks it up again, since the lambda's
        // result is not kept.
        assertTrue(TestApps.waitFor(() -> TestApps.iconTitled(launcher.getDragLayer(), title) != null));
        return TestApps.iconTitled(launcher.getDragLayer(), title);
    }

    /** The dialog that shows now, once its buttons listen. */
    static AlertDialog shownDialog() {
        // A short idle first lets the dialog finish showing; the latest dialog must then be
        // showing.
        idle(50);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    /** Taps a button of the dialog and lets its animations (burst, dismiss) run out. */
    static void tap(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Two seconds of looper time let the click's animations and the dismissal finish before
        // the caller checks.
        idle(2000);
    }

    static boolean installed(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package the package manager
            // doesn't hold, which counts as not installed.
            PM.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    static int rowsOf(String packageName) {
        // A substring match on the intent column: a row whose intent merely contains the name,
        // such as one for com.android.camera2 when asking for com.android.camera, counts too.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[]{"_id"}, "intent LIKE ?", new String[]{"%" + packageName + "%"}, null)) {
            return c.getCount();
        }
    }

    /**
     * Confirms the package manager's pending deletes once the uninstalls in the background asked
     * for each: the shadow drops a delete asked while it answers the others.
     */
    public static void answerDeletes(String... packageNames) {
        // Reads the shadow's static map of pending delete callbacks by reflection and waits until
        // every named package has one.
        assertTrue(TestApps.waitFor(() -> ((Map<?, ?>) ReflectionHelpers.getStaticField(ShadowPackageManager.class, "pendingDeleteCallbacks"))
                .keySet().containsAll(Arrays.asList(packageNames))));
        // Answers all pending deletes in one call, then checks that none of the packages is still
        // installed.
        shadowOf(PM).doPendingUninstallCallbacks();
        assertTrue(Arrays.stream(packageNames).noneMatch(UninstallTest::installed));
    }

    @Test
    public void anAppDroppedThereStaysWhenCancelledAndIsUninstalledWhenConfirmed() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            dragToDeleteArea(launcher, icon(launcher, "Camera"));
            AlertDialog dialog = shownDialog();
            // The launcher reports the dialog as showing while it asks.
            assertTrue(launcher.isUninstallDialogShowing());
            // Cancelling dismisses the dialog, and the Camera icon stays.
            tap(dialog, AlertDialog.BUTTON_NEGATIVE);
            assertFalse(dialog.isShowing());
            assertNotNull(TestApps.iconTitled(launcher.getDragLayer(), "Camera"));

            dragToDeleteArea(launcher, icon(launcher, "Camera"));
            tap(shownDialog(), AlertDialog.BUTTON_POSITIVE);
            // The uninstall completes only once the pending delete is answered; then the icon and
            // its row go, while Contacts stays.
            answerDeletes("com.android.camera");
            assertTrue(TestApps.waitFor(() -> TestApps.iconTitled(launcher.getDragLayer(), "Camera") == null));
            assertEquals(0, rowsOf("com.android.camera"));
            assertNotNull(TestApps.iconTitled(launcher.getDragLayer(), "Contacts"));
        }
    }

    @Test
    public void aSystemAppIsRefusedAndGoesBack() {
        TestApps.installDefaultLayoutApps();
        // Contacts is flagged as a system app before launch, so its drop is refused.
        shadowOf(PM).getInternalMutablePackageInfo("com.android.contacts").applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            View contacts = icon(launcher, "Contacts");
            ItemInfo info = (ItemInfo) contacts.getTag();
            // The hotseat cell is saved before the drag so the same view can be looked for there
            // afterwards.
            int[] cell = {info.cellX, info.cellY};
            dragToDeleteArea(launcher, contacts);
            idle(500);
            assertNull(ShadowDialog.getLatestDialog());
            assertEquals("System apps can't be uninstalled", ShadowToast.getTextOfLatestToast());
            // No dialog, a refusal toast, and the very same view back at its hotseat cell and
            // visible.
            assertSame(contacts, launcher.getHotSeats().getChildAt(cell[0], cell[1]));
            assertEquals(View.VISIBLE, contacts.getVisibility());
        }
    }

    @Test
    public void aFailedUninstallBringsTheIconBackWhileTheAppIsInstalled() throws PackageManager.NameNotFoundException {
        TestApps.installDefaultLayoutApps();
        // the camera's launcher activity, as the package manager answers a new app's
        ResolveInfo launcherActivity = new ResolveInfo();
        // A launcher-intent resolve for the camera package, so the app still resolves when it
        // stays installed.
        launcherActivity.activityInfo = PM.getActivityInfo(new ComponentName("com.android.camera", "com.android.camera.Camera"), 0);
        shadowOf(PM).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.android.camera"), launcherActivity);
        // Without the delete permission the package manager refuses the delete.
        shadowOf(PM).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).requestedPermissions = new String[0];
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            ItemInfo item = (ItemInfo) icon(launcher, "Camera").getTag();
            dragToDeleteArea(launcher, icon(launcher, "Camera"));
            tap(shownDialog(), AlertDialog.BUTTON_POSITIVE);
            // The row is deleted on confirmation, before the delete is answered.
            assertTrue(TestApps.waitFor(() -> rowsOf("com.android.camera") == 0));
            // the background thread busy meanwhile: the model's work on the failure runs first
            CountDownLatch busy = new CountDownLatch(1);
            BackgroundThread.post(() -> Uninterruptibles.awaitUninterruptibly(busy));
            shadowOf(PM).doPendingUninstallCallbacks();
            shadowOf(LauncherModel.getWorkerLooper()).idle();
            // Released only after the worker has run.
            busy.countDown();
            assertTrue(installed("com.android.camera"));
            assertTrue(TestApps.waitFor(() -> TestApps.iconTitled(launcher.getDragLayer(), "Camera") != null
                    && TestApps.iconTitled(launcher.getDragLayer(), "Camera").isShown()));
            // Both loopers are drained once more before the rows are counted; the row comes back
            // once, at the cell it had.
            shadowOf(BackgroundThread.getHandler().getLooper()).idle();
            shadowOf(LauncherModel.getWorkerLooper()).idle();
            assertEquals(1, rowsOf("com.android.camera"));
            assertEquals(item.cellX, ((ItemInfo) icon(launcher, "Camera").getTag()).cellX);
            // The failure toast quotes the app's label.
            assertEquals("\"Camera\" couldn't be uninstalled", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theReportLinkOpensTheAppStoresReportPageAndFailsWithoutAStore() throws Exception {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            dragToDeleteArea(launcher, icon(launcher, "Camera"));
            View report = shownDialog().findViewById(R.id.uninstall_report_risk_app);
            // With activity checking on, starting an intent that no activity resolves throws
            // ActivityNotFoundException, which here stands for a device without an app store.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            try {
                report.performClick();
                // Reached only if the click started something, which fails the test.
                throw new AssertionError("no app store, yet the report page started");
            } catch (ActivityNotFoundException expected) {
            }
            // With checking off, the start is recorded and can be read from the activity's shadow.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
            report.performClick();
            Intent started = shadowOf(launcher).getNextStartedActivity();
            assertEquals("mimarket", started.getData().getScheme());
            // The url query parameter holds the report page; it is decoded once more as UTF-8
            // before it is parsed.
            String page = URLDecoder.decode(started.getData().getQueryParameter("url"), "UTF-8");
            Uri pageUri = Uri.parse(page);
            assertEquals("app.market.xiaomi.com", pageUri.getHost());
            assertEquals("com.android.camera", pageUri.getQueryParameter("pName"));
            assertEquals("Camera", pageUri.getQueryParameter("appName"));
            assertEquals("com.miui.homr", pageUri.getQueryParameter("pageRef"));
        }
    }

    @Test
    public void theReportPageGetsTheWholeLabelOfAnAppWithAnAmpersand() {
        TestApps.install("com.android.camera", "com.android.camera.Camera", "Cam&Co");
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            dragToDeleteArea(launcher, icon(launcher, "Cam&Co"));
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
            shownDialog().findViewById(R.id.uninstall_report_risk_app).performClick();
            Uri page = Uri.parse(shadowOf(launcher).getNextStartedActivity().getData().getQueryParameter("url"));
            // The whole label, ampersand included, comes back as one appName value, and pageRef is
            // still found, so the ampersand didn't split the page's query.
            assertEquals("Cam&Co", page.getQueryParameter("appName"));
            assertEquals("com.miui.homr", page.getQueryParameter("pageRef"));
        }
    }

    @Test
    public void aBurstSparkShrinksAndFadesAsItFliesOut() {
        // Built on a plain view with a single color; only its spark list is examined.
        BoomByFolmeAnimator boom = new BoomByFolmeAnimator(new View(RuntimeEnvironment.getApplication()), 0, 0, 100,
                new int[]{0xFF336699}, null);
        BoomByFolmeAnimator$Spark spark = boom.mSparks.get(1);
        // A visibility value of 0.25 on the second spark gives a radius of 0.75 times the initial
        // one and an alpha of 0.75. The paint alpha is 0.75 × 255 = 191.25, truncated to 191, and
        // the stroke width is 1.5 times the initial radius.
        spark.mVisProperty.setValue(spark, 0.25f);
        assertEquals(spark.mInitRadius * 0.75f, spark.mRadius, 1e-4f);
        assertEquals(0.75f, spark.mAlpha, 1e-4f);
        assertEquals(191, BoomByFolmeAnimator$Spark.getPaint(spark).getAlpha());
        assertEquals(spark.mInitRadius * 1.5f, BoomByFolmeAnimator$Spark.getPaint(spark).getStrokeWidth(), 1e-4f);
    }
}
