package com.miui.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.ItemIcon;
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

    /** The first item view the running launcher shows, once the items are bound. */
    public static View firstShownItem(Launcher launcher) {
        if (!waitFor(() -> !launcher.getShownItemViews().isEmpty())) {
            throw new AssertionError("no item shown");
        }
        return launcher.getShownItemViews().get(0);
    }

    /** The titles of the item views under root (screens, then dock), in order. */
    public static List<String> titlesShown(View root) {
        List<String> titles = new ArrayList<>();
        collectIcons(root, icon -> titles.add(icon.getTitleView().getText().toString()));
        return titles;
    }

    /** The item view under root that shows the title; null when none does. */
    public static ItemIcon iconTitled(View root, String title) {
        List<ItemIcon> found = new ArrayList<>();
        collectIcons(root, icon -> {
            if (title.equals(icon.getTitleView().getText().toString())) {
                found.add(icon);
            }
        });
        return found.isEmpty() ? null : found.get(0);
    }

    private static void collectIcons(View view, java.util.function.Consumer<ItemIcon> consumer) {
        if (view instanceof ItemIcon) {
            consumer.accept((ItemIcon) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectIcons(group.getChildAt(i), consumer);
            }
        }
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
