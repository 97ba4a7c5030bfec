package com.miui.home.launcher.commercial.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.miui.home.TestApps;
import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.commercial.cloudSettings.cn.CNCloudSettingsController;
import com.miui.home.launcher.commercial.cloudSettings.cn.CNCloudSettingsInfo;
import com.miui.home.launcher.commercial.recommend.cn.CNRecommendController;
import com.miui.msa.internal.preinstall.v2.AdCloudControlService;
import com.miui.msa.internal.preinstall.v2.AdRecommendService;
import com.miui.msa.internal.preinstall.v2.CNColudControlInfo;
import com.miui.msa.internal.preinstall.v2.FolderRecommendAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The folder ads of the ad service, through a folder's recommend controller, the SDK helper and
 * the service's binder, and on the open folder's recommend screen.
 */
@RunWith(RobolectricTestRunner.class)
// An own sandbox (instrumenting the SDK's classes sets it apart): the cloud settings controller is
// one per process, and made here first it would stay bound to this test's application when
// CloudSettingsControllerTest runs later in the same JVM.
@Config(instrumentedPackages = "com.miui.msa")
public class FolderRecommendAdTest {

    private static FolderInfo folder(long id) {
        FolderInfo folder = new FolderInfo();
        folder.id = id;
        folder.title = "Tools";
        return folder;
    }

    @Test
    public void anEmptyAnswerHidesTheRecommendScreen() {
        TestApps.startLauncher();
        RecommendController controller = RecommendController.getController(folder(12));
        assertTrue(controller instanceof CNRecommendController);

        controller.requestRecommendImmediately(0);
        assertTrue(controller.isRequesting());
        assertTrue(TestApps.waitFor(() -> !controller.isRequesting()));
        // No data was ever shown, so none is kept: the screen is to hide and asks no more.
        assertFalse(controller.canShowOldRecommendData());
        assertFalse(controller.canRecommendScreenShow());
        assertFalse(controller.haveData());
        assertEquals(null, controller.getFilteredRecommendInfoList());
    }

    @Test
    public void theXOutKeepsTheRecommendationsAwayForTheProtectionTime() {
        TestApps.startLauncher();
        CNColudControlInfo cloudControl = new CNColudControlInfo();
        cloudControl.setOpenXout(true);
        cloudControl.setxOutProtectionInMillis(3600000L);
        // The cloud settings as the ad service last answered them.
        AdCloudControlService.publishCNColudControl(cloudControl);
        ((CNCloudSettingsInfo) CNCloudSettingsController.getInstance().getCloudSettingsInfo()).updateInfo(cloudControl);

        RecommendController controller = RecommendController.getController(folder(13));
        assertTrue(controller.canRecommendSwitchShow());
        controller.onXOutClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.canRecommendSwitchShow());
        assertFalse(controller.canRecommendScreenShow());
    }

    /** The view under root of the class; null when there is none. */
    private static <T extends android.view.View> T find(android.view.View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            T found = find(((android.view.ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Turning a folder's recommend switch on shows the apps the ad service recommends for it (but
     * those installed) in the folder's recommend screen, reported as seen; a tap is reported as a
     * click and opens the store, the X reports them disliked and they go.
     */
    @Test
    public void recommendedAppsShowInTheOpenFolderAndReportViewsClicksAndDislikes() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            TestApps.firstShownItem(launcher);
            FolderInfo tools = launcher.getAllFolders().get(0);
            AdRecommendService.publishFolderAds(tools.id, List.of(
                    new FolderRecommendAdInfo("1", "com.example.chess", "Chess", null, 3600000L, Long.MAX_VALUE),
                    new FolderRecommendAdInfo("2", "com.android.camera", "Camera", null, 3600000L, Long.MAX_VALUE)));
            tools.getFolderIcon().performClick();
            launcher.<android.widget.CompoundButton>findViewById(com.miui.home.R.id.recommend_switch).performClick();

            android.view.View screen = launcher.getFolderCling().getRecommendScreen();
            assertTrue(TestApps.waitFor(() -> TestApps.titlesShown(screen).equals(List.of("Chess"))));
            assertTrue(TestApps.waitFor(() -> AdRecommendService.getReports().contains("view:com.example.chess")));

            android.widget.GridView apps = find(screen, android.widget.GridView.class);
            android.view.View chess = (android.view.View) TestApps.iconTitled(screen, "Chess");
            apps.performItemClick(chess, apps.getPositionForView(chess), 0);
            assertTrue(TestApps.waitFor(() -> AdRecommendService.getReports().contains("click:com.example.chess")));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("market://details?id=com.example.chess", String.valueOf(started.getData()));

            find(screen, android.widget.ImageView.class).performClick();
            assertTrue(TestApps.waitFor(() -> AdRecommendService.getReports().contains("dislike:com.example.chess")));
            assertTrue(TestApps.waitFor(() -> TestApps.titlesShown(screen).isEmpty()));
        }
    }
}
