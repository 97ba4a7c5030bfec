/*
 * Runs the launcher against a fake overlay service registered for the assistant's package and
 * checks which binder calls reach it; one test adds a second fake for the feed's package. The fake
 * answers each call through the ILauncherOverlayCallback it got in windowAttached, so the launcher
 * sees status and scroll progress as it would from an overlay. Its calls list records the order of
 * those calls. Swipes are fed as raw touch events to the DragLayer, reconnects are posted as
 * OverlayReconnectMessage on the event bus, and settings are written before the launcher starts.
 */
package com.miui.home.launcher.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.MotionEvent;

import com.miui.home.TestApps;
import com.miui.home.launcher.DragLayer;
import com.miui.home.launcher.Launcher;
import com.miui.launcher.overlay.ILauncherOverlay$Stub;
import com.miui.launcher.overlay.ILauncherOverlayCallback;
import com.miui.launcher.overlay.ServiceState;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J32: the assistant's screen left of the home screen and the feed's overlay below it, bound
 * through LauncherClient from the running launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistantOverlayTest {
    private static final String ASSISTANT = "com.miui.personalassistant";
    private final FakeAssistantOverlay mOverlay = new FakeAssistantOverlay();

    /** The assistant app's overlay service: it follows the swipes and reports as an overlay does. */
    static class FakeAssistantOverlay extends ILauncherOverlay$Stub {
        /**
         * Names of the lifecycle calls in arrival order. onScroll, onPause and onResume leave no
         * entry, so scroll steps don't shift the indexes the tests compare.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Set by windowAttached. The scroll and open/close methods call it, so the attach must
         * come first.
         */
        ILauncherOverlayCallback callback;
        /**
         * Last progress passed to onScroll, read by endScroll to decide where the overlay comes to
         * rest.
         */
        private float mProgress;

        @Override
        public void windowAttached(Bundle windowParams, ILauncherOverlayCallback cb, int options) throws RemoteException {
            calls.add("windowAttached");
            callback = cb;
            cb.overlayStatusChanged(ServiceState.ATTACHED);
        }

        @Override
        public void windowDetached(boolean changingConfigurations) {
            calls.add("windowDetached");
        }

        @Override
        public void startScroll() throws RemoteException {
            calls.add("startScroll");
            callback.overlayScrollStart(0f);
        }

        @Override
        public void onScroll(float progress) throws RemoteException {
            mProgress = progress;
            callback.overlayScrollChanged(progress);
        }

        @Override
        public void endScroll() throws RemoteException {
            calls.add("endScroll");
            // Snaps to an end: a last progress of 0.7 rests at 1 (fully open), and 0.5 or less
            // rests at 0. The rest value is reported both as a final change and as the scroll end.
            float rest = mProgress > 0.5f ? 1f : 0f;
            callback.overlayScrollChanged(rest);
            callback.overlayScrollEnd(rest);
        }

        @Override
        public void openOverlay(int options) throws RemoteException {
            calls.add("openOverlay");
            // Reports the overlay as fully shown straight away, with no scroll steps in between.
            callback.overlayScrollChanged(1f);
        }

        @Override
        public void closeOverlay(int options) throws RemoteException {
            // The options go into the entry, so a check can tell close calls apart by their flags.
            calls.add("closeOverlay " + options);
            callback.overlayScrollChanged(0f);
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Any other method is recorded by name only; returning null gives the caller no result
            // bundle.
            calls.add(method);
            return null;
        }
    }

    private static void touch(DragLayer dragLayer, int action, int x, int y) {
        // Down time and event time are the same; the event is recycled once the drag layer has
        // handled it.
        long now = android.os.SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        dragLayer.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Installs an app that says it can show as an overlay, with its overlay service. */
    private static void installOverlayApp(String packageName, FakeAssistantOverlay overlay) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.metaData = new Bundle();
        // The support_overlay flag in the app's metadata marks it as an app that can show as an
        // overlay.
        info.applicationInfo.metaData.putBoolean("support_overlay", true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // Binding with the overlay action to this package connects to the given fake as the
        // service's binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.miui.launcher.overlay.ILauncherOverlay").setPackage(packageName),
                new ComponentName(packageName, packageName + ".OverlayService"), overlay);
    }

    @Before
    public void installAssistant() {
        // The default layout's apps are installed first, then the assistant with this test's fake.
        TestApps.installDefaultLayoutApps();
        installOverlayApp(ASSISTANT, mOverlay);
    }

    @Test
    public void assistantOnBindsAndItsScrollMovesTheWorkspace() {
        Launcher launcher = TestApps.startLauncher().get();
        assertTrue(TestApps.waitFor(() -> mOverlay.calls.contains("windowAttached")));

        // a swipe toward the assistant (rightwards) on the first screen, 70% of the width
        DragLayer dragLayer = launcher.getDragLayer();
        // Worked example for a 1080-pixel width: down at 108, a move to 378, a move to 864 and up
        // there, so the finger travels 756 pixels, which is 70% of the width.
        int width = dragLayer.getWidth();
        int y = dragLayer.getHeight() / 2;
        touch(dragLayer, MotionEvent.ACTION_DOWN, width / 10, y);
        touch(dragLayer, MotionEvent.ACTION_MOVE, width / 10 + width / 4, y);
        touch(dragLayer, MotionEvent.ACTION_MOVE, width / 10 + width * 7 / 10, y);
        touch(dragLayer, MotionEvent.ACTION_UP, width / 10 + width * 7 / 10, y);
        // The first three entries must be attach, scroll start and scroll end; the swipe's
        // onScroll calls leave no entry in between.
        assertEquals(List.of("windowAttached", "startScroll", "endScroll"), mOverlay.calls.subList(0, 3));
        // With a last progress above 0.5 the fake rests at 1, and the workspace ends up shifted by
        // its whole width.
        assertTrue(TestApps.waitFor(() -> launcher.getWorkspace().getTranslationX() == launcher.getWorkspace().getWidth()));
    }

    @Test
    public void feedBindsOnItsReconnectAndOpensOnlyIfStillAllowedToSlideUp() {
        // A second fake for the feed package, with its own calls list.
        FakeAssistantOverlay feed = new FakeAssistantOverlay();
        installOverlayApp("com.miui.newhome", feed);
        // Sets the slide-up gesture to content_center before the launcher starts.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                "com.miui.home.preferences.launcher_slideup_gesture", "content_center");
        Launcher launcher = TestApps.startLauncher().get();
        com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().post(new com.miui.home.launcher.common.messages.OverlayReconnectMessage(0));
        // The condition never holds, so this waitFor only lets time pass and its result is
        // ignored. By then, reconnect 0 must have bound nothing to the feed.
        TestApps.waitFor(() -> false);
        assertTrue(feed.calls.isEmpty());

        // a folder opens before the feed's service comes: the feed binds but stays closed
        com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().post(new com.miui.home.launcher.common.messages.OverlayReconnectMessage(1));
        android.view.View folder = launcher.getShownItemViews().stream()
                .filter(view -> view instanceof com.miui.home.launcher.FolderIcon).findFirst().get();
        launcher.openFolder((com.miui.home.launcher.FolderInfo) folder.getTag(), folder);
        assertTrue(TestApps.waitFor(() -> feed.calls.contains("windowAttached")));
        // The feed is bound but not opened while the folder is open.
        assertFalse(feed.calls.contains("openOverlay"));

        launcher.closeFolder(false);
        // With the folder closed, another reconnect 1 leads to openOverlay and the feed showing.
        com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().post(new com.miui.home.launcher.common.messages.OverlayReconnectMessage(1));
        assertTrue(TestApps.waitFor(() -> feed.calls.contains("openOverlay")));
        assertTrue(TestApps.waitFor(() -> launcher.getFeedOverlayController().isShow()));
    }

    @Test
    public void assistantOffBindsNothing() {
        // The assistant switch is turned off before the launcher starts.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "open_personal_assistant", 0);
        Launcher launcher = TestApps.startLauncher().get();
        TestApps.waitFor(() -> false);
        assertTrue(mOverlay.calls.isEmpty());
        // Besides the fake getting no call, no bound service connection has a class name
        // containing LauncherOverlayConnection.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().stream()
                .noneMatch(connection -> connection.getClass().getSimpleName().contains("LauncherOverlayConnection")));
    }
}
