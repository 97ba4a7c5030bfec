package com.miui.home.launcher.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.view.MotionEvent;

import com.miui.home.R;
import com.miui.home.TestApps;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.common.OneTrackService;
import com.miui.home.launcher.common.StorageContextGetter;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.settings.LauncherGestureController;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SettingsBackupTest {

    private static SharedPreferences backupFile() {
        return StorageContextGetter.getContext(Application.getInstance())
                .getSharedPreferences("backup", Context.MODE_PRIVATE);
    }

    private static List<String> verticalGestureActions() {
        List<String> actions = new ArrayList<>();
        for (OneTrackService.Event event : OneTrackService.getRecentEvents()) {
            if (event.name.equals("home_vertical_gesture")) {
                actions.add((String) event.params.get("action"));
            }
        }
        return actions;
    }

    @Test
    public void theManifestNamesTheAgent() {
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        assertEquals(LauncherBackupAgent.class.getName(), info.backupAgentName);
    }

    @Test
    public void settingsAreCopiedIntoTheBackupFileAndWrittenBackOnRestore() {
        ContentResolver resolver = Application.getInstance().getContentResolver();
        Settings.System.putInt(resolver, "miui_home_lock_screen_cells", 1);
        Settings.System.putInt(resolver, "task_stack_view_layout_style", 1);
        Settings.System.putInt(resolver, "open_personal_assistant", 0);

        // What the agent does before Android reads the file.
        BackupSettingHelper.getInstance().backupSettings();
        assertTrue(backupFile().getBoolean("miui_home_lock_screen_cells", false));
        assertEquals(1, backupFile().getInt("task_stack_view_layout_style", 0));
        assertFalse(backupFile().getBoolean("open_personal_assistant", true));

        // A new device: the settings are the defaults until the restore writes them back.
        Settings.System.putInt(resolver, "miui_home_lock_screen_cells", 0);
        Settings.System.putInt(resolver, "task_stack_view_layout_style", 0);
        Settings.System.putInt(resolver, "open_personal_assistant", 1);
        BackupSettingHelper.getInstance().restoreSettings();
        assertTrue(Utilities.isScreenCellsLocked());
        assertEquals(1, Settings.System.getInt(resolver, "task_stack_view_layout_style", 0));
        assertFalse(Utilities.isPersonalAssistantOn(Application.getInstance()));
    }

    @Test
    public void anUnsetSettingIsBackedUpAsItsDefaultAndAnEmptyBackupRestoresNothing() {
        ContentResolver resolver = Application.getInstance().getContentResolver();
        // The assistant was never set: it reads as on, and that is what is backed up.
        BackupSettingHelper.getInstance().backupSettings();
        assertTrue(backupFile().getBoolean("open_personal_assistant", false));

        // Nothing backed up: the restore leaves the settings as they are.
        backupFile().edit().clear().commit();
        Settings.System.putInt(resolver, "miui_home_no_word_model", 1);
        BackupSettingHelper.getInstance().restoreSettings();
        assertTrue(Utilities.isNoWordModel());
    }

    // Its own sandbox (another instrumentation config), so the helper's list is made anew while
    // the feed app is installed: only then do the gesture settings take part.
    @Test
    @Config(instrumentedPackages = "com.miui.home.launcher.backup")
    public void theGesturesAreBackedUpWhereTheFeedAppIsInstalled() {
        TestApps.install("com.miui.newhome", "com.miui.newhome.MainActivity", "Feed");
        Context context = Application.getInstance();
        LauncherGestureController.putSystemString(context, "launcher_slideup_gesture", "content_center");

        BackupSettingHelper.getInstance().backupSettings();
        // The pull-down gesture was never chosen: the notification bar it stands for is backed up.
        assertEquals("notification_bar", backupFile().getString("launcher_pulldown_gesture", null));
        assertEquals("content_center", backupFile().getString("launcher_slideup_gesture", null));

        LauncherGestureController.putSystemString(context, "launcher_pulldown_gesture", "no_action");
        LauncherGestureController.putSystemString(context, "launcher_slideup_gesture", "no_action");
        BackupSettingHelper.getInstance().restoreSettings();
        assertEquals("notification_bar", LauncherGestureController.getPullDownGesture(context));
        assertEquals("content_center", LauncherGestureController.getSlideUpGesture(context));
    }

    @Test
    public void pullingDownOnTheRunningLauncherCarriesOutTheChosenGesture() {
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            List<Integer> touches = new ArrayList<>();
            launcher.getShortcutMenuLayer().setOnTouchListener((v, event) -> touches.add(event.getAction()));
            LauncherGestureController controller = new LauncherGestureController(launcher);
            int before = verticalGestureActions().size();

            // Never chosen: the notification bar opens and the touch under way is cancelled.
            controller.onPullDownAction();
            assertTrue(TestApps.waitFor(() -> touches.contains(MotionEvent.ACTION_CANCEL)));

            LauncherGestureController.putSystemString(launcher, "launcher_pulldown_gesture", "global_search");
            controller.onPullDownAction();
            // "no_action" and keys the controller does not know do nothing.
            LauncherGestureController.putSystemString(launcher, "launcher_pulldown_gesture", "no_action");
            controller.onPullDownAction();
            LauncherGestureController.putSystemString(launcher, "launcher_pulldown_gesture", "shake");
            controller.onPullDownAction();

            List<String> actions = verticalGestureActions();
            assertEquals(List.of("notification_bar", "global_search"), actions.subList(before, actions.size()));
            assertEquals(1, touches.size());
        }
    }

    @Test
    public void anUnknownPullDownKeyIsLabelledInvalid() {
        Context context = Application.getInstance();
        assertEquals(R.string.gesture_notification_bar, LauncherGestureController.getPullDownValue(context));
        LauncherGestureController.putSystemString(context, "launcher_pulldown_gesture", "shake");
        assertEquals(R.string.gesture_hint_invalid, LauncherGestureController.getPullDownValue(context));
    }
}
