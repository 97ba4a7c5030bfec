/*
 * Starts the launcher over the default layout, finds an icon by its title, clicks it, and checks
 * what was started. Ordinary app icons are checked through the next activity Robolectric recorded.
 * A pinned shortcut is checked through a static field set by a shadow of LauncherApps, which
 * LauncherDragTest also uses and clears before use.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.UserHandle;
import android.os.Looper;
import android.view.View;

import com.miui.home.TestApps;
import com.miui.launcher.common.ShortcutInfoCompat;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLauncherApps;

/**
 * The running launcher starts the app of a tapped icon, and an app's pinned shortcut through
 * LauncherApps.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherLaunchTest {

    private static View iconTitled(Launcher launcher, String title) {
        View root = launcher.getDragLayer();
        // Polls until an icon with this title is shown, then looks it up once more to return it.
        assertTrue(TestApps.waitFor(() -> TestApps.iconTitled(root, title) != null));
        return TestApps.iconTitled(root, title);
    }

    @Test
    public void tappingAnIconStartsItsAppInANewTask() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            iconTitled(c.get(), "Contacts").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(c.get()).getNextStartedActivity();
            assertNotNull(started);
            assertEquals(new ComponentName("com.android.contacts", "com.android.contacts.activities.PeopleActivity"), started.getComponent());
            // Only the new-task bit is tested; other flags on the started intent are allowed.
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }

    @Test
    public void tappingTheIconOfAnAppThatIsGoneStartsNothing() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            View icon = iconTitled(c.get(), "Messages");
            // The package is removed only after the icon is shown, so the click lands on an
            // existing icon whose app is gone.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.android.mms");
            icon.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(c.get()).getNextStartedActivity());
        }
    }

    /** LauncherApps as the tests see it: Robolectric can't start shortcuts, so the start is recorded. */
    @Implements(LauncherApps.class)
    public static class ShadowShortcutStartingLauncherApps extends ShadowLauncherApps {
        /**
         * Static, so each test that uses the shadow sets it to null first and reads it after the
         * click.
         */
        static String sStarted;

        @Implementation
        @Override
        protected void startShortcut(String packageName, String shortcutId, Rect sourceBounds, Bundle startActivityOptions, UserHandle user) {
            // Records the start as "package/shortcutId", for example "com.android.mms/compose".
            sStarted = packageName + "/" + shortcutId;
        }
    }

    @Test
    @Config(shadows = ShadowShortcutStartingLauncherApps.class)
    public void tappingAPinnedShortcutStartsThatShortcutNotItsApp() {
        TestApps.installDefaultLayoutApps();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The intent carries the shortcut category, the mms component and package, and the
        // shortcut id "compose" as an extra.
        Intent shortcut = new Intent(Intent.ACTION_MAIN).addCategory(ShortcutInfoCompat.INTENT_CATEGORY)
                .setComponent(new ComponentName("com.android.mms", "com.android.mms.ui.MmsTabActivity"))
                .setPackage("com.android.mms").putExtra(ShortcutInfoCompat.EXTRA_SHORTCUT_ID, "compose");
        ContentValues values = new ContentValues();
        values.put("title", "New message");
        values.put("intent", shortcut.toUri(0));
        values.put("itemType", 14);
        values.put("container", -100);
        values.put("screen", 0);
        values.put("cellX", 1);
        values.put("cellY", 0);
        // The shortcut row, with itemType 14, is placed on screen 0 at cell (1, 0) before the
        // launcher starts.
        resolver.insert(LauncherSettings.Favorites.CONTENT_URI, values);
        ShadowShortcutStartingLauncherApps.sStarted = null;
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            iconTitled(c.get(), "New message").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("com.android.mms/compose", ShadowShortcutStartingLauncherApps.sStarted);
            // No activity was started, so the click went through LauncherApps and not through the
            // app's own launch intent.
            assertNull(shadowOf(c.get()).getNextStartedActivity());
        }
    }
}
