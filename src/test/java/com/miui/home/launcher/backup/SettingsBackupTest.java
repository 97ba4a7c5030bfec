package com.miui.home.launcher.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;

import com.miui.home.R;
import com.miui.home.TestApps;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.common.StorageContextGetter;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.settings.LauncherGestureController;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.BackupDataInputBuilder;
import org.robolectric.shadows.BackupDataOutputFactory;

@RunWith(RobolectricTestRunner.class)
public class SettingsBackupTest {

    private static SharedPreferences backupFile() {
        return StorageContextGetter.getContext(Application.getInstance())
                .getSharedPreferences("backup", Context.MODE_PRIVATE);
    }

    /** The agent's new state file (left open: closing one needs java.io opened to Robolectric). */
    private static ParcelFileDescriptor newState() throws IOException {
        return ParcelFileDescriptor.open(new File(Application.getInstance().getCacheDir(), "backup_state"),
                ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE);
    }

    /** Android's backup service asks the agent for a backup. */
    private static void backUp() throws IOException {
        Robolectric.setupBackupAgent(LauncherBackupAgent.class).onBackup(null, BackupDataOutputFactory.newInstance(), newState());
    }

    /** Android's backup service restores: the backup file is in place (here it never left), then the agent ends the restore. */
    private static void restore() throws IOException {
        Robolectric.setupBackupAgent(LauncherBackupAgent.class).onRestore(BackupDataInputBuilder.newBuilder().build(), 1, newState());
    }

    @Test
    public void theManifestNamesTheAgent() {
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        assertEquals(LauncherBackupAgent.class.getName(), info.backupAgentName);
    }

    @Test
    public void settingsAreCopiedIntoTheBackupFileAndWrittenBackOnRestore() throws IOException {
        ContentResolver resolver = Application.getInstance().getContentResolver();
        Settings.System.putInt(resolver, "miui_home_lock_screen_cells", 1);
        Settings.System.putInt(resolver, "task_stack_view_layout_style", 1);
        Settings.System.putInt(resolver, "open_personal_assistant", 0);

        backUp();
        assertTrue(backupFile().getBoolean("miui_home_lock_screen_cells", false));
        assertEquals(1, backupFile().getInt("task_stack_view_layout_style", 0));
        assertFalse(backupFile().getBoolean("open_personal_assistant", true));

        // A new device: the settings are the defaults until the restore writes them back.
        Settings.System.putInt(resolver, "miui_home_lock_screen_cells", 0);
        Settings.System.putInt(resolver, "task_stack_view_layout_style", 0);
        Settings.System.putInt(resolver, "open_personal_assistant", 1);
        restore();
        assertTrue(Utilities.isScreenCellsLocked());
        assertEquals(1, Settings.System.getInt(resolver, "task_stack_view_layout_style", 0));
        assertFalse(Utilities.isPersonalAssistantOn(Application.getInstance()));
    }

    @Test
    public void anUnsetSettingIsBackedUpAsItsDefaultAndAnEmptyBackupRestoresNothing() throws IOException {
        ContentResolver resolver = Application.getInstance().getContentResolver();
        // The assistant was never set: it reads as on, and that is what is backed up.
        backUp();
        assertTrue(backupFile().getBoolean("open_personal_assistant", false));

        // Nothing backed up: the restore leaves the settings as they are.
        backupFile().edit().clear().commit();
        Settings.System.putInt(resolver, "miui_home_no_word_model", 1);
        restore();
        assertTrue(Utilities.isNoWordModel());
    }

    // Its own sandbox (another instrumentation config), so the helper's list is made anew while
    // the feed app is installed: only then do the gesture settings take part.
    @Test
    @Config(instrumentedPackages = "com.miui.home.launcher.backup")
    public void theGesturesAreBackedUpWhereTheFeedAppIsInstalled() throws IOException {
        TestApps.install("com.miui.newhome", "com.miui.newhome.MainActivity", "Feed");
        Context context = Application.getInstance();
        LauncherGestureController.putSystemString(context, "launcher_slideup_gesture", "content_center");

        backUp();
        // The pull-down gesture was never chosen: the notification bar it stands for is backed up.
        assertEquals("notification_bar", backupFile().getString("launcher_pulldown_gesture", null));
        assertEquals("content_center", backupFile().getString("launcher_slideup_gesture", null));

        LauncherGestureController.putSystemString(context, "launcher_pulldown_gesture", "no_action");
        LauncherGestureController.putSystemString(context, "launcher_slideup_gesture", "no_action");
        restore();
        assertEquals("notification_bar", LauncherGestureController.getPullDownGesture(context));
        assertEquals("content_center", LauncherGestureController.getSlideUpGesture(context));
    }

    @Test
    public void anUnknownPullDownKeyIsLabelledInvalid() {
        Context context = Application.getInstance();
        assertEquals(R.string.gesture_notification_bar, LauncherGestureController.getPullDownValue(context));
        LauncherGestureController.putSystemString(context, "launcher_pulldown_gesture", "shake");
        assertEquals(R.string.gesture_hint_invalid, LauncherGestureController.getPullDownValue(context));
    }
}
