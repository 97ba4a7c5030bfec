package com.miui.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The apps a test or a start installs before the home screen loads, and a wait for what the home
 * screen's worker threads post to the main looper.
 */
public final class TestApps {
    private TestApps() {
    }

    public static void install(String packageName, String className, String label) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = className;
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = packageInfo.applicationInfo;
        packageInfo.activities = new ActivityInfo[]{activity};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo);
    }

    /** Installs some of the apps that the default layout names: the browser stays uninstalled. */
    public static void installDefaultLayoutApps() {
        install("com.android.contacts", "com.android.contacts.activities.PeopleActivity", "Contacts");
        install("com.android.mms", "com.android.mms.ui.MmsTabActivity", "Messages");
        install("com.android.camera", "com.android.camera.Camera", "Camera");
        install("com.android.calculator2", "com.android.calculator2.Calculator", "Calculator");
        install("com.android.deskclock", "com.android.deskclock.DeskClock", "Clock");
    }

    /** Builds the Launcher as the home key does and waits until its model has loaded. */
    public static ActivityController<Launcher> startLauncher() {
        ActivityController<Launcher> launcher = Robolectric.buildActivity(Launcher.class).setup();
        if (!waitFor(() -> Application.getInstance().getModel().isModelLoaded())) {
            throw new AssertionError("the model did not load");
        }
        return launcher;
    }

    /** The titles the home screen's item views show, in order. */
    public static List<String> titlesShown(ViewGroup workspace) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < workspace.getChildCount(); i++) {
            View child = workspace.getChildAt(i);
            if (child instanceof TextView) {
                titles.add(((TextView) child).getText().toString());
            }
        }
        return titles;
    }

    /** Runs the main looper until the condition holds or five seconds pass. */
    public static boolean waitFor(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }
}
