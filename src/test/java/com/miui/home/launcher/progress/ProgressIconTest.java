/*
 * Feeds progress broadcasts for packages into a running launcher and uses iconOf after each step
 * to find the item view a package gets. sendProgress grants the installer permission each time, so
 * a test that denies it must send its own broadcast. The first test follows one
 * ProgressShortcutInfo from a percent, through an error status, to the app that takes its place
 * once installAndAnnounce runs. The second test checks which broadcasts are ignored.
 */
package com.miui.home.launcher.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;

import com.miui.home.TestApps;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.ProgressShortcutIcon;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.ShortcutInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** An app store's download progress on the running home screen, until the app is installed. */
@RunWith(RobolectricTestRunner.class)
public class ProgressIconTest {
    /**
     * A package not installed at the start, which the first test announces only at its end.
     */
    private static final String GAME = "com.example.game";
    private final Context mContext = RuntimeEnvironment.getApplication();

    /** A progress message of an app store, which may install apps. */
    private void sendProgress(String packageName, int status) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INSTALL_PACKAGES);
        // Each message carries an empty icon URI; the test then expects no icon bitmap on the
        // progress item.
        mContext.sendBroadcast(new Intent(ProgressManager.ACTION_UPDATE_PROGRESS)
                .putExtra("android.intent.extra.update_progress_key", packageName)
                .putExtra("android.intent.extra.update_progress_status", status)
                .putExtra("android.intent.extra.update_application_progress_icon_uri", ""));
    }

    /** The item view of the launcher that shows the package; null when none does. */
    public static ShortcutIcon iconOf(Launcher launcher, String packageName) {
        // Walks every item view and returns the first ShortcutIcon whose tag's package matches.
        // Each such tag is cast to ShortcutInfo, so it must be one.
        for (View view : launcher.getAllItemViews()) {
            if (view instanceof ShortcutIcon && packageName.equals(((ShortcutInfo) view.getTag()).getPackageName())) {
                return (ShortcutIcon) view;
            }
        }
        return null;
    }

    /** Installs an app with a launcher activity and tells the home screen, as the system does. */
    public static void installAndAnnounce(Context context, String packageName, String label) {
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        // The activity is named <package>.Main and takes the given label as its non-localized
        // label, which the test later reads back as the icon's title.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(component).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
        // The package: URI carries the package name to the broadcast's receivers.
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
    }

    @Test
    public void downloadShowsAProgressIconThatBecomesTheAppOnceInstalled() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            // A status of 30 creates the item and is kept as its percent.
            sendProgress(GAME, 30);
            assertTrue(TestApps.waitFor(() -> iconOf(launcher, GAME) instanceof ProgressShortcutIcon));
            ProgressShortcutInfo info = (ProgressShortcutInfo) iconOf(launcher, GAME).getTag();
            assertEquals(30, info.mProgressPercent);
            assertNull(info.getIconBitmap());
            // The device asks for the download animation: its view takes over the drawing.
            assertNotNull(((ProgressShortcutIcon) iconOf(launcher, GAME)).getDownloadView());

            sendProgress(GAME, 75);
            assertTrue(TestApps.waitFor(() -> info.mProgressPercent == 75));
            // Status -1 is stored as the status, but the last percent, 75, stays, and the same
            // info remains the view's tag.
            sendProgress(GAME, -1);
            assertTrue(TestApps.waitFor(() -> info.mProgressStatus == -1));
            assertEquals(75, info.mProgressPercent);
            assertEquals(info, iconOf(launcher, GAME).getTag());

            installAndAnnounce(mContext, GAME, "Game");
            // Once installed, the progress view gives way to a plain ShortcutIcon titled with the
            // label given at install.
            assertTrue(TestApps.waitFor(() -> iconOf(launcher, GAME) != null && !(iconOf(launcher, GAME) instanceof ProgressShortcutIcon)));
            ShortcutInfo app = (ShortcutInfo) iconOf(launcher, GAME).getTag();
            assertEquals("Game", iconOf(launcher, GAME).getTitleView().getText().toString());
            // The app takes the progress item's cell and screen.
            assertEquals(info.cellX, app.cellX);
            assertEquals(info.screenId, app.screenId);
        }
    }

    @Test
    public void progressOfAnInstalledAppOrOfNoPackageOrFromANonInstallerAddsNothing() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            // View count before the broadcasts; only the GAME item may add to it.
            int items = launcher.getAllItemViews().size();
            // Camera is already installed and the next package name is empty; neither gets a
            // progress item.
            sendProgress("com.android.camera", 40);
            sendProgress("", 40);
            // an app that may not install apps reports no progress
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.INSTALL_PACKAGES);
            // Sent directly rather than through sendProgress, which would grant the permission
            // again.
            mContext.sendBroadcast(new Intent(ProgressManager.ACTION_UPDATE_PROGRESS)
                    .putExtra("android.intent.extra.update_progress_key", "com.example.forged")
                    .putExtra("android.intent.extra.update_progress_status", 40));
            // sendProgress grants the permission again, so this broadcast adds the GAME item.
            sendProgress(GAME, 10);
            assertTrue(TestApps.waitFor(() -> iconOf(launcher, GAME) != null));
            // Exactly one view more: the camera keeps its plain icon and the forged package gets
            // none.
            assertEquals(items + 1, launcher.getAllItemViews().size());
            assertFalse(iconOf(launcher, "com.android.camera") instanceof ProgressShortcutIcon);
            assertNull(iconOf(launcher, "com.example.forged"));
        }
    }
}
