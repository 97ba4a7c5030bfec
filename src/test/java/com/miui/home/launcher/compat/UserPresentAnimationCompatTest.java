/*
 * Checks the unlock animations under Robolectric, with the launcher started on the default layout
 * apps. The V11 animation hides the home screen's items when prepared. Once shown, it brings them
 * back to full opacity, scale 1 and no vertical offset, and showing it unprepared leaves it
 * unprepared. The loading animation starts items transparent at its start scale and calls its
 * listener when done. Animation time is moved on by idling the main looper for a fixed span long
 * enough for the springs to settle.
 */
package com.miui.home.launcher.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.miui.home.TestApps;
import com.miui.home.launcher.Launcher;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UserPresentAnimationCompatTest {

    @Test
    public void v11HidesTheItemsThenSpringsThemBackToRest() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            View item = TestApps.firstShownItem(launcher);
            UserPresentAnimationCompatV11 animation = new UserPresentAnimationCompatV11(launcher);
            // prepareAnimation must come before showAnimation; the first item is expected fully
            // transparent right after it, with no tolerance.
            animation.prepareAnimation();
            assertTrue(animation.isPreparedAnimation());
            assertEquals(0.0f, item.getAlpha(), 0.0f);

            animation.showAnimation();
            assertFalse(animation.isPreparedAnimation());
            // Five seconds of main-looper time let the springs run out; the tolerances below
            // (0.01, and 1 px for translation) allow a spring stopping just short of rest.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(1.0f, item.getAlpha(), 0.01f);
            assertEquals(1.0f, item.getScaleX(), 0.01f);
            assertEquals(0.0f, item.getTranslationY(), 1.0f);
        }
    }

    @Test
    public void anUnpreparedAnimationIsNotShown() {
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            UserPresentAnimationCompatV11 animation = new UserPresentAnimationCompatV11(c.get());
            // showAnimation without a prior prepareAnimation is expected to leave the animation
            // marked unprepared.
            animation.showAnimation();
            assertFalse(animation.isPreparedAnimation());
        }
    }

    @Test
    public void loadingAnimationGrowsTheItemsBackAndThenTellsTheListener() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            View item = TestApps.firstShownItem(launcher);
            boolean[] finished = new boolean[1];
            // The listener writes into a one-element array because a lambda can only capture
            // effectively final locals.
            new UserPresentLoadingAnimation(launcher).showAnimation(() -> finished[0] = true);
            // The start state is applied at once, before any looper time passes, so the checks
            // here need no tolerance.
            assertEquals(0.0f, item.getAlpha(), 0.0f);
            assertEquals(UserPresentLoadingAnimation.START_SCALE, item.getScaleX(), 0.0f);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(finished[0]);
            assertEquals(1.0f, item.getAlpha(), 0.0f);
            assertEquals(1.0f, item.getScaleX(), 0.0f);
        }
    }

    /** Outside system version 10 the classic theme and the newer menu style are picked. */
    @Test
    public void outsideVersion10TheClassicThemeAndTheV11StyleArePicked() {
        // Each getInstance is given the application context; only the runtime class of the
        // returned instance is checked.
        assertTrue(LauncherThemeCompat.getInstance(RuntimeEnvironment.getApplication()) instanceof LauncherThemeCompatClassic);
        assertTrue(LauncherStyleCompat.getInstance(RuntimeEnvironment.getApplication()) instanceof LauncherStyleCompatV11);
    }
}
