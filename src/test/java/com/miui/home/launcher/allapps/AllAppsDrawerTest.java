/*
 * Runs the launcher with the drawer mode on or off and checks the app drawer end to end. It covers
 * opening by swipe or by a state change, alphabetical titles and fast-scroll sections, package add
 * and remove broadcasts, search and colour filtering, category tabs, and the background applied on
 * DrawerBackgroundActivity. It also drags an app out onto the home screen and checks its row in
 * the favorites table. startLauncher writes the drawer-mode preference and resets
 * LauncherModeController's cache before the activity starts, and tearDown undoes both and the
 * in-memory background, so no test inherits another's state. The touch helpers dispatch raw
 * MotionEvents to the drag layer and advance the main looper's clock. drawerTitles waits for the
 * expected count before reading titles.
 */
package com.miui.home.launcher.allapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;

import com.google.common.util.concurrent.Uninterruptibles;
import com.miui.home.R;
import com.miui.home.TestApps;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.CellLayout;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.DragLayer;
import com.miui.home.launcher.ItemIcon;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherModel;
import com.miui.home.launcher.LauncherSettings;
import com.miui.home.launcher.LauncherState;
import com.miui.home.launcher.allapps.settings.DrawerBackgroundActivity;
import com.miui.home.launcher.allapps.settings.DrawerBackgroundAlphaSeekBar;
import com.miui.home.launcher.common.PreferenceUtils;
import com.miui.home.launcher.model.CategoryNameUpdateTask;
import com.miui.home.settings.MiuiHomeSettingsTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The app drawer as the running launcher shows it in the drawer mode: a swipe up brings it with
 * the apps in alphabetical sections, packages come and go, a tap starts an app, the search box
 * filters by label, categories show as tabs, and an app dragged out lands on the home screen.
 * Without the drawer mode there is no drawer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestApps.ShadowLabeledLauncherActivityInfo.class)
public class AllAppsDrawerTest {
    /**
     * Runs after every test, passing or failing, so the next test starts with the drawer mode off,
     * a fresh mode cache, and the colour mode and alpha reset.
     */
    @After
    public void tearDown() {
        PreferenceUtils.getInstance().setDrawerModeEnable(false);
        LauncherModeController.enableAndResetCache();
        // The applied background is kept in memory for the process: the next test reads its own.
        DeviceConfig.setAllAppsColorMode(null);
        DeviceConfig.setAllAppsBackgroundAlpha(-1);
    }

    private static ActivityController<Launcher> startLauncher(boolean drawerMode) {
        PreferenceUtils.getInstance().setDrawerModeEnable(drawerMode);
        // The cache is reset right after the preference is written and before the activity starts,
        // so the launcher comes up in the mode asked for.
        LauncherModeController.enableAndResetCache();
        TestApps.installDefaultLayoutApps();
        ActivityController<Launcher> controller = TestApps.startLauncher();
        // Blocks until the home screen shows its first item before handing back the controller.
        TestApps.firstShownItem(controller.get());
        return controller;
    }

