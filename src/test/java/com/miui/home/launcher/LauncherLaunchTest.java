package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.systemui.fsgesture.IFsGestureService;
import com.miui.home.R;
import com.miui.home.TestApps;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The running launcher starts the app of a tapped icon, and binds system UI's full-screen gesture
 * service, registering itself with it.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherLaunchTest {

    private static View iconTitled(Launcher launcher, String title) {
        ViewGroup workspace = launcher.findViewById(R.id.workspace);
        TestApps.waitFor(() -> TestApps.titlesShown(workspace).contains(title));
        for (int i = 0; i < workspace.getChildCount(); i++) {
            View child = workspace.getChildAt(i);
            if (child instanceof TextView && title.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no icon " + title);
    }

    @Test
    public void tappingAnIconStartsItsAppInANewTask() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            iconTitled(c.get(), "Contacts").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(c.get()).getNextStartedActivity();
            assertNotNull(started);
            assertEquals(new ComponentName("com.android.contacts", "com.android.contacts.activities.PeopleActivity"), started.getComponent());
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }

    @Test
    public void tappingTheIconOfAnAppThatIsGoneStartsNothing() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            View icon = iconTitled(c.get(), "Messages");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.android.mms");
            icon.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(c.get()).getNextStartedActivity());
        }
    }

    @Test
    public void theLauncherBindsTheGestureServiceAndRegistersWithIt() {
        List<String> registered = new ArrayList<>();
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(IFsGestureService.DESCRIPTOR);
                if (code == IBinder.FIRST_CALL_TRANSACTION) {
                    registered.add(data.readString());
                }
                return true;
            }
        };
        Intent intent = new Intent("com.android.systemui.fsgesture.FsGestureService").setPackage("com.android.systemui");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.android.systemui", "com.android.systemui.fsgesture.FsGestureService"), service);
        ActivityController<Launcher> c = TestApps.startLauncher();
        assertTrue(TestApps.waitFor(() -> !registered.isEmpty()));
        assertEquals("com.miui.home", registered.get(0));
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        c.pause().stop().destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().isEmpty());
    }
}
