/*
 * Each test maps the gesture service intent to a raw Binder whose onTransact reads the two calls
 * it gets and records them in per-test lists, then starts the launcher and polls those lists. The
 * first call code records the registering package, the next records the status int as a boolean.
 * The global setting force_fsg_nav_bar is written before start-up to switch gestures on or off.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.provider.Settings;

import com.android.systemui.fsgesture.IFsGestureService;
import com.miui.home.TestApps;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The running launcher binds system UI's gesture service and registers with it, and tells it
 * whether the back gesture shows over it (Launcher$NotifyBackGestureStatus): with full-screen gestures on and this app
 * not the recents provider, the status is the launcher's window focus; with gestures off, none is
 * sent.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherBackGestureTest {
    /**
     * JUnit makes a new instance for each test, so both lists start empty every time.
     */
    private final List<String> mRegistered = new ArrayList<>();
    private final List<Boolean> mStatuses = new ArrayList<>();

    private void bindFakeGestureService() {
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Checks the interface token the caller wrote first; a mismatch throws instead of
                // recording.
                data.enforceInterface(IFsGestureService.DESCRIPTOR);
                // The first call code carries the registering package; the next carries the status
                // as an int, nonzero meaning true.
                if (code == IBinder.FIRST_CALL_TRANSACTION) {
                    mRegistered.add(data.readString());
                } else if (code == IBinder.FIRST_CALL_TRANSACTION + 1) {
                    mStatuses.add(data.readInt() != 0);
                }
                // Returns true for every code and writes no reply.
                return true;
            }
        };
        Intent intent = new Intent("com.android.systemui.fsgesture.FsGestureService").setPackage("com.android.systemui");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.android.systemui", "com.android.systemui.fsgesture.FsGestureService"), service);
    }

    @Test
    public void theLauncherBindsTheGestureServiceAndRegistersWithIt() {
        bindFakeGestureService();
        ActivityController<Launcher> c = TestApps.startLauncher();
        assertTrue(TestApps.waitFor(() -> !mRegistered.isEmpty()));
        assertEquals("com.miui.home", mRegistered.get(0));
        // Exactly one service connection is bound while the launcher runs.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        c.pause().stop().destroy();
        // After destroy at least one connection has been unbound.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().isEmpty());
    }

    @Test
    public void withGesturesOnTheStatusFollowsTheWindowFocus() {
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "force_fsg_nav_bar", 1);
        bindFakeGestureService();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            // Waits for the first status sent at start-up before driving the focus.
            assertTrue(TestApps.waitFor(() -> !mStatuses.isEmpty()));
            c.windowFocusChanged(true);
            c.get().notifyBackGestureStatus();
            shadowOf(Looper.getMainLooper()).idle();
            // The last entry is read, since start-up may already have sent statuses of its own.
            assertTrue(mStatuses.get(mStatuses.size() - 1));
            c.windowFocusChanged(false);
            c.get().notifyBackGestureStatus();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(mStatuses.get(mStatuses.size() - 1));
        }
    }

    @Test
    public void withGesturesOffNoStatusIsSent() {
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "force_fsg_nav_bar", 0);
        bindFakeGestureService();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            // Waits for registration so the service is connected before the status is asked for;
            // the list must then stay empty.
            assertTrue(TestApps.waitFor(() -> !mRegistered.isEmpty()));
            c.get().notifyBackGestureStatus();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(mStatuses.isEmpty());
        }
    }
}
