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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLauncherApps;

/**
 * The apps a test or a start installs before the home screen loads, and a wait for what the home
 * screen's worker threads post to the main looper.
 */
public final class TestApps {
    private TestApps() {
    }

    public static void install(String packageName, String className, String label) {
        install(packageName, className, label, ApplicationInfo.CATEGORY_UNDEFINED);
    }

    /** Installs an app that says it is of the category (ApplicationInfo.CATEGORY_*). */
    public static void install(String packageName, String className, String label, int category) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.category = category;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = className;
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = packageInfo.applicationInfo;
        packageInfo.activities = new ActivityInfo[]{activity};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo);
        // the system's LauncherApps lists the new app's activity as the package manager has it
        android.content.Context context = RuntimeEnvironment.getApplication();
        try {
            ActivityInfo installed = context.getPackageManager().getActivityInfo(new android.content.ComponentName(packageName, className), 0);
            java.lang.reflect.Constructor<android.content.pm.LauncherActivityInfo> constructor = android.content.pm.LauncherActivityInfo.class
                    .getDeclaredConstructor(android.content.Context.class, android.content.pm.LauncherActivityInfoInternal.class);
            constructor.setAccessible(true);
            android.os.UserHandle user = android.os.Process.myUserHandle();
            launcherApps().addActivity(user, constructor.newInstance(context, new android.content.pm.LauncherActivityInfoInternal(installed, null, user)));
        } catch (ReflectiveOperationException | android.content.pm.PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static ShadowLauncherApps launcherApps() {
        return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(android.content.pm.LauncherApps.class));
    }

    /** Uninstalls the package: the package manager and LauncherApps forget it. */
    @SuppressWarnings("unchecked")
    public static void uninstall(String packageName) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(packageName);
        try {
            java.lang.reflect.Field field = ShadowLauncherApps.class.getDeclaredField("activityList");
            field.setAccessible(true);
            ((com.google.common.collect.Multimap<android.os.UserHandle, android.content.pm.LauncherActivityInfo>) field.get(null)).values()
                    .removeIf(info -> packageName.equals(info.getComponentName().getPackageName()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Installs some of the apps that the default layout names: the browser stays uninstalled. */
    public static void installDefaultLayoutApps() {
        install("com.android.contacts", "com.android.contacts.activities.PeopleActivity", "Contacts");
        install("com.android.mms", "com.android.mms.ui.MmsTabActivity", "Messages");
        install("com.android.camera", "com.android.camera.Camera", "Camera");
        install("com.android.calculator2", "com.android.calculator2.Calculator", "Calculator");
        install("com.android.deskclock", "com.android.deskclock.DeskClock", "Clock");
    }

    /** An activity's label as its package declares it (Robolectric can't tell visible glyphs). */
    @Implements(android.content.pm.LauncherActivityInfo.class)
    public static class ShadowLabeledLauncherActivityInfo {
        @org.robolectric.annotation.RealObject
        private android.content.pm.LauncherActivityInfo mRealObject;

        @Implementation
        protected CharSequence getLabel() {
            return mRealObject.getActivityInfo().loadLabel(RuntimeEnvironment.getApplication().getPackageManager());
        }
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

    /** The titles of the item views under root that aren't gone (screens, then dock), in order. */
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
        if (view.getVisibility() == View.GONE) {
            return;
        }
        if (view instanceof ItemIcon) {
            consumer.accept((ItemIcon) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectIcons(group.getChildAt(i), consumer);
            }
        }
    }

    /**
     * Runs the main looper until the condition holds or fifteen seconds pass (a loaded machine is
     * slow to run the launcher's background work); its clock moves on with them, so animations
     * started after work from other threads arrives run to their end.
     */
    public static boolean waitFor(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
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