    /**
     * Down time and event time are both now; the event is recycled right after dispatch, back to
     * MotionEvent's pool.
     */
    private static void touch(DragLayer dragLayer, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        dragLayer.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger swipes up over the middle of the home screen. */
    private static void swipeUp(Launcher launcher) {
        // Starts at three quarters of the height in the middle column and moves up a tenth of the
        // height five times, then lifts half the height above the start. On a 2000 px layer that
        // is down at 1500, moves to 1300, 1100, 900, 700 and 500, and up at 500.
        DragLayer dragLayer = launcher.getDragLayer();
        int x = dragLayer.getWidth() / 2;
        int y = dragLayer.getHeight() * 3 / 4;
        touch(dragLayer, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 5; i++) {
            touch(dragLayer, MotionEvent.ACTION_MOVE, x, y - i * dragLayer.getHeight() / 10);
        }
        touch(dragLayer, MotionEvent.ACTION_UP, x, y - dragLayer.getHeight() / 2);
        // One second of looper time lets the state change finish.
        idle(1000);
    }

    /** The titles the drawer shows, once it shows the expected number of apps. */
    /**
     * Opens the drawer and long-presses its Messages icon: the drag starts and the drawer gives way
     * to the home screen, which the drag layer returned then carries the icon over.
     */
    private static DragLayer liftMessagesFromTheDrawer(Launcher launcher) {
        // Switches to ALL_APPS through the state manager, then waits for all five apps before
        // looking for the icon.
        launcher.getStateManager().goToState(LauncherState.ALL_APPS, false);
        drawerTitles(launcher, 5);
        DragLayer dragLayer = launcher.getDragLayer();
        Rect from = new Rect();
        dragLayer.getDescendantRectRelativeToSelf(TestApps.iconTitled(launcher.getAppsView(), "Messages"), from);
        touch(dragLayer, MotionEvent.ACTION_DOWN, from.centerX(), from.centerY());
        // Holds past the long-press and tap timeouts plus 100 ms, so the drag starts while the
        // finger is still down.
        idle(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 100);
        assertTrue(launcher.getDragController().isDragging());
        // After another second the drawer has given way. The caller keeps the same pointer down
        // for its own moves and up.
        idle(1000);
        assertTrue(launcher.isInState(LauncherState.NORMAL));
        return dragLayer;
    }

    private static List<String> drawerTitles(Launcher launcher, int count) {
        // Waits for the exact count so titles aren't read in the middle of an update, then reads
        // them again in display order.
        assertTrue(TestApps.waitFor(() -> TestApps.titlesShown(launcher.getAppsView()).size() == count));
        return TestApps.titlesShown(launcher.getAppsView());
    }

    private static AlphabeticalAppsList mainList(Launcher launcher) {
        // The main list backs the drawer's all-apps page, as opposed to a category page.
        return ((AllAppsCategoryContainer) launcher.findViewById(R.id.all_apps_category_container)).getMainAppsList();
    }

    @Test
    public void aSwipeUpOpensTheDrawerWithTheAppsInSectionsAndPackagesComeAndGo() {
        try (ActivityController<Launcher> c = startLauncher(true)) {
            Launcher launcher = c.get();
            swipeUp(launcher);
            assertTrue(launcher.isInState(LauncherState.ALL_APPS));
            assertEquals(View.VISIBLE, launcher.getAppsView().getVisibility());
            // Titles are expected in alphabetical order, and the sections are first letters: C for
            // the four C apps, M for Messages.
            assertEquals(Arrays.asList("Calculator", "Camera", "Clock", "Contacts", "Messages"), drawerTitles(launcher, 5));
            List<String> sections = new ArrayList<>();
            for (BaseAlphabeticalAppsList.FastScrollSectionInfo info : mainList(launcher).getFastScrollerSections()) {
                sections.add(info.sectionName);
            }
            assertEquals(Arrays.asList("C", "M"), sections);
            ItemIcon camera = TestApps.iconTitled(launcher.getAppsView(), "Camera");
            assertNotNull(camera.getIconImageView().getDrawable());

            // Zoo sorts last, so it is expected as the sixth title, at index 5.
            TestApps.install("com.example.zoo", "com.example.zoo.Main", "Zoo");
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.zoo")));
            assertEquals("Zoo", drawerTitles(launcher, 6).get(5));
            // Removing the camera package brings the count back to five, without Camera.
            TestApps.uninstall("com.android.camera");
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.android.camera")));
            assertFalse(drawerTitles(launcher, 5).contains("Camera"));

            // Back leaves the drawer. After a second of looper time the state is NORMAL and the
            // drawer view is GONE.
            launcher.onBackPressed();
            idle(1000);
            assertTrue(launcher.isInState(LauncherState.NORMAL));
            assertEquals(View.GONE, launcher.getAppsView().getVisibility());
        }
    }

    @Test
    public void withoutTheDrawerModeThereIsNoDrawer() {
        try (ActivityController<Launcher> c = startLauncher(false)) {
            Launcher launcher = c.get();
            // Without the drawer mode a swipe up stays in NORMAL, and even a direct switch to
            // ALL_APPS leaves the drawer view GONE.
            swipeUp(launcher);
            assertTrue(launcher.isInState(LauncherState.NORMAL));
            launcher.getStateManager().goToState(LauncherState.ALL_APPS, false);
            assertEquals(View.GONE, launcher.getAppsView().getVisibility());
        }
    }

    @Test
    public void theSearchBoxFiltersByLabelAndATapStartsTheApp() {
        try (ActivityController<Launcher> c = startLauncher(true)) {
            Launcher launcher = c.get();
            launcher.getStateManager().goToState(LauncherState.ALL_APPS, false);
            drawerTitles(launcher, 5);
            EditText search = launcher.findViewById(R.id.all_apps_search_input);
            // "CA" is expected to match Calculator and Camera, so matching ignores case.
            search.setText("CA");
            // The titles are copied and sorted, because only which apps match is checked, not
            // their order.
            List<String> found = new ArrayList<>(drawerTitles(launcher, 2));
            found.sort(null);
            assertEquals(Arrays.asList("Calculator", "Camera"), found);

            search.setText("zz");
            // No match shows no titles, and the list reports that it has no filtered results.
            assertTrue(TestApps.waitFor(() -> TestApps.titlesShown(launcher.getAppsView()).isEmpty()));
            assertTrue(mainList(launcher).hasNoFilteredResults());

            // Clearing the text restores all five; a tap on Clock is then expected to start the
            // DeskClock component.
            search.setText("");
            drawerTitles(launcher, 5);
            TestApps.iconTitled(launcher.getAppsView(), "Clock").performClick();
            Intent started = shadowOf(launcher).getNextStartedActivity();
            assertEquals(new ComponentName("com.android.deskclock", "com.android.deskclock.DeskClock"), started.getComponent());
        }
    }

    /** The chips offer the colours of the apps' icons (the camera's red, the others' blue). */
    @Test
    public void theColourFilterNarrowsTheListOnlyWithColourSearchOnAndAColourPicked() {
        for (String[] app : new String[][]{{"com.android.contacts", "com.android.contacts.activities.PeopleActivity"},
                {"com.android.mms", "com.android.mms.ui.MmsTabActivity"}, {"com.android.camera", "com.android.camera.Camera"},
                {"com.android.calculator2", "com.android.calculator2.Calculator"}, {"com.android.deskclock", "com.android.deskclock.DeskClock"}}) {
            // Gives every default app a solid ColorDrawable icon before start: the camera package
            // one colour and all the others another, so two chips are expected.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIcon(new ComponentName(app[0], app[1]),
                    new ColorDrawable(app[0].endsWith("camera") ? 0xFFE53935 : 0xFF1E88E5));
        }
        try (ActivityController<Launcher> c = startLauncher(true)) {
            Launcher launcher = c.get();
            launcher.getStateManager().goToState(LauncherState.ALL_APPS, false);
            drawerTitles(launcher, 5);
            AlphabeticalAppsList list = mainList(launcher);
            // Picking a colour while colour search is off is expected to change nothing: all five
            // apps stay and the chips stay hidden.
            list.filterAppsWithColor(1);
            drawerTitles(launcher, 5);
            ViewGroup chips = launcher.findViewById(R.id.color_filter_container);
            assertEquals(View.GONE, chips.getVisibility());

            // switched on in the drawer's settings, while the drawer is open
            PreferenceFragmentCompat settings = MiuiHomeSettingsTest.open("com.miui.home.action.ALL_APPS_SETTINGS");
            settings.findPreference("color_search").performClick();
            // Waits for the container to show with two chips, one per distinct icon colour.
            assertTrue(TestApps.waitFor(() -> chips.getVisibility() == View.VISIBLE && chips.getChildCount() == 2));
            drawerTitles(launcher, 5);
            assertEquals("Red", chips.getChildAt(0).getContentDescription());
            assertEquals("Blue", chips.getChildAt(1).getContentDescription());
            // Picking the first chip keeps only the app whose icon has that colour.
            chips.getChildAt(0).performClick();
            assertEquals(Arrays.asList("Camera"), drawerTitles(launcher, 1));

            // A second click turns colour search off: the chips hide at once, and the list returns
            // to five.
            settings.findPreference("color_search").performClick();
            assertEquals(View.GONE, chips.getVisibility());
            drawerTitles(launcher, 5);
        }
    }

