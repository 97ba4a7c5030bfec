/*
 * Robolectric tests of TouchInteractionService against a faked system UI. The first test sets a
 * private static flag in DeviceConfig by reflection, creates the service while the user is still
 * locked, and checks that no BaseRecentsImpl$UserSwitchReceiver is registered; it then unlocks the
 * user, broadcasts ACTION_USER_UNLOCKED and waits for that receiver to appear. The second test
 * binds the service and calls onInitialize with a Bundle holding a fake Binder that captures its
 * death recipient. It then fires that recipient and waits for the shell transitions held by
 * SystemUiProxyWrapper to clear. tearDown resets the static flag after each test.
 */
package com.miui.home.recents;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.UserManager;

import com.android.systemui.shared.recents.IOverviewProxy$Stub;
import com.miui.home.TestApps;
import com.miui.home.launcher.DeviceConfig;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The recents service's life with system UI (J17): bound before the user unlocks, it sets up the
 * recents side only once the unlock comes; when system UI's process dies, the shell's proxies it
 * handed over are dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemUiLifecycleTest {
    /**
     * Reflection is needed because the field is private and static; the Boolean parameter lets
     * tearDown pass null to clear what a test wrote, so the value does not carry into the next
     * test.
     */
    private static void setRecentsProvider(Boolean provider) throws Exception {
        Field field = DeviceConfig.class.getDeclaredField("sIsSupportRecentsAndFsGesture");
        field.setAccessible(true);
        field.set(null, provider);
    }

    @After
    public void tearDown() throws Exception {
        setRecentsProvider(null);
    }

    /**
     * A registered BaseRecentsImpl$UserSwitchReceiver is taken as the visible sign that the
     * recents side is set up, so this scans every receiver the application's shadow has recorded.
     */
    private static boolean recentsSideSetUp(Application app) {
        return shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof BaseRecentsImpl$UserSwitchReceiver);
    }

    @Test
    public void serviceBoundBeforeTheUnlockSetsUpRecentsOnceTheUserUnlocks() throws Exception {
        setRecentsProvider(true);
        Application app = RuntimeEnvironment.getApplication();
        UserManager userManager = app.getSystemService(UserManager.class);
        // The user is marked locked before the service is created, so the service is created while
        // the user is still locked.
        shadowOf(userManager).setUserUnlocked(false);
        Robolectric.setupService(TouchInteractionService.class);
        // Running the main looper's pending work first means the negative check below is not
        // passing just because that work has not run yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(recentsSideSetUp(app));

        // The UserManager state is flipped before the broadcast, so the unlocked state is already
        // in place when ACTION_USER_UNLOCKED is sent.
        shadowOf(userManager).setUserUnlocked(true);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_UNLOCKED));
        assertTrue(TestApps.waitFor(() -> recentsSideSetUp(app)));
    }

    @Test
    public void systemUiDeathDropsTheShellProxies() throws Exception {
        // A one-element array lets the anonymous Binder store the recipient, since inner classes
        // can only capture effectively final locals.
        IBinder.DeathRecipient[] watcher = new IBinder.DeathRecipient[1];
        // linkToDeath only records the recipient, so the test can fake system UI's death later by
        // calling binderDied itself.
        Binder systemUi = new Binder() {
            @Override
            public void linkToDeath(IBinder.DeathRecipient recipient, int flags) {
                watcher[0] = recipient;
            }
        };
        Bundle shell = new Bundle();
        shell.putBinder("extra_shell_shell_transitions", systemUi);
        // The service is bound and initialized through its AIDL stub, the same path system UI uses
        // to hand over the shell's binders.
        IBinder binder = Robolectric.setupService(TouchInteractionService.class).onBind(new Intent());
        IOverviewProxy$Stub.asInterface(binder).onInitialize(shell);
        assertTrue(TestApps.waitFor(() -> watcher[0] != null));
        SystemUiProxyWrapper wrapper = SystemUiProxyWrapper.INSTANCE.getNoCreate();
        assertNotNull(wrapper.getShellTransitions());

        watcher[0].binderDied();
        assertTrue(TestApps.waitFor(() -> wrapper.getShellTransitions() == null));
    }
}
