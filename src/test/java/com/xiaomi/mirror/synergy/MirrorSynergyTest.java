/*
 * Drives the mirror synergy helpers against FakeMirrorProvider, which each test registers under
 * the mirror authority when it needs it. The provider records every call and answers by method
 * name. The tests cover RemoteBroadcastManager and TakingPhotoManager with and without the
 * provider present, RelayIconHelper reacting to a change on its URI, and MirrorDesktopHelper's
 * events reaching OneTrackService from a running Launcher. Change notifications are handled on the
 * main looper, so tests idle it after notifying.
 */
package com.xiaomi.mirror.synergy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.miui.home.CallOnlyProvider;
import com.miui.home.TestApps;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.common.OneTrackService;
import com.xiaomi.mirror.IMirrorTakePhotoCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The mirror provider's calls and announcements (remote broadcasts, photo taking, the mirrored desktop's events) against a provider stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MirrorSynergyTest {
    /** The mirror's provider: broadcasts to a named device go out (0); it keeps the photo callback. */
    public static class FakeMirrorProvider extends CallOnlyProvider {
        /**
         * Static, because Robolectric creates the provider instance; the test reads these fields
         * through the class.
         */
        static final List<String> sCalls = new ArrayList<>();
        /**
         * Set by registerTakingPhone, so the test can call the registered callback as the mirror
         * would.
         */
        static IBinder sPhotoCallback;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            sCalls.add(method + " " + arg);
            Bundle result = new Bundle();
            if ("sendRemoteBroadcast".equals(method)) {
                // A broadcast naming a device gets 0, and one without a device (arg null) gets 1.
                result.putInt("result", arg != null ? 0 : 1);
            } else if ("registerTakingPhone".equals(method)) {
                sPhotoCallback = extras.getBinder("callback");
            } else if ("getMirrorDesktopInfo".equals(method)) {
                result.putBoolean("desktop_is_show", true);
            } else if ("getRelayIcon".equals(method)) {
                result.putString("packageName", "com.example.notes");
                result.putString("remoteDeviceName", "My Pad");
                result.putInt("remoteDeviceType", 2);
            }
            // Methods not listed here get an empty bundle.
            return result;
        }
    }

    /**
     * Kept in fields so the callbacks stay reachable after the registering call returns.
     */
    private MirrorTakePhotoCallback mCallback;
    private RelayIconCallback mRelayCallback;

    @Test
    public void mirrorDesktopEventsReachTheTrackerFromTheLauncher() {
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.xiaomi.mirror.synergy";
        Robolectric.buildContentProvider(FakeMirrorProvider.class).create(info);
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            ContentResolver resolver = c.get().getContentResolver();
            // the desktop shows (901, then read anew); an app opened from it (905) is tracked with it showing
            resolver.notifyChange(MirrorDesktopHelper.DESKTOP_INFO_URI, null);
            // Idling after each notification handles them in order, 901 before 905.
            ShadowLooper.idleMainLooper();
            resolver.notifyChange(MirrorDesktopHelper.APP_OPEN_URI, null);
            ShadowLooper.idleMainLooper();
            List<String> events = new ArrayList<>();
            assertTrue(TestApps.waitFor(() -> {
                events.clear();
                for (OneTrackService.Event event : OneTrackService.getRecentEvents()) {
                    if ("mirror_desktop_event".equals(event.name)) {
                        events.add(event.params.get("event_id") + " " + event.params.get("desktop_show"));
                    }
                }
                return events.size() == 2;
            }));
            assertEquals(List.of("901 false", "905 true"), events);
        }
    }

    @Test
    public void relayIconChangeReachesTheCallback() {
        Context context = RuntimeEnvironment.getApplication();
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.xiaomi.mirror.synergy";
        Robolectric.buildContentProvider(FakeMirrorProvider.class).create(info);
        List<String> icons = new ArrayList<>();
        // Records each relay icon as package and device name.
        mRelayCallback = (pkg, bitmap, description, deviceName, deviceType, deviceId, handoff) -> icons.add(pkg + " on " + deviceName);
        new RelayIconHelper().registerRelayIconCallback(context, mRelayCallback);
        context.getContentResolver().notifyChange(RelayIconHelper.RELAY_ICON_URI, null);
        ShadowLooper.idleMainLooper();
        // The package and device name are the ones getRelayIcon returns.
        assertEquals(List.of("com.example.notes on My Pad"), icons);
    }

    @Test
    public void remoteBroadcastAndPhotoCallbackGoThroughTheMirrorProvider() throws RemoteException {
        Context context = RuntimeEnvironment.getApplication();
        RemoteBroadcastManager manager = RemoteBroadcastManager.getInstance(context);
        // no mirror installed: the call has no reply
        assertEquals(-1, manager.sendBroadcastAsDevice(new Intent("demo"), "pc-1"));

        ProviderInfo info = new ProviderInfo();
        info.authority = "com.xiaomi.mirror.synergy";
        Robolectric.buildContentProvider(FakeMirrorProvider.class).create(info);
        // Once the provider exists, a broadcast to "pc-1" returns 0, and one without a device
        // returns 1.
        assertEquals(0, manager.sendBroadcastAsDevice(new Intent("demo"), "pc-1"));
        assertEquals(1, manager.sendBroadcast(new Intent("demo")));

        TakingPhotoManager photos = new TakingPhotoManager();
        List<String> heard = new ArrayList<>();
        // the manager holds its callback weakly: the test keeps it
        mCallback = (value, taking) -> heard.add(value + " " + taking);
        // The first registration returns 0; a second one made while the first is held returns -1.
        assertEquals(0, photos.registerTakePhotoCallback(context, mCallback));
        assertEquals(-1, photos.registerTakePhotoCallback(context, (value, taking) -> heard.add("second")));
        // Wraps the stored binder and calls it the way the mirror side would.
        IMirrorTakePhotoCallback.Stub.asInterface(FakeMirrorProvider.sPhotoCallback).onTakePhotoChanged("front", true);
        assertEquals(List.of("front true"), heard);
    }

    @Test
    public void photoCallbackRefusedWhileNoMirrorIsInstalledCanBeRegisteredOnceItIs() throws RemoteException {
        Context context = RuntimeEnvironment.getApplication();
        TakingPhotoManager photos = new TakingPhotoManager();
        List<String> heard = new ArrayList<>();
        mCallback = (value, taking) -> heard.add(value + " " + taking);
        // no mirror installed: the registration has no reply
        assertEquals(-1, photos.registerTakePhotoCallback(context, mCallback));

        ProviderInfo info = new ProviderInfo();
        info.authority = "com.xiaomi.mirror.synergy";
        Robolectric.buildContentProvider(FakeMirrorProvider.class).create(info);
        // The callback refused earlier registers once the provider exists.
        assertEquals(0, photos.registerTakePhotoCallback(context, mCallback));
        // The registered callback hears the change as "back false".
        IMirrorTakePhotoCallback.Stub.asInterface(FakeMirrorProvider.sPhotoCallback).onTakePhotoChanged("back", false);
        assertEquals(List.of("back false"), heard);
    }
}
