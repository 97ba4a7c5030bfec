package com.miui.home.launcher.commercial.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.miui.home.TestApps;
import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.commercial.cloudSettings.cn.CNCloudSettingsController;
import com.miui.home.launcher.commercial.cloudSettings.cn.CNCloudSettingsInfo;
import com.miui.home.launcher.commercial.recommend.cn.CNRecommendController;
import com.miui.msa.internal.preinstall.v2.AdCloudControlService;
import com.miui.msa.internal.preinstall.v2.CNColudControlInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The folder ads of the ad service, through a folder's recommend controller, the SDK helper and
 * the service's binder. The stand-in service has no ads.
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
}
