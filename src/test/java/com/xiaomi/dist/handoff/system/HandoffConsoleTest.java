/*
 * Runs HandoffConsole, AppMetaProvider and the Launcher's recents relay icon against
 * FakeHandoffService and FakeAppMetaProvider. The service is bound through Robolectric for
 * HandoffController's action and package, and the provider is registered under the app meta
 * authority. setUpHosts registers both before each test, so every console or Launcher in a test
 * talks to that test's mService. mService's listeners list records each registration, and its
 * transferred list records each transfer to local. Tests push task updates by calling the recorded
 * listeners directly, and they poll with TestApps.waitFor wherever the work finishes later.
 */
package com.xiaomi.dist.handoff.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.miui.home.CallOnlyProvider;
import com.miui.home.R;
import com.miui.home.TestApps;
import com.miui.home.launcher.ApplicationConfig;
import com.miui.home.launcher.Launcher;
import com.miui.home.recents.relay.RelayIconInRecents;
import com.miui.home.recents.views.RecentsContainer;
import com.xiaomi.dist.appmeta.AppMetaProvider;
import com.xiaomi.dist.common.DeviceType;
import com.xiaomi.dist.handoff.IActiveLocalHandoffTaskListener;
import com.xiaomi.dist.handoff.IHandoffControlService$Stub;
import com.xiaomi.dist.handoff.IRelayCallBack;
import com.xiaomi.dist.handoff.IRemoteHandoffDeviceCallback;
import com.xiaomi.dist.handoff.parcel.DeviceSummary;
import com.xiaomi.dist.handoff.parcel.HandoffSessionInfo;
import com.xiaomi.dist.handoff.parcel.LocalHandoffTask;
import com.xiaomi.dist.handoff.parcel.RemoteHandoffDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The handoff console against the handoff service and the app meta provider stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class HandoffConsoleTest {
    /**
     * JUnit makes a new test object for each test, so every test starts with an empty service.
     */
    private final FakeHandoffService mService = new FakeHandoffService();
    private final Context mContext = RuntimeEnvironment.getApplication();

    /** The handoff service: one task of app 7 handed to a pad; it keeps the listeners it is given. */
    static class FakeHandoffService extends IHandoffControlService$Stub {
        /**
         * Kept in registration order; index 0 is the first listener registered.
         */
        final List<IActiveLocalHandoffTaskListener> listeners = new ArrayList<>();
        final List<Integer> transferred = new ArrayList<>();

        @Override
        public android.os.IBinder asBinder() {
            // Returning the stub itself lets the bound connection hand this same object to the
            // code under test in-process.
            return this;
        }

        @Override
        public LocalHandoffTask[] queryActiveLocalHandoffTask() {
            // Task id 3 is what a tap later asks to transfer, and app id 7 is the only one
            // FakeAppMetaProvider answers.
            return new LocalHandoffTask[]{new LocalHandoffTask(3, 1, 7, "a note",
                    new DeviceSummary("pad-1", DeviceType.PAD.asIntType(), "My Pad"), false, 0L)};
        }

        @Override
        public int registerActiveLocalHandoffTaskListener(IActiveLocalHandoffTaskListener listener) {
            listeners.add(listener);
            // The id handed back is the list size, starting at 1; unregistering ignores it, so a
            // repeated registration grows the list.
            return listeners.size();
        }

        @Override
        public void unregisterActiveLocalHandoffTaskListener(int listenerId) {
        }

        @Override
        public void startTransferSessionToLocal(int handoffTaskId, IRelayCallBack callback) {
            // Only records the task id; the callback is never called.
            transferred.add(handoffTaskId);
        }

        @Override
        public RemoteHandoffDevice[] queryOnlineRemoteHandoffDevice(HandoffSessionInfo sessionInfo) {
            return new RemoteHandoffDevice[0];
        }

        @Override
        public int startDiscoveryRemoteHandoffDevice(HandoffSessionInfo sessionInfo, IRemoteHandoffDeviceCallback callback) {
            return 0;
        }

        @Override
        public void stopDiscoveryRemoteHandoffDevice(int discoveryId) {
        }

        @Override
        public int startTransferSessionToRemote(int handoffTaskId, String deviceId) {
            return 0;
        }
    }

    /** The app meta provider: app 7 with a pad extension; any other app is unknown. */
    public static class FakeAppMetaProvider extends CallOnlyProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Any other method, or any app id other than 7, gets null, which AppMetaProvider
            // surfaces as a null result.
            if (!"getAppInfo".equals(method) || extras.getInt("appId") != 7) {
                return null;
            }
            Bundle pad = new Bundle();
            pad.putInt("appId", 7);
            pad.putString("name", "Notes for pads");
            pad.putString("androidPackageName", "com.example.notes");
            // The icon points at a drawable in the test app's own package, so it can be loaded
            // from resources.
            pad.putString("iconUri", "android.resource://" + getContext().getPackageName() + "/drawable/relay_mi_icon");
            Bundle info = new Bundle();
            info.putInt("appId", 7);
            info.putString("name", "Notes");
            // The tests expect the pad extension's name, "Notes for pads", rather than the
            // top-level "Notes", because the task's device is a pad.
            info.putBundle("extMetaPad", pad);
            return info;
        }
    }

    @Before
    public void setUpHosts() {
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.xiaomi.dist.provider.app_meta";
        // Creating the provider with this ProviderInfo registers it under the authority, so
        // resolver calls reach it.
        Robolectric.buildContentProvider(FakeAppMetaProvider.class).create(info);
        // Any bindService for HandoffController's action and package connects to mService.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(HandoffController.SERVICE_ACTION).setPackage(HandoffController.SERVICE_PACKAGE),
                new ComponentName(HandoffController.SERVICE_PACKAGE, "HandoffService"), mService);
    }

    @Test
    public void listenerHearsTasksWithTheirAppMetaAndIsRestoredWhenHandoffComesOn() throws Exception {
        HandoffConsole console = HandoffConsole.open(mContext);
        List<LocalHandoffTask[]> updates = new ArrayList<>();
        // Updates are delivered through a main-looper Handler into the updates list.
        console.registerActiveLocalHandoffTaskListener(updates::add, new Handler(Looper.getMainLooper()));
        // The console registers with the service after the bind connects, so this is polled.
        assertTrue(TestApps.waitFor(() -> mService.listeners.size() == 1));

        // Plays the service pushing its current tasks to the listener.
        mService.listeners.get(0).onLocalHandoffTaskUpdate(mService.queryActiveLocalHandoffTask());
        assertTrue(TestApps.waitFor(() -> updates.size() == 1));
        assertEquals("Notes for pads", updates.get(0)[0].getAppMeta().getName());
        // The console's own query also returns tasks with app meta filled in.
        assertEquals("Notes for pads", console.queryActiveLocalHandoffTask().get().data()[0].getAppMeta().getName());

        // the handoff service starts again and says so: the listener is registered anew
        mContext.sendBroadcast(new Intent("com.xiaomi.dist.intent.action.APP_HANDOFF_ON"));
        assertTrue(TestApps.waitFor(() -> mService.listeners.size() == 2));
        console.close();
    }

    @Test
    public void recentsShowsTheRelayIconOfTheHandedOverAppAndATapTakesItOver() throws Exception {
        // the handoff service's app is on the device: the Launcher offers relay in recents
        android.content.pm.PackageInfo handoff = new android.content.pm.PackageInfo();
        handoff.packageName = "com.xiaomi.dist";
        handoff.applicationInfo = new android.content.pm.ApplicationInfo();
        handoff.applicationInfo.packageName = handoff.packageName;
        shadowOf(mContext.getPackageManager()).installPackage(handoff);
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            assertTrue(ApplicationConfig.sIsSupportRelayInRecents);
            assertTrue(TestApps.waitFor(() -> mService.listeners.size() == 1));
            RecentsContainer container = c.get().getRecentsContainer();
            container.show();
            RelayIconInRecents relay = container.findViewById(R.id.relay_icon_in_recents);
            // The task the service already hands over shows; a tap takes it over.
            assertTrue(TestApps.waitFor(relay::isShowRelayIcon));
            assertEquals(View.VISIBLE, relay.getVisibility());
            assertEquals("Notes for pads", ((TextView) relay.findViewById(R.id.relay_app_info)).getText().toString());
            // The device line is built from the DeviceSummary's name, "My Pad".
            assertEquals("From My Pad", ((TextView) relay.findViewById(R.id.relay_device_info)).getText().toString());
            relay.performClick();
            // Tapping asks the service to transfer task 3 to this device.
            assertTrue(TestApps.waitFor(() -> mService.transferred.contains(3)));

            // No task any more: the icon goes, and recents opened again keeps it hidden.
            mService.listeners.get(0).onLocalHandoffTaskUpdate(new LocalHandoffTask[0]);
            assertTrue(TestApps.waitFor(() -> !relay.isShowRelayIcon()));
            container.hide();
            container.show();
            // Once no task is left, the icon is INVISIBLE rather than GONE, and reopening recents
            // does not bring it back.
            assertEquals(View.INVISIBLE, relay.getVisibility());
        } finally {
            // The flag is static and set by the Launcher, so it is reset here to keep it from
            // leaking into later tests.
            ApplicationConfig.sIsSupportRelayInRecents = false;
        }
    }

    @Test
    public void appMetaErrorsAndLocalFallback() throws Exception {
        try {
            // With device type 5, the future fails with "device type error", which get wraps in an
            // ExecutionException.
            AppMetaProvider.query(mContext, 7, 5).get();
            fail();
        } catch (ExecutionException e) {
            assertEquals("device type error", e.getCause().getMessage());
        }
        // App 8 is unknown to the provider, so the query yields null.
        assertNull(AppMetaProvider.query(mContext, 8).get());
        TestApps.install("com.example.local", "com.example.local.Main", "Local");
        // The provider knows nothing about this package, yet the query is answered from the
        // locally installed app.
        assertEquals("com.example.local", AppMetaProvider.query(mContext, "com.example.local").get().getAndroidPackageName());
    }
}
