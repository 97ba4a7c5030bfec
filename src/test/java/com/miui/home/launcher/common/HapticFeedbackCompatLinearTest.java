/*
 * Exercises HapticFeedbackCompatLinear against Robolectric's shadow vibrator, which is set up
 * before each test to report a vibrator with amplitude control. Whether an effect played is judged
 * only by whether the shadow recorded vibration attributes for a last vibration. Effects that
 * should play are polled for with TestApps.waitFor, because they play on the background thread.
 * The silent case first drains that thread, so the null it asserts can't just mean the effect
 * hasn't run yet.
 */
package com.miui.home.launcher.common;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.os.Vibrator;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.miui.home.TestApps;
import com.miui.home.launcher.Application;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

/**
 * The linear-motor haptics play their extended effects on the background thread; the home-gesture
 * accessibility effect plays only for a screen reader that doesn't vibrate itself, with touch
 * exploration on.
 */
@RunWith(RobolectricTestRunner.class)
public class HapticFeedbackCompatLinearTest {
    /**
     * Shadow of the application's Vibrator; each test reads its last vibration from here.
     */
    private ShadowVibrator mVibrator;

    @Before
    public void setUp() {
        mVibrator = shadowOf(Application.getInstance().getSystemService(Vibrator.class));
        // Both flags are set so the device looks like one with a vibrator that can vary its
        // amplitude.
        mVibrator.setHasVibrator(true);
        mVibrator.setHasAmplitudeControl(true);
    }

    /** Waits until everything posted to the background thread so far has run. */
    private static void drainBackground() throws InterruptedException {
        // Once this task runs, the tasks posted before it have run, assuming the background thread
        // runs its posts in order.
        CountDownLatch latch = new CountDownLatch(1);
        BackgroundThread.post(latch::countDown);
        // The 5 second limit makes a stuck thread fail the test rather than hang it.
        assertTrue(latch.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void uninstallPlaysEffectOnBackgroundThread() throws Exception {
        new HapticFeedbackCompatLinear().performUninstall();
        assertTrue(TestApps.waitFor(() -> mVibrator.getVibrationAttributesFromLastVibration() != null));
    }

    @Test
    public void accessibilitySwitchSilentWithoutTouchExploration() throws Exception {
        // No accessibility service is enabled and touch exploration is left off here.
        View view = new View(Application.getInstance());
        new HapticFeedbackCompatLinear().performHomeGestureAccessibilitySwitch(view);
        // Drained before the null check, so a late effect can't slip past it.
        drainBackground();
        assertNull(mVibrator.getVibrationAttributesFromLastVibration());
    }

    @Test
    public void accessibilitySwitchPlaysForScreenReader() throws Exception {
        AccessibilityManager manager = Application.getInstance().getSystemService(AccessibilityManager.class);
        AccessibilityServiceInfo screenReader = new AccessibilityServiceInfo();
        // Spoken feedback with no haptic flag marks a screen reader that leaves vibration to the
        // launcher.
        screenReader.feedbackType = AccessibilityServiceInfo.FEEDBACK_SPOKEN;
        shadowOf(manager).setEnabledAccessibilityServiceList(Collections.singletonList(screenReader));
        shadowOf(manager).setTouchExplorationEnabled(true);
        View view = new View(Application.getInstance());
        new HapticFeedbackCompatLinear().performHomeGestureAccessibilitySwitch(view);
        assertTrue(TestApps.waitFor(() -> mVibrator.getVibrationAttributesFromLastVibration() != null));
    }
}
