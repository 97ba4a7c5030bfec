package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.miui.home.R;
import com.miui.home.launcher.hotseats.HotSeats;
import com.miui.home.TestApps;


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

    private static String titleOf(View itemView) {
        return ((ItemIcon) itemView).getTitleView().getText().toString();
    }

    @Test
    public void firstStartShowsTheInstalledItemsOfTheDefaultLayoutAtTheirCells() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = Robolectric.buildActivity(Launcher.class, homeIntent()).setup()) {
            Launcher launcher = c.get();
            assertTrue(TestApps.waitFor(() -> launcher.getWorkspace().getScreenCount() > 0));
            CellLayout screen = launcher.getWorkspace().getCurrentCellLayout();
            assertTrue(screen.getChildAt(0, 0) instanceof FolderIcon);
            assertEquals("Tools", titleOf(screen.getChildAt(0, 0)));
            // the recommend folder, titled by its string
            FolderIcon recommend = (FolderIcon) screen.getChildAt(1, 0);
            assertTrue(((FolderInfo) recommend.getTag()).isRecommendFolder());
            assertEquals("Recommended", titleOf(recommend));
            assertEquals(2, screen.getChildCount());
            // The dock: the browser isn't installed, so its seat stays empty; the camera's command
            // holds since it is.
            HotSeats dock = launcher.getHotSeats();
            assertEquals("Contacts", titleOf(dock.getChildAt(0, 0)));
            assertEquals("Messages", titleOf(dock.getChildAt(1, 0)));
            assertNull(dock.getChildAt(2, 0));
            assertEquals("Camera", titleOf(dock.getChildAt(3, 0)));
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

    /** A dump of the activity (dumpsys) writes the launcher's state and the main thread's queue. */
    @Test
    public void dumpWritesTheStatesAndTheMainThreadQueue() {
        try (ActivityController<Launcher> c = Robolectric.buildActivity(Launcher.class, homeIntent()).setup()) {
            java.io.StringWriter out = new java.io.StringWriter();
            c.get().dump("", null, new java.io.PrintWriter(out, true), new String[0]);
            String dump = out.toString();
            assertTrue(dump, dump.contains("StateManager:") && dump.contains("mState:" + LauncherState.NORMAL));
            assertTrue(dump, dump.contains("DeviceLevelUtils sDeviceLevel:"));
            assertTrue(dump, dump.contains("Looper (") && dump.contains("(Total messages: "));
        }
    }
}