    @Test
    public void theOpenDrawerTakesTheBackgroundAppliedOnItsScreen() {
        try (ActivityController<Launcher> c = startLauncher(true)) {
            Launcher launcher = c.get();
            launcher.getStateManager().goToState(LauncherState.ALL_APPS, false);
            drawerTitles(launcher, 5);
            int onDark = launcher.getColor(R.color.all_apps_text_on_dark);
            TextView camera = TestApps.iconTitled(launcher.getAppsView(), "Camera").getTitleView();
            // The Camera title is checked not to use the on-dark colour yet, so the later match
            // proves a change.
            assertFalse(onDark == camera.getCurrentTextColor());

            // The launcher is paused while the background screen is in front, and resumed after
            // apply, as when the user comes back home.
            c.pause();
            DrawerBackgroundActivity screen = Robolectric.buildActivity(DrawerBackgroundActivity.class).setup().get();
            androidx.recyclerview.widget.RecyclerView colours = screen.findViewById(R.id.color_list);
            assertTrue(TestApps.waitFor(() -> colours.getChildCount() > 1));
            // Light, Dark (, Follow system): dark, solid
            colours.getChildAt(1).performClick();
            ((DrawerBackgroundAlphaSeekBar) screen.findViewById(R.id.drawer_background_alpha_seek_bar)).setProgress(0);
            // Apply is expected to start an intent whose first category is HOME, which leads back
            // to the launcher.
            screen.findViewById(R.id.apply).performClick();
            assertEquals(Intent.CATEGORY_HOME, shadowOf(screen).getNextStartedActivity().getCategories().iterator().next());
            c.resume();

            // With the seek bar at 0, the drawer's background is expected to be DARK's colour at
            // alpha 255.
            assertEquals(AllAppsColorMode.DARK.getBackgroundColor(launcher, 255),
                    ((ColorDrawable) launcher.getAppsView().getBackground()).getColor());
            // The fast-scroll popup and the app titles are expected to take the on-dark colour;
            // the titles are awaited.
            assertEquals(onDark, ((TextView) launcher.findViewById(R.id.fast_scroller_popup)).getCurrentTextColor());
            assertTrue(TestApps.waitFor(() -> onDark == TestApps.iconTitled(launcher.getAppsView(), "Camera").getTitleView().getCurrentTextColor()));
        }
    }

