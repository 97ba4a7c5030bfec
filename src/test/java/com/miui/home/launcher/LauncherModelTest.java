package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.ViewGroup;

import com.miui.home.R;
import com.miui.home.TestApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LauncherModelTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    private int favoritesOf(String packageName) {
        try (Cursor c = mContext.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, new String[]{"_id"},
                "intent LIKE ?", new String[]{"%component=" + packageName + "/%"}, null)) {
            return c.getCount();
        }
    }

    @Test
    public void removedPackageTakesItsItemsWithItButAReplacedOneStays() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            ViewGroup workspace = c.get().findViewById(R.id.drag_layer);
            assertTrue(TestApps.waitFor(() -> TestApps.titlesShown(workspace).contains("Messages")));

            Intent replaced = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.android.contacts"))
                    .putExtra(Intent.EXTRA_REPLACING, true);
            mContext.sendBroadcast(replaced);
            mContext.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.android.mms")));

            assertTrue(TestApps.waitFor(() -> !TestApps.titlesShown(workspace).contains("Messages")));
            assertEquals(0, favoritesOf("com.android.mms"));
            assertEquals(1, favoritesOf("com.android.contacts"));
            assertTrue(TestApps.titlesShown(workspace).contains("Contacts"));
        }
    }

    /** A screen added to the screens table shows, empty, at its place in their order. */
    @Test
    public void anAddedScreenShowsEmptyInTheOrderOfTheScreensTable() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Workspace workspace = c.get().getWorkspace();
            TestApps.firstShownItem(c.get());
            long toolsScreen = workspace.getScreenIdByIndex(0);
            Application.getInstance().getModel().enqueueModelUpdateTask(new com.miui.home.launcher.model.ScreenAddTask(-1, 0, 0));
            assertTrue(TestApps.waitFor(() -> workspace.getScreenCount() == 2));
            assertEquals(0, workspace.getCellLayout(0).getChildCount());
            assertEquals(toolsScreen, workspace.getScreenIdByIndex(1));
        }
    }
}
