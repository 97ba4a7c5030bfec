/*
 * Drives multi-select on a started launcher by real clicks and checks both the UI state and
 * MultiSelectMonitor's set of checked shortcuts. Helpers enter editing with a long press, look
 * icons up by title once they show, and confirm the newest dialog. The uninstall test answers the
 * package deletes through UninstallTest and waits for the icon to vanish. The folder test checks
 * that the new folder takes the first picked item's hotseat cell and holds both items. Time moves
 * by idling the main looper for fixed spans.
 */
package com.miui.home.launcher.multiselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.IPackageDeleteObserver;
import android.os.Looper;
import android.view.View;

import com.miui.home.R;
import com.miui.home.TestApps;
import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.UninstallDropTarget;
import com.miui.home.launcher.uninstall.UninstallTest;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;

import miui.home.lib.dialog.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Picking several items, started in editing by a tap on an app (editing state 8): icons show
 * check boxes and a tap picks them; the top menu uninstalls the picked apps (asking twice) or
 * groups them into a folder; back ends the picking, back in editing (state 7).
 */
@RunWith(RobolectricTestRunner.class)
public class MultiSelectTest {
    /**
     * Advances Robolectric's main looper by this much virtual time, running every message due in
     * it.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Editing (a long press on an empty spot), then a tap on the icon starts picking with it picked. */
    private static void startPickingWith(Launcher launcher, ShortcutIcon icon) {
        // performLongClick returns false if nothing handled the press, which fails the test before
        // editing is assumed.
        assertTrue(launcher.getWorkspace().getCurrentCellLayout().performLongClick());
        idle(500);
        // Editing alone must not start picking; only the tap below does.
        assertFalse(launcher.isInMultiSelecting());
        icon.performClick();
        idle(500);
    }

    private static ShortcutIcon icon(Launcher launcher, String title) {
        // Waits until the icon is on screen, then looks it up again to return it.
        assertTrue(TestApps.waitFor(() -> TestApps.iconTitled(launcher.getDragLayer(), title) != null));
        return (ShortcutIcon) TestApps.iconTitled(launcher.getDragLayer(), title);
    }

    /**
     * Each confirmation opens a new dialog. Comparing with the previous one makes sure the latest
     * dialog is a fresh one and not the first still showing.
     */
    private static AlertDialog tapPositiveOfShownDialog(AlertDialog previous) {
        idle(50);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(previous, dialog);
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Two seconds let the click's follow-up run, including opening the next dialog.
        idle(2000);
        return dialog;
    }

    @Test
    public void pickedAppsAreUninstalledFromTheTopMenuAfterASecondQuestion() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            ShortcutIcon camera = icon(launcher, "Camera");
            UninstallDropTarget uninstall = launcher.findViewById(R.id.uninstall_drop_target);
            // hidden until picking starts: it takes no taps
            assertFalse(uninstall.isClickable());
            startPickingWith(launcher, camera);
            assertTrue(launcher.isInMultiSelecting());
            assertTrue(camera.isCheckBoxShown());
            assertTrue(uninstall.isNormalState());

            icon(launcher, "Messages").performClick();
            // Both the tapped Camera and Messages are now checked.
            assertEquals(2, MultiSelectMonitor.getInstance().getCheckedShortcuts().size());
            assertTrue(uninstall.isNormalState());
            // The two deletes start on parallel threads; Robolectric's package manager keeps them
            // in a plain HashMap, which can lose one of two puts made at once.
            ReflectionHelpers.setStaticField(ShadowPackageManager.class, "pendingDeleteCallbacks",
                    Collections.synchronizedMap(new HashMap<String, IPackageDeleteObserver>()));
            uninstall.performClick();
            // The first confirmation opens a second one; tapping its positive button as well
            // starts the deletes.
            AlertDialog first = tapPositiveOfShownDialog(null);
            tapPositiveOfShownDialog(first);

            // Completes the pending deletes for the packages behind Camera and Messages, so their
            // icons can go.
            UninstallTest.answerDeletes("com.android.camera", "com.android.mms");
            assertTrue(TestApps.waitFor(() -> TestApps.iconTitled(launcher.getDragLayer(), "Messages") == null));
            // Removing the apps also empties the checked set.
            assertTrue(MultiSelectMonitor.getInstance().getCheckedShortcuts().isEmpty());

            launcher.onBackPressed();
            idle(500);
            assertFalse(launcher.isInMultiSelecting());
            assertTrue(launcher.isInNormalEditing());
            // Check boxes are hidden again once picking ends.
            assertFalse(icon(launcher, "Contacts").isCheckBoxShown());
        }
    }

    @Test
    public void pickedItemsAreGroupedIntoAFolder() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            ShortcutIcon contacts = icon(launcher, "Contacts");
            // Taken before grouping: the folder appears at this item's hotseat cell.
            ItemInfo first = (ItemInfo) contacts.getTag();
            startPickingWith(launcher, contacts);
            icon(launcher, "Messages").performClick();
            // The top-menu action that groups the picked items into one folder.
            launcher.findViewById(R.id.group_container).performClick();

            assertTrue(TestApps.waitFor(() -> TestApps.iconTitled(launcher.getDragLayer(), "Messages") == null));
            View folderView = launcher.getHotSeats().getChildAt(first.cellX, first.cellY);
            FolderInfo folder = (FolderInfo) folderView.getTag();
            assertEquals("Folder", folder.getTitle(launcher).toString());
            assertEquals(2, folder.getContents().size());
            assertTrue(MultiSelectMonitor.getInstance().getCheckedShortcuts().isEmpty());
        }
    }
}
