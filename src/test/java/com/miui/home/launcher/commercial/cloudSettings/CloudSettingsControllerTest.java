package com.miui.home.launcher.commercial.cloudSettings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.UserManager;

import com.miui.home.TestApps;
import com.miui.home.launcher.Application;
import com.miui.msa.internal.preinstall.v2.AdCloudControlService;
import com.miui.msa.internal.preinstall.v2.CNColudControlInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowUserManager.UserState;

@RunWith(RobolectricTestRunner.class)
// The controller is a process-wide singleton registered on the first Application that asks for
// it; a sandbox of its own keeps other test classes' Applications out of the way.
@Config(instrumentedPackages = "com.miui.home.launcher.commercial.cloudSettings")
public class CloudSettingsControllerTest {

    private static void publishAds(boolean on) {
        CNColudControlInfo cloudControl = new CNColudControlInfo();
        cloudControl.setCloseAd(!on);
        AdCloudControlService.publishCNColudControl(cloudControl);
    }

    private static void settle() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One test holds every step: the controller is one per process, made on first use.
     */
    @Test
    public void changeBroadcastRequestsTheCloudSettingsAgain() throws InterruptedException {
        Application app = Application.getInstance();
        // The settings are requested once the user is unlocked.
        shadowOf(app.getSystemService(UserManager.class))
                .setUserState(Process.myUserHandle(), UserState.STATE_RUNNING_UNLOCKED);
        publishAds(true);
        CloudSettingsController controller = CloudSettingsController.getInstance();
        assertTrue(TestApps.waitFor(() -> controller.isRecommendSwitchOnAsDefault(null)));

        publishAds(false);
        // A sender without the permission reaches no receiver.
        app.sendBroadcast(new Intent(controller.getCloudSettingsChangedAction()));
        settle();
        assertTrue(controller.isGuessYouLikeAdsOnAsDefault(null));

        shadowOf(app).grantPermissions("miui.permission.USE_INTERNAL_GENERAL_API");
        // Another action is not heard.
        app.sendBroadcast(new Intent("com.miui.home.action.SOMETHING_ELSE"));
        settle();
        assertTrue(controller.isGuessYouLikeAdsOnAsDefault(null));

        app.sendBroadcast(new Intent(controller.getCloudSettingsChangedAction()));
        assertTrue(TestApps.waitFor(() -> !controller.isGuessYouLikeAdsOnAsDefault(null)));
        assertFalse(controller.isRecommendSwitchOnAsDefault(null));
    }
}