    @Test
    public void theSearchRowsTakeTheTextColourAppliedOnItsScreen() {
        try (ActivityController<Launcher> c = startLauncher(true)) {
            Launcher launcher = c.get();
            launcher.getStateManager().goToState(LauncherState.ALL_APPS, false);
            drawerTitles(launcher, 5);
            ((EditText) launcher.findViewById(R.id.all_apps_search_input)).setText("zz");
            // A query with no match shows a row whose text is the all_apps_no_search_results
            // string.
            String empty = launcher.getString(R.string.all_apps_no_search_results);
            assertTrue(TestApps.waitFor(() -> rowTexted(launcher.getAppsView(), empty) != null));
            int onDark = launcher.getColor(R.color.all_apps_text_on_dark);
            // The row's colour is checked before the change, so the later match proves the applied
            // colour reached it.
            assertFalse(onDark == rowTexted(launcher.getAppsView(), empty).getCurrentTextColor());

            c.pause();
            DrawerBackgroundActivity screen = Robolectric.buildActivity(DrawerBackgroundActivity.class).setup().get();
            androidx.recyclerview.widget.RecyclerView colours = screen.findViewById(R.id.color_list);
            assertTrue(TestApps.waitFor(() -> colours.getChildCount() > 1));
            // dark, solid
            colours.getChildAt(1).performClick();
            ((DrawerBackgroundAlphaSeekBar) screen.findViewById(R.id.drawer_background_alpha_seek_bar)).setProgress(0);
            screen.findViewById(R.id.apply).performClick();
            c.resume();

            // The row is looked up again inside the wait instead of being kept from before, since
            // it may be a different view after resume.
            assertTrue(TestApps.waitFor(() -> rowTexted(launcher.getAppsView(), empty) != null
                    && onDark == rowTexted(launcher.getAppsView(), empty).getCurrentTextColor()));
        }
    }

