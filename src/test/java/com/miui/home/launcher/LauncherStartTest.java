package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.miui.home.R;
import com.miui.home.TestApps;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {

    static Intent homeIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName("com.miui.home", Launcher.class.getName());
    }

    @Test
    public void firstStartShowsTheInstalledItemsOfTheDefaultLayout() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = Robolectric.buildActivity(Launcher.class, homeIntent()).setup()) {
            ViewGroup workspace = c.get().findViewById(R.id.workspace);
            assertTrue(TestApps.waitFor(() -> workspace.getChildCount() > 0));
            List<String> shown = TestApps.titlesShown(workspace);
            // The browser isn't installed; the camera's command holds since it is.
            assertEquals(Arrays.asList("Tools (2)", "Contacts", "Messages", "Camera"), shown);
        }
    }

    @Test
    public void homeIntentStartsTheLauncherAndShowsItsHomeScreen() {
        try (ActivityController<Launcher> c = Robolectric.buildActivity(Launcher.class, homeIntent()).setup()) {
            Launcher launcher = c.get();
            assertTrue(launcher.isResumed());
            assertSame(launcher, Application.getLauncher());
            View dragLayer = launcher.findViewById(R.id.drag_layer);
            assertNotNull(dragLayer);
            assertEquals(View.VISIBLE, dragLayer.getVisibility());
            assertNotNull(launcher.findViewById(R.id.workspace));
        }
    }
}
