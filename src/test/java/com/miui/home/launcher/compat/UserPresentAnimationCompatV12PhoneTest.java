/*
 * Checks the V12 phone unlock animation. prepareAnimation hides each shown item, scales it up as
 * if placed nearer a virtual camera, and tags it with an Integer start delay under
 * R.id.user_present_animation_delay. showAnimation clears that tag and springs the item back to
 * alpha 1, scale 1 and no offset. The second test shows that a prepare made right after a show
 * wins: after five seconds the item is still hidden at the prepared scale.
 */
package com.miui.home.launcher.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.miui.home.R;
import com.miui.home.TestApps;
import com.miui.home.launcher.Launcher;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The V12 phone unlock animation; it needs common/DeviceLevelUtils in the build. */
@RunWith(RobolectricTestRunner.class)
public class UserPresentAnimationCompatV12PhoneTest {

    @Test
    public void v12PhoneStartsTheItemsNearTheCameraAndSpringsThemBackToRest() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            View item = TestApps.firstShownItem(launcher);
            UserPresentAnimationCompatV12Phone animation = new UserPresentAnimationCompatV12Phone(launcher);
            animation.prepareAnimation();
            assertEquals(0.0f, item.getAlpha(), 0.0f);
            // Depth -1500 in front of a camera 3000 px away shows the item twice as large.
            assertEquals(2.0f, item.getScaleX(), 0.001f);
            // Only the tag's type is checked, not its value; showAnimation is expected to clear
            // it.
            assertTrue(item.getTag(R.id.user_present_animation_delay) instanceof Integer);

            animation.showAnimation();
            assertEquals(null, item.getTag(R.id.user_present_animation_delay));
            // Five seconds of main-looper time let the springs settle; the tolerances allow a
            // spring stopping near rest.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(1.0f, item.getAlpha(), 0.01f);
            assertEquals(1.0f, item.getScaleX(), 0.01f);
            assertEquals(0.0f, item.getTranslationY(), 1.0f);
        }
    }

    @Test
    public void theScreenGoingOffAgainMidUnlockKeepsTheItemsHidden() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            View item = TestApps.firstShownItem(launcher);
            UserPresentAnimationCompatV12Phone animation = new UserPresentAnimationCompatV12Phone(launcher);
            animation.prepareAnimation();
            animation.showAnimation();

            // the screen goes off again as the items set out: they wait hidden, near the camera
            animation.prepareAnimation();
            // Idling runs whatever the first showAnimation started; the checks show it does not
            // undo the second prepare.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(0.0f, item.getAlpha(), 0.0f);
            assertEquals(2.0f, item.getScaleX(), 0.001f);
        }
    }
}