    /** The view of the drawer that shows the text, if one does. */
    private static TextView rowTexted(View view, String text) {
        // Depth-first: the view itself, then each child in order. Returns the first TextView whose
        // text equals the given text, or null if none does.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView row = rowTexted(((ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    @Test
    public void categoriesOfTheAppsShowAsTabs() {
        // Chess is installed with the game category before start, so the drawer has a second tab
        // besides the main one.
        TestApps.install("com.example.chess", "com.example.chess.Main", "Chess", ApplicationInfo.CATEGORY_GAME);
        try (ActivityController<Launcher> c = startLauncher(true)) {
            Launcher launcher = c.get();
            launcher.getStateManager().goToState(LauncherState.ALL_APPS, false);
            AllAppsCategoryContainer container = launcher.findViewById(R.id.all_apps_category_container);
            ViewGroup tabs = launcher.findViewById(R.id.category_tabs);
            // Two tabs are expected: the main page and Games.
            assertTrue(TestApps.waitFor(() -> tabs.getChildCount() == 2));
            assertEquals("Games", ((android.widget.TextView) tabs.getChildAt(1)).getText().toString());
            // Clicking the Games tab shows only Chess and leaves the main page.
            tabs.getChildAt(1).performClick();
            assertEquals(Arrays.asList("Chess"), drawerTitles(launcher, 1));
            assertFalse(container.isInMainPage());

            // renamed as the category screen renames it (games are category 2): the tab follows
            Application.getInstance().getModel().enqueueModelUpdateTask(new CategoryNameUpdateTask(2, "Board games"));
            assertTrue(TestApps.waitFor(() -> tabs.getChildCount() == 2 && "Board games".equals(
                    ((android.widget.TextView) tabs.getChildAt(1)).getText().toString())));
        }
    }

    @Test
    public void anAppDraggedOutOfTheDrawerLandsOnAnEmptyCellOfTheHomeScreen() {
        try (ActivityController<Launcher> c = startLauncher(true)) {
            Launcher launcher = c.get();
            DragLayer dragLayer = liftMessagesFromTheDrawer(launcher);

            CellLayout screen = launcher.getWorkspace().getCurrentCellLayout();
            Rect r = new Rect();
            dragLayer.getDescendantRectRelativeToSelf(screen, r);
            // Centre of cell (2,3) in drag layer coordinates: the screen's left plus two cell
            // widths plus half a cell. A screen at left 0, 1000 px wide over 4 columns, gives x =
            // 0 + 500 + 125 = 625, and y is found the same way over rows.
            int x = r.left + 2 * screen.getWidth() / screen.getCountX() + screen.getWidth() / screen.getCountX() / 2;
            int y = r.top + 3 * screen.getHeight() / screen.getCountY() + screen.getHeight() / screen.getCountY() / 2;
            // The move and the up continue the pointer held down since liftMessagesFromTheDrawer
            // and drop the icon on that cell.
            touch(dragLayer, MotionEvent.ACTION_MOVE, x, y);
            touch(dragLayer, MotionEvent.ACTION_UP, x, y);
            idle(500);

            // The view at (2,3) must be the Messages icon, and exactly one row with container
            // -100, cellX 2, cellY 3 and an intent naming the messages package must reach the
            // favorites table.
            View dropped = screen.getChildAt(2, 3);
            assertEquals("Messages", ((ItemIcon) dropped).getTitleView().getText().toString());
            assertTrue(TestApps.waitFor(() -> {
                try (Cursor cursor = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null,
                        "container=-100 AND cellX=2 AND cellY=3 AND intent LIKE ?", new String[]{"%com.android.mms%"}, null)) {
                    return cursor.getCount() == 1;
                }
            }));
        }
    }

    /** An app dragged out of the drawer and moved on before its new row is written is saved where it was moved. */
    @Test
    public void anAppDraggedOutOfTheDrawerAndMovedAtOnceIsSavedWhereItWasMoved() {
        try (ActivityController<Launcher> c = startLauncher(true)) {
            Launcher launcher = c.get();
            DragLayer dragLayer = liftMessagesFromTheDrawer(launcher);
            CellLayout screen = launcher.getWorkspace().getCurrentCellLayout();
            Rect r = new Rect();
            dragLayer.getDescendantRectRelativeToSelf(screen, r);
            int cellWidth = screen.getWidth() / screen.getCountX();
            int y = r.top + 3 * screen.getHeight() / screen.getCountY() + screen.getHeight() / screen.getCountY() / 2;
            // the model's worker busy meanwhile: the new row is not written before the move
            CountDownLatch busy = new CountDownLatch(1);
            // Posts a task that blocks the model's worker thread until the latch is counted down,
            // so work queued behind it waits.
            new Handler(LauncherModel.getWorkerLooper()).post(() -> Uninterruptibles.awaitUninterruptibly(busy));
            int x = r.left + 2 * cellWidth + cellWidth / 2;
            touch(dragLayer, MotionEvent.ACTION_MOVE, x, y);
            touch(dragLayer, MotionEvent.ACTION_UP, x, y);
            idle(500);
            // Long-presses the dropped icon to pick it up again, then moves it to column 0 of the
            // same row.
            touch(dragLayer, MotionEvent.ACTION_DOWN, x, y);
            idle(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 100);
            touch(dragLayer, MotionEvent.ACTION_MOVE, r.left + cellWidth / 2, y);
            touch(dragLayer, MotionEvent.ACTION_MOVE, r.left + cellWidth / 2, y);
            touch(dragLayer, MotionEvent.ACTION_UP, r.left + cellWidth / 2, y);
            idle(500);
            // The worker is released only after the second drop, so any work both drops queued on
            // it runs only now.
            busy.countDown();

            // The icon must show at (0,3), and the single row for the messages app in row 3 must
            // end with cellX 0, not the 2 of the first drop.
            assertEquals("Messages", ((ItemIcon) screen.getChildAt(0, 3)).getTitleView().getText().toString());
            assertTrue(TestApps.waitFor(() -> {
                try (Cursor cursor = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, new String[]{"cellX"},
                        "container=-100 AND cellY=3 AND intent LIKE ?", new String[]{"%com.android.mms%"}, null)) {
                    return cursor.getCount() == 1 && cursor.moveToFirst() && cursor.getInt(0) == 0;
                }
            }));
        }
    }
}
