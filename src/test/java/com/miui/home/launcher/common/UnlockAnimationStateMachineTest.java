/*
 * Drives the launcher's user-present animation through the shadow KeyguardManager and a
 * USER_PRESENT broadcast, judging only by isPreparedAnimation. Each test sets the keyguard state
 * before it starts the launcher, so the launcher finds that state as it starts.
 */
package com.miui.home.launcher.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.miui.home.TestApps;
import com.miui.home.launcher.Launcher;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A launcher that starts behind the keyguard prepares its unlock animation without a screen-off,
 * and the first unlock plays it; one that starts unlocked prepares nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockAnimationStateMachineTest {
    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static void setKeyguardLocked(boolean locked) {
        shadowOf(context().getSystemService(KeyguardManager.class)).setKeyguardLocked(locked);
    }

    @Test
    public void startBehindKeyguardPreparesForFirstUnlock() {
        setKeyguardLocked(true);
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            // Preparation may happen after start returns, so it is polled for.
            assertTrue(TestApps.waitFor(() -> launcher.getUserPresentAnimation().isPreparedAnimation()));

            // The keyguard is unlocked before the broadcast goes out, in the order a device
            // unlocks.
            setKeyguardLocked(false);
            context().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
            // Idling for a second lets delayed main-looper work run; once the animation has
            // played, it is no longer prepared.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(launcher.getUserPresentAnimation().isPreparedAnimation());
        }
    }

    @Test
    public void startUnlockedPreparesNothing() {
        setKeyguardLocked(false);
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            // Posted start-up work runs first, so a preparation made late would still be seen.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(c.get().getUserPresentAnimation().isPreparedAnimation());
        }
    }
}
