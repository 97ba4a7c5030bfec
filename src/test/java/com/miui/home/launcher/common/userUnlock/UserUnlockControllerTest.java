/*
 * Checks the application's UserUnlockController, whose waitForUserUnlockAndRunAsync takes a task
 * producing a value and a consumer of that value. Its behavior is tested against the user state
 * the shadow UserManager reports. setUserState changes that state for the current user, and
 * userUnlocked builds the matching ACTION_USER_UNLOCKED broadcast. The tests check that a task is
 * held until that broadcast, that it runs at once for an unlocked user, and that a broadcast with
 * nothing waiting only logs.
 */
package com.miui.home.launcher.common.userUnlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.UserManager;

import com.miui.home.TestApps;
import com.miui.home.launcher.Application;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowUserManager.UserState;

/**
 * The application starts while its user is still locked (Robolectric's user 0 is not running
 * unlocked), so its controller has a USER_UNLOCKED receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class UserUnlockControllerTest {

    private static void setUserState(UserState state) {
        shadowOf(Application.getInstance().getSystemService(UserManager.class))
                .setUserState(Process.myUserHandle(), state);
    }

    private static Intent userUnlocked() {
        // EXTRA_USER names this process's own user, the one whose state setUserState changes.
        return new Intent(Intent.ACTION_USER_UNLOCKED).putExtra(Intent.EXTRA_USER, Process.myUserHandle());
    }

    @Test
    public void lockedUserTaskWaitsForUserUnlocked() throws InterruptedException {
        // An AtomicReference carries the result because the consumer may run on another thread
        // than the test.
        AtomicReference<String> result = new AtomicReference<>();
        Application.getInstance().getUserUnlockController()
                .waitForUserUnlockAndRunAsync(() -> "loaded", result::set);
        // 300 ms plus an idle main looper gives a task that wrongly ran at once time to deliver,
        // so the null really shows it is waiting.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(result.get());

        // The user is marked unlocked before the broadcast arrives.
        setUserState(UserState.STATE_RUNNING_UNLOCKED);
        Application.getInstance().sendBroadcast(userUnlocked());
        assertTrue(TestApps.waitFor(() -> "loaded".equals(result.get())));
    }

    @Test
    public void unlockedUserRunsTheTaskAtOnce() {
        setUserState(UserState.STATE_RUNNING_UNLOCKED);
        AtomicReference<String> result = new AtomicReference<>();
        Application.getInstance().getUserUnlockController()
                .waitForUserUnlockAndRunAsync(() -> "loaded", result::set);
        assertTrue(TestApps.waitFor(() -> "loaded".equals(result.get())));
    }

    @Test
    public void unlockWithNothingWaitingOnlyLogs() {
        // No task was queued in this test, so the controller logs a waiting size of 0; exactly one
        // such line shows the broadcast was handled once.
        Application.getInstance().sendBroadcast(userUnlocked());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("UserUnlockController").stream()
                .filter(item -> item.msg.endsWith("unlock, run its waiting task(size=0)")).count());
    }
}
