package com.miui.home.launcher.commercial.preinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.miui.home.TestApps;
import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherSettings;
import com.miui.msa.preinstall.v1.PreinstallAdInfo;
import com.miui.msa.preinstall.v1.PreinstallAdService;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The recommend folder of the running home screen shows, after its own items, the apps the ad
 * service (IPreinstallAd) offers and that aren't installed, reported as seen when shown; a tap on
 * one is reported to the service and opens the store on it, one dragged to the delete area is
 * reported disliked and goes. A failing service leaves the folder with its own items.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderPreinstallAdTest {

    @After
    public void tearDown() {
        PreinstallAdService.publishAds(List.of());
        PreinstallAdService.setFailing(false);
    }

    /** Opens the running launcher's recommend folder (the last one); its grid. */
    private static GridView openRecommendFolder(Launcher launcher) {
        FolderInfo recommend = null;
        for (FolderInfo folder : launcher.getAllFolders()) {
            if (folder.isRecommendFolder()) {
                recommend = folder;
            }
        }
        recommend.getFolderIcon().performClick();
        assertTrue(launcher.isFolderShowing());
        return launcher.getFolderCling().getFolder().findViewById(com.miui.home.R.id.folder_content);
    }

    /** A recommend folder holding the calculator, on the first screen of the default layout. */
    private static void addRecommendFolder() {
        TestApps.installDefaultLayoutApps();
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues folder = new ContentValues();
        folder.put("title", "com.miui.home:string/default_folder_title_recommend");
        folder.put("itemType", 2);
        folder.put("container", -100);
        folder.put("screen", 0);
        folder.put("cellX", 1);
        folder.put("cellY", 0);
        long id = Long.parseLong(resolver.insert(LauncherSettings.Favorites.CONTENT_URI, folder).getLastPathSegment());
        ContentValues item = new ContentValues();
        item.put("intent", new Intent(Intent.ACTION_MAIN).setComponent(
                new ComponentName("com.android.calculator2", "com.android.calculator2.Calculator")).toUri(0));
        item.put("itemType", 0);
        item.put("container", id);
        resolver.insert(LauncherSettings.Favorites.CONTENT_URI, item);
    }

    @Test
    public void theFolderShowsTheOfferedAppsNotInstalledATapOpensTheStoreAndADeleteIsReported() {
        // The camera is installed, so the service's offer of it is left out.
        PreinstallAdService.publishAds(List.of(
                new PreinstallAdInfo("7", "com.example.game", "Game", null),
                new PreinstallAdInfo("8", "com.android.camera", "Camera", null)));
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            TestApps.firstShownItem(launcher);
            // the default layout's recommend folder, empty, asks for the apps when first opened
            GridView grid = openRecommendFolder(launcher);
            assertTrue(TestApps.waitFor(() -> TestApps.titlesShown(grid).equals(List.of("Game"))));
            // Shown in the folder opened first: the service hears it was seen.
            assertTrue(TestApps.waitFor(() -> PreinstallAdService.getReports().contains("view:com.example.game")));

            TestApps.iconTitled(grid, "Game").performClick();
            assertTrue(TestApps.waitFor(() -> PreinstallAdService.getReports().contains("click:com.example.game")));
            assertTrue(TestApps.waitFor(() -> {
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                return started != null && "market://details?id=com.example.game".equals(String.valueOf(started.getData()));
            }));

            // Dragged to the delete area, it is reported disliked and leaves the folder.
            openRecommendFolder(launcher);
            com.miui.home.launcher.uninstall.UninstallTest.dragToDeleteArea(launcher, (android.view.View) TestApps.iconTitled(grid, "Game"));
            assertTrue(TestApps.waitFor(() -> PreinstallAdService.getReports().contains("dislike:com.example.game")));
            openRecommendFolder(launcher);
            assertTrue(TestApps.waitFor(() -> TestApps.titlesShown(grid).isEmpty()));
        }
    }

    @Test
    public void aFailingServiceIsOnlyLoggedAndTheFolderShowsItsOwnItems() {
        PreinstallAdService.publishAds(List.of(new PreinstallAdInfo("7", "com.example.game", "Game", null)));
        PreinstallAdService.setFailing(true);
        addRecommendFolder();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            TestApps.firstShownItem(launcher);
            GridView grid = openRecommendFolder(launcher);
            assertTrue(TestApps.waitFor(() -> TestApps.titlesShown(grid).equals(List.of("Calculator"))));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of("Calculator"), TestApps.titlesShown(grid));
        }
    }
}
