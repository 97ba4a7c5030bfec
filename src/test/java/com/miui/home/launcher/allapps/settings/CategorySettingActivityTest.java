/*
 * Robolectric test of CategorySettingActivity against the category provider. The test seeds the
 * provider, opens the screen, renames a row through its dialog and drags one row below another.
 * After each step it checks both the visible rows and the provider's rows. The mLauncher field is
 * shared with the teardown, which closes it. Touch input goes through a helper that also advances
 * the main looper, so the drag is seen as a timed gesture.
 */
package com.miui.home.launcher.allapps.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.R;
import com.miui.home.TestApps;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.Category;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherModel;
import com.miui.home.launcher.allapps.category.CategoryInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import miui.home.lib.dialog.AlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CategorySettingActivityTest {
    /**
     * Each test must assign this before it ends, because the teardown closes it without a check.
     */
    private ActivityController<Launcher> mLauncher;

    @After
    public void closeHomeScreen() {
        mLauncher.close();
        // The reload the reorder asks for runs before the test ends: left running, it would
        // reopen the category provider on this test's database for the next test.
        shadowOf(LauncherModel.getWorkerLooper()).idle();
    }

    /**
     * Only attached children are read, so rows scrolled out of view are left out; the names come
     * back in layout order.
     */
    private static List<String> rowsShown(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.category_name)).getText().toString());
        }
        return names;
    }

    /** The category ids and names in the provider, by their order. */
    private static List<String> providerRows(ContentResolver resolver) {
        List<String> rows = new ArrayList<>();
        // Sorting by categoryOrder makes the reorder visible here. A null name is concatenated as
        // "null" and an empty name as nothing, giving rows like "0:null" and "100:".
        try (Cursor c = resolver.query(Category.CONTENT_URI, new String[]{"categoryId", "categoryName"}, null, null, "categoryOrder")) {
            while (c.moveToNext()) {
                rows.add(c.getInt(0) + ":" + c.getString(1));
            }
        }
        return rows;
    }

    /**
     * Depth-first search: returns the first EditText in child order, or null if the tree has none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void touch(RecyclerView list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta state.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
        // Advancing the main looper 20 ms after each event lets callbacks posted for that interval
        // run between the steps of a drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    @Test
    public void listsRenamesAndReordersTheProvidersCategories() {
        mLauncher = TestApps.startLauncher();
        ContentResolver resolver = Application.getInstance().getContentResolver();
        // Two default categories are stored with ids 0 and 3 at orders 0 and 1. The screen shows
        // their default names, while the provider keeps their name as null.
        Category.addDefaultAppCategory(resolver, 0, 0);
        Category.addDefaultAppCategory(resolver, 3, 1);
        // A category of an id with no default name, stored without a name: the fallback name.
        Category.addCustomAppCategory(resolver, new CategoryInfo(100, "", 2));

        CategorySettingActivity activity = Robolectric.buildActivity(CategorySettingActivity.class,
                new Intent(Application.getInstance(), CategorySettingActivity.class)).setup().get();
        assertEquals("App categories", activity.getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.category_list);
        // The rows are filled after setup, so the test waits for all three children before reading
        // them.
        assertTrue(TestApps.waitFor(() -> list.getChildCount() == 3));
        assertEquals(List.of("Communication", "Photography", "Other"), rowsShown(list));

        // Clicking the second row (Photography) opens the rename dialog.
        list.getChildAt(1).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText("Camera apps");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestApps.waitFor(() -> rowsShown(list).contains("Camera apps")));
        // Only the renamed row gets a stored name; the other two keep their null and empty names.
        assertEquals(List.of("0:null", "3:Camera apps", "100:"), providerRows(resolver));

        // The first row's handle is dragged below the second row and let go.
        View first = list.getChildAt(0);
        View handle = first.findViewById(R.id.drag_handle);
        float x = handle.getLeft() + handle.getWidth() / 2f;
        // The handle's centre is found in list coordinates: the row's top plus the handle's offset
        // inside the row. x uses the handle's left alone, so it assumes the row starts at the
        // list's left edge.
        float y = first.getTop() + handle.getTop() + handle.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Six moves of a quarter row height each carry the touch 1.5 rows down. With a 100 px row,
        // the moves reach y+25 through y+150, and the release at y+150 is the last move's spot.
        for (int step = 1; step <= 6; step++) {
            touch(list, MotionEvent.ACTION_MOVE, x, y + step * first.getHeight() / 4f);
        }
        touch(list, MotionEvent.ACTION_UP, x, y + 1.5f * first.getHeight());
        // The provider is written asynchronously: the test waits until id 3 comes first, then
        // checks the whole order.
        assertTrue(TestApps.waitFor(() -> providerRows(resolver).get(0).startsWith("3:")));
        assertEquals(List.of("3:Camera apps", "0:null", "100:"), providerRows(resolver));
        assertTrue(TestApps.waitFor(() -> rowsShown(list).equals(List.of("Camera apps", "Communication", "Other"))));
    }
}
