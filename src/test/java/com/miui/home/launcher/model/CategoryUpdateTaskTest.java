/*
 * Checks the category rename and reorder tasks against both the category content provider and the
 * model's in-memory AllCategoryList. Setup inserts two default categories and one custom one, then
 * queues a Probe that reloads the model and snapshots names and priorities. Each test queues an
 * update task and then a Probe; the Probe runs after the tasks queued before it, so its snapshot
 * shows the update. rows() reads the provider directly, so the stored row and the in-memory list
 * can be compared. Teardown idles the worker looper so a pending reload ends within the test.
 */
package com.miui.home.launcher.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.miui.home.TestApps;
import com.miui.home.launcher.AllAppsList;
import com.miui.home.launcher.AllCategoryList;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.Category;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherModel;
import com.miui.home.launcher.allapps.category.CategoryInfo;
import com.miui.home.launcher.common.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class CategoryUpdateTaskTest {
    private static final Uri CATEGORY_URI = Uri.parse("content://com.miui.home.launcher.category/category");

    private ActivityController<Launcher> mLauncher;
    private ContentResolver mResolver;
    private LauncherModel mModel;

    /** Runs on the model's worker after the tasks queued before it and copies the in-memory list. */
    private static final class Probe implements LauncherModel.ModelUpdateTask {
        /**
         * When true, run() calls updateAppsForAppsBase before the snapshot, so categories written
         * straight to the provider in setup reach the list.
         */
        private final boolean mLoad;
        private LauncherModel mModel;
        private AllCategoryList mCategoryList;
        /**
         * Filled on the worker thread; the test reads both maps only after done turns true.
         */
        final Map<Integer, String> names = new HashMap<>();
        final Map<Integer, Integer> orders = new HashMap<>();
        /**
         * volatile so the test thread polling in waitFor sees the write; it is set last, after
         * both maps are filled, so the maps are complete once it reads true.
         */
        volatile boolean done;

        Probe(boolean load) {
            mLoad = load;
        }

        @Override
        public void init(LauncherModel launcherModel, AllAppsList appsList, AllCategoryList categoryList, Executor uiExecutor) {
            // The model hands in its own list here and run() reads it later, so the snapshot
            // reflects the live list at run time.
            mModel = launcherModel;
            mCategoryList = categoryList;
        }

        @Override
        public void run() {
            if (mLoad) {
                mModel.updateAppsForAppsBase();
            }
            for (Integer id : mCategoryList.getAllCategoryId()) {
                CategoryInfo info = mCategoryList.getCategory(id);
                names.put(id, info.getCategoryName());
                orders.put(id, info.getPriority());
            }
            done = true;
        }
    }

    /**
     * Queues the probe behind whatever is already queued and waits until it has run; waitFor
     * returning false fails the test.
     */
    private Probe probe(boolean load) {
        Probe probe = new Probe(load);
        mModel.enqueueModelUpdateTask(probe);
        assertTrue(TestApps.waitFor(() -> probe.done));
        return probe;
    }

    /**
     * Maps categoryId to {name, order}, both read as strings, so orders are compared with "0", "1"
     * and "2".
     */
    private Map<Integer, String[]> rows() {
        Map<Integer, String[]> rows = new HashMap<>();
        try (Cursor c = mResolver.query(CATEGORY_URI, new String[]{"categoryId", "categoryName", "categoryOrder"}, null, null, null)) {
            while (c.moveToNext()) {
                rows.put(c.getInt(0), new String[]{c.getString(1), c.getString(2)});
            }
        }
        return rows;
    }

    @Before
    public void startHomeScreenWithCategories() {
        mLauncher = TestApps.startLauncher();
        mModel = Application.getInstance().getModel();
        mResolver = Application.getInstance().getContentResolver();
        // addDefaultAppCategory returns true on success. Ids 0 and 3 get orders 0 and 1. Their
        // rows keep a null name, while the list shows a built-in name such as Photography for 3.
        assertTrue(Category.addDefaultAppCategory(mResolver, 0, 0));
        assertTrue(Category.addDefaultAppCategory(mResolver, 3, 1));
        Category.addCustomAppCategory(mResolver, new CategoryInfo(100, "Work", 2));
        Probe loaded = probe(true);
        assertEquals("Photography", loaded.names.get(3));
        assertEquals("Work", loaded.names.get(100));
    }

    @After
    public void closeHomeScreen() {
        mLauncher.close();
        // The reload a rename or reorder asks for runs before the test ends: left running, it
        // would reopen the category provider on this test's database for the next test.
        shadowOf(LauncherModel.getWorkerLooper()).idle();
    }

    @Test
    public void renameWritesTheRowAndTheListAndStopsAutomaticUpdates() {
        // The rename goes through the model queue, so the probe queued next sees its effect.
        mModel.enqueueModelUpdateTask(new CategoryNameUpdateTask(3, "Camera apps"));
        Probe after = probe(false);

        assertEquals("Camera apps", rows().get(3)[0]);
        assertEquals("Camera apps", after.names.get(3));
        assertEquals("Work", after.names.get(100));
        // Renaming also turns off the app_category_update_enable preference, read here with a
        // default of true.
        assertFalse(PreferenceUtils.getInstance().getBoolean("app_category_update_enable", true));
    }

    @Test
    public void renameOfAnUnknownCategoryChangesNothing() {
        mModel.enqueueModelUpdateTask(new CategoryNameUpdateTask(42, "Nothing"));
        Probe after = probe(false);

        Map<Integer, String[]> rows = rows();
        // Three rows: the two defaults and the custom one from setup; nothing is added for id 42.
        assertEquals(3, rows.size());
        assertNull(rows.get(3)[0]);
        assertFalse(after.names.containsKey(42));
        assertEquals("Photography", after.names.get(3));
    }

    @Test
    public void reorderWritesTheListIndexAsOrder() {
        // The priorities passed in (2, 1, 0) are not what gets stored. Each item's position in the
        // list becomes its order, so 100 gets 0, 3 gets 1 and 0 gets 2.
        mModel.enqueueModelUpdateTask(new CategoryOrderUpdateTask(Arrays.asList(
                new CategoryInfo(100, "Work", 2), new CategoryInfo(3, null, 1), new CategoryInfo(0, null, 0))));
        Probe after = probe(false);

        Map<Integer, String[]> rows = rows();
        assertEquals("0", rows.get(100)[1]);
        assertEquals("1", rows.get(3)[1]);
        assertEquals("2", rows.get(0)[1]);
        assertEquals(Integer.valueOf(0), after.orders.get(100));
        assertEquals(Integer.valueOf(1), after.orders.get(3));
        assertEquals(Integer.valueOf(2), after.orders.get(0));
    }
}
