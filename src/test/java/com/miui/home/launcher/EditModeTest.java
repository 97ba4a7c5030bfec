package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.miui.home.R;
import com.miui.home.TestApps;
import com.miui.home.launcher.common.messages.DeleteCellScreenMessage;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home screen's editing: a long press on an empty spot (or the menu key) shrinks the screens
 * and shows the editing entry, whose menu entry shows selected while the menu is open; back
 * brings the home screen back. A tap on an app in editing starts the picking, whose check boxes
 * back hides.
 */
@RunWith(RobolectricTestRunner.class)
public class EditModeTest {
    /** Hears the screen deletions posted on the event bus: before, after. */
    public static class DeleteRecorder {
        final List<Integer> times = new ArrayList<>();

        @Subscribe
        public void onMessageEvent(DeleteCellScreenMessage message) {
            times.add(message.getDeleteTime());
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The colour of the border the thumbnail draws last (its fill comes first). */
    private static int borderColor(View thumbnail) {
        int[] last = new int[1];
        thumbnail.draw(new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                last[0] = paint.getColor();
            }
        });
        return last[0];
    }

    @Test
    public void aLongPressOnAnEmptySpotEditsTheScreensUntilBack() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            TestApps.firstShownItem(launcher);
            CellLayout screen = launcher.getWorkspace().getCurrentCellLayout();
            EditingEntryThumbnailView entry = launcher.findViewById(R.id.editing_entry_thumbnail_view);
            assertTrue(screen.performLongClick());
            idle(1000);
            assertTrue(launcher.isInNormalEditing());
            assertEquals(Workspace.getScreenScaleRatio(), screen.getScaleY(), 0.001f);
            assertEquals(View.VISIBLE, entry.getVisibility());
            View menuEntry = entry.getChildAt(0);
            assertEquals(1.0f, menuEntry.getAlpha(), 0.01f);

            int normalBorder = borderColor(menuEntry);
            menuEntry.performClick();
            idle(500);
            Dialog menu = ShadowDialog.getLatestDialog();
            assertTrue(menu.isShowing());
            assertEquals(launcher.getColor(R.color.thumbnail_border_selected_dark), borderColor(menuEntry));
            menu.dismiss();
            idle(500);
            assertEquals(normalBorder, borderColor(menuEntry));

            launcher.onBackPressed();
            idle(1000);
            assertFalse(launcher.isInEditing());
            assertEquals(1.0f, screen.getScaleY(), 0.001f);
            assertEquals(View.GONE, entry.getVisibility());
            assertEquals(0, entry.getChildCount());

            launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
            launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
            idle(1000);
            assertTrue(launcher.isInNormalEditing());
            assertEquals(3, entry.getChildCount());

            // the picking hears each editing state: a tap on an app shows the check boxes, back hides them
            ShortcutIcon camera = (ShortcutIcon) TestApps.iconTitled(launcher.getDragLayer(), "Camera");
            camera.performClick();
            idle(500);
            assertTrue(camera.isCheckBoxShown());
            launcher.onBackPressed();
            idle(500);
            assertTrue(launcher.isInNormalEditing());
            assertFalse(camera.isCheckBoxShown());
        }
    }

    /** The screens table's ids in their order. */
    private static List<Long> screensTable(Launcher launcher) {
        List<Long> ids = new ArrayList<>();
        try (Cursor c = launcher.getContentResolver().query(LauncherSettings.Screens.CONTENT_URI, new String[]{"_id"}, null, null, "screenOrder")) {
            while (c.moveToNext()) {
                ids.add(c.getLong(0));
            }
        }
        return ids;
    }

    /**
     * In editing, the entry adds an empty screen after the last; an empty screen (not the only
     * one) shows a button that deletes it, the event bus hearing of it before and after.
     */
    @Test
    public void inEditingAScreenIsAddedAfterTheLastAndAnEmptyOneDeleted() {
        TestApps.installDefaultLayoutApps();
        DeleteRecorder recorder = new DeleteRecorder();
        AsyncTaskExecutorHelper.getEventBus().register(recorder);
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            TestApps.firstShownItem(launcher);
            Workspace workspace = launcher.getWorkspace();
            long first = workspace.getScreenIdByIndex(0);
            assertTrue(workspace.getCurrentCellLayout().performLongClick());
            idle(1000);
            EditingEntryThumbnailView entry = launcher.findViewById(R.id.editing_entry_thumbnail_view);
            entry.getChildAt(2).performClick();
            assertTrue(TestApps.waitFor(() -> workspace.getScreenCount() == 2));
            long added = workspace.getScreenIdByIndex(1);
            assertEquals(List.of(first, added), screensTable(launcher));
            View delete = ((CellScreen) workspace.getScreen(1)).getChildAt(1);
            assertEquals(View.GONE, ((CellScreen) workspace.getScreen(0)).getChildAt(1).getVisibility());
            assertTrue(TestApps.waitFor(() -> delete.getVisibility() == View.VISIBLE));

            delete.performClick();
            assertTrue(TestApps.waitFor(() -> workspace.getScreenCount() == 1));
            assertEquals(List.of(first), screensTable(launcher));
            assertEquals(List.of(DeleteCellScreenMessage.BEFORE_DELETE, DeleteCellScreenMessage.AFTER_DELETE), recorder.times);
            assertTrue(launcher.isInNormalEditing());
        } finally {
            AsyncTaskExecutorHelper.getEventBus().unregister(recorder);
        }
    }
}
