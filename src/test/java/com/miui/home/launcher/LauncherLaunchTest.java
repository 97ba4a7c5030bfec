package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.home.R;
import com.miui.home.TestApps;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The running launcher starts the app of a tapped icon.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherLaunchTest {

    private static View iconTitled(Launcher launcher, String title) {
        ViewGroup workspace = launcher.findViewById(R.id.workspace);
        TestApps.waitFor(() -> TestApps.titlesShown(workspace).contains(title));
        for (int i = 0; i < workspace.getChildCount(); i++) {
            View child = workspace.getChildAt(i);
            if (child instanceof TextView && title.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no icon " + title);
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
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }

    @Test
    public void tappingTheIconOfAnAppThatIsGoneStartsNothing() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            View icon = iconTitled(c.get(), "Messages");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.android.mms");
            icon.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(c.get()).getNextStartedActivity());
        }
    }
}
