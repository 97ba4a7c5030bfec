/*
 * Tests that a folder's recommend controller, asked for recommendations at once, ends its request
 * holding the ad service's answer filtered against installed apps, or holding no list when the
 * service fails. Each test builds a bare folder with id 21, publishes an answer for that id on
 * AdRecommendService, makes the request and polls isRequesting until it turns false. The answer
 * and the failing flag are set on the service class, not on the controller, so tearDown resets
 * both for id 21.
 */
package com.miui.home.launcher.commercial.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.miui.home.TestApps;
import com.miui.home.launcher.FolderInfo;
import com.miui.msa.internal.preinstall.v2.AdRecommendService;
import com.miui.msa.internal.preinstall.v2.FolderRecommendAdInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A folder's recommend controller asks the ad service (IInternalPreInstallAdV2) and keeps what it
 * answers for the folder, apps installed meanwhile left out; a failing service is only logged.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.miui.msa")
public class FolderRecommendServiceTest {

    @After
    public void tearDown() {
        // Clears folder 21's answer so a later test sees only what it publishes itself.
        AdRecommendService.publishFolderAds(21, List.of());
        AdRecommendService.setFailing(false);
    }

    /**
     * Only id and title are set; getController picks the controller for this folder.
     */
    private static RecommendController controllerOfFolder(long id) {
        FolderInfo folder = new FolderInfo();
        folder.id = id;
        folder.title = "Games";
        return RecommendController.getController(folder);
    }

    @Test
    public void theServicesAnswerForTheFolderIsKeptWithoutInstalledApps() {
        // The default layout's apps include com.android.camera, which is why the camera offer is
        // expected to be dropped.
        TestApps.installDefaultLayoutApps();
        TestApps.startLauncher();
        AdRecommendService.publishFolderAds(21, List.of(
                new FolderRecommendAdInfo("1", "com.example.chess", "Chess", null, 3600000L, Long.MAX_VALUE),
                new FolderRecommendAdInfo("2", "com.android.camera", "Camera", null, 3600000L, Long.MAX_VALUE)));
        RecommendController controller = controllerOfFolder(21);
        controller.requestRecommendImmediately(0);
        // The request finishes asynchronously, so the test polls rather than checking right after
        // the call.
        assertTrue(TestApps.waitFor(() -> !controller.isRequesting()));
        List<String> packages = new ArrayList<>();
        // The order matters: assertEquals compares lists element by element.
        for (RecommendInfo info : controller.getFilteredRecommendInfoList()) {
            packages.add(info.getPackageName());
        }
        assertEquals(List.of("com.example.chess"), packages);
    }

    @Test
    public void aFailingServiceEndsTheRequestWithNoData() {
        TestApps.startLauncher();
        AdRecommendService.publishFolderAds(21, List.of(
                new FolderRecommendAdInfo("1", "com.example.chess", "Chess", null, 3600000L, Long.MAX_VALUE)));
        // Set before the request, so the call into the service fails while an answer is still
        // published.
        AdRecommendService.setFailing(true);
        RecommendController controller = controllerOfFolder(21);
        controller.requestRecommendImmediately(0);
        assertTrue(TestApps.waitFor(() -> !controller.isRequesting()));
        // A failed request leaves null, not an empty list.
        assertNull(controller.getFilteredRecommendInfoList());
    }
}
