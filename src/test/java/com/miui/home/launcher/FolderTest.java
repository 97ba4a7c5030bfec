/*
 * Exercises folders on a Robolectric-started launcher by seeding the favorites provider before
 * start-up and then driving views, broadcasts and touches. Folder rows and their app items go in
 * through insert and insertFolder, so the launcher loads them like any stored layout; a test that
 * needs them must insert before TestApps.startLauncher. Results that arrive on later looper turns
 * or from other threads are polled with waitFor or TestApps.waitFor, and read back through shows,
 * titleInRow and packagesShown. The prediction tests hand a Binder stub to the shadow application
 * so the launcher's bind reaches it, and record or script its answers in shared lists.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.TextView;

import com.miui.apppredict.IAppPredictCallBack;
import com.miui.apppredict.IAppPredict$Stub;
import com.miui.home.TestApps;
import com.miui.home.launcher.common.PreferenceUtils;
import com.miui.home.launcher.folder.AppPredictHelper;
import com.miui.home.launcher.folder.FolderIcon2x2;
import com.miui.home.launcher.folder.FolderPreviewIconView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Folders on the running home screen: the Tools folder opens over the home screen, starts its
 * items and closes; its title can be changed; a big folder starts the app of a tapped preview and
 * shows the apps the prediction service expects next; and what folders refuse.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderTest {
    /**
     * Flattened component names in the short class form: unflattenFromString prefixes a class
     * starting with a dot with the package, so CLOCK becomes com.android.deskclock.DeskClock, the
     * component the tap test expects to be started.
     */
    private static final String CALCULATOR = "com.android.calculator2/.Calculator";
    private static final String CLOCK = "com.android.deskclock/.DeskClock";

    /** Runs the main looper, its clock going forward so animations run, until the condition holds. */
    private static boolean waitFor(BooleanSupplier condition) {
        // At most 100 rounds of 50 ms of looper time, so the condition gets up to 5 seconds on the
        // main looper's clock; it is checked after each advance, so even one that already holds
        // costs one 50 ms step.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            SystemClock.sleep(0);
            try {
                // The real 20 ms sleep between rounds gives other threads time to post their
                // results, which idling the looper alone would not; a condition that never holds
                // costs at least two seconds of real time.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure rather than being ignored.
                return false;
            }
        }
        return false;
    }

    private static FolderIcon tools(Launcher launcher) {
        // Tools comes from the default layout, which loads after the activity starts, so its icon
        // is awaited before use; the assertion fails the test if it never appears.
        assertTrue(TestApps.waitFor(() -> TestApps.iconTitled(launcher.getWorkspace(), "Tools") != null));
        return (FolderIcon) TestApps.iconTitled(launcher.getWorkspace(), "Tools");
    }

    private static long insert(ContentValues values) {
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
        // The provider answers with the new row's URI; its last segment is the id, which folder
        // items then use as their container. A null URI or a non-numeric segment throws here.
        return Long.parseLong(uri.getLastPathSegment());
    }

    /** Whether a text under the view that isn't hidden reads the given one. */
    private static boolean shows(View view, String text) {
        // A hidden view hides its whole subtree, so the search stops there even if a child reads
        // the text.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // A TextView ends the search on its branch with an exact match of its whole text, so "13"
        // would not count as showing "3".
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        // Depth first over the children; a view that is neither a TextView nor a ViewGroup fails
        // the loop test at once and yields false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aFolderShowsTheMessageOfAnAppInsideUntilTheAppClearsIt() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            FolderIcon tools = tools(c.get());
            // the receiver, as an app's message broadcast reaches it
            ApplicationsMessage.MessageReceiver receiver = new ApplicationsMessage(c.get()).new MessageReceiver();
            // The data URI names the app by package; the first delivery carries "3" as the
            // message, the second, this same intent without the extra, clears it.
            Intent message = new Intent().setData(Uri.parse("package:com.android.calculator2"));
            // A copy gets the extra, so message itself stays bare for the clearing delivery.
            receiver.onReceive(c.get(), new Intent(message).putExtra(Intent.EXTRA_TEXT, "3"));
            assertTrue(waitFor(() -> shows(tools, "3")));
            receiver.onReceive(c.get(), message);
            assertTrue(waitFor(() -> !shows(tools, "3")));
        }
    }

    private static boolean hearsTheItemsForFolderMessages() {
        // The launcher counts as hearing when any content observer registered on the favorites URI
        // is of the messages observer class; the shadow resolver lists those observers.
        return shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .getContentObservers(LauncherSettings.Favorites.CONTENT_URI).stream()
                .anyMatch(observer -> observer instanceof ApplicationsMessage$MessagesChangeObserver);
    }

    @Test
    public void aDestroyedLauncherNoLongerHearsTheItemsForFolderMessages() {
        TestApps.installDefaultLayoutApps();
        // No try-with-resources here: the test destroys the activity itself and checks after that.
        ActivityController<Launcher> c = TestApps.startLauncher();
        // Waiting for Tools means the layout has loaded before the first check.
        tools(c.get());
        assertTrue(hearsTheItemsForFolderMessages());
        // After destroy the observer must be gone; pause and stop come first to follow the
        // activity lifecycle order.
        c.pause().stop().destroy();
        assertFalse(hearsTheItemsForFolderMessages());
    }

    /** A folder row on screen 0; items of the given apps ("package/class") go in it. */
    private static long insertFolder(String title, int itemType, int cellX, int cellY, int span, String... components) {
        // A folder row with spanX and spanY both set to span, so it is always square; container
        // -100 and screen 0 go with the cell given by cellX and cellY.
        ContentValues folder = new ContentValues();
        folder.put("title", title);
        folder.put("itemType", itemType);
        folder.put("container", -100);
        folder.put("screen", 0);
        folder.put("cellX", cellX);
        folder.put("cellY", cellY);
        folder.put("spanX", span);
        folder.put("spanY", span);
        long id = insert(folder);
        // Each component becomes one item whose container is the folder's id and whose cellX is
        // its index, giving the items their order; with no components the folder is left empty.
        for (int i = 0; i < components.length; i++) {
            ContentValues item = new ContentValues();
            // The intent is stored as the URI string toUri(0) writes for a launcher MAIN intent
            // aimed at the component.
            item.put("intent", new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(ComponentName.unflattenFromString(components[i])).toUri(0));
            item.put("itemType", 0);
            item.put("container", id);
            item.put("cellX", i);
            insert(item);
        }
        return id;
    }

    private static String titleInRow(long id) {
        // Reads the title column of the single row with this id; null when no such row exists.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[]{"title"}, "_id=?", new String[]{String.valueOf(id)}, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** The packages of the items the previews show, in order; null for an empty one. */
    private static List<String> packagesShown(List<FolderPreviewIconView> previews) {
        List<String> packages = new ArrayList<>();
        for (FolderPreviewIconView preview : previews) {
            // Previews without buddy info add null, so comparing lists also checks how many
            // previews are empty.
            packages.add(preview.getMBuddyInfo() == null ? null : preview.getMBuddyInfo().getPackageName());
        }
        return packages;
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // One event at the view's centre in its own coordinates, with down time equal to event
        // time; dispatching straight to the view skips hit-testing by its parents.
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool once dispatch is done with it.
        event.recycle();
    }

    @Test
    public void tappingToolsOpensItsItemsWhichStartTheirAppsAndBackOrATapOutsideCloses() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            tools(launcher).performClick();
            // Opening is checked right after the click, before any looper time passes, while the
            // grid fills later.
            assertTrue(launcher.isFolderShowing());
            GridView grid = launcher.getFolderCling().getFolder().findViewById(com.miui.home.R.id.folder_content);
            assertTrue(waitFor(() -> grid.getChildCount() == 2));
            // Titles come back in the grid's order, Calculator before Clock.
            assertEquals(List.of("Calculator", "Clock"), TestApps.titlesShown(grid));

            TestApps.iconTitled(grid, "Clock").performClick();
            // The click's work may be posted; idling the looper lets it run before the started
            // intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity takes the intent off the shadow's queue, so the later
            // assertNull sees only activities started after this one.
            Intent started = shadowOf(launcher).getNextStartedActivity();
            assertEquals(new ComponentName("com.android.deskclock", "com.android.deskclock.DeskClock"), started.getComponent());

            launcher.onBackPressed();
            // Back clears the showing state at once; the cling goes GONE only when the close
            // animation ends, hence the wait.
            assertFalse(launcher.isFolderShowing());
            assertTrue(waitFor(() -> launcher.getFolderCling().getVisibility() == View.GONE));

            tools(launcher).performClick();
            // The outside tap waits for both the visible cling and the end of the folder's open
            // animation.
            assertTrue(waitFor(() -> launcher.getFolderCling().getVisibility() == View.VISIBLE && !launcher.getFolderCling().getFolder().isAnimating()));
            FolderCling cling = launcher.getFolderCling();
            long now = SystemClock.uptimeMillis();
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                // Down then up at (5, 5), the cling's top-left corner, outside the folder's
                // content: the tap must close the folder and start nothing.
                MotionEvent event = MotionEvent.obtain(now, now, action, 5, 5, 0);
                cling.dispatchTouchEvent(event);
                event.recycle();
            }
            assertFalse(launcher.isFolderShowing());
            assertNull(shadowOf(launcher).getNextStartedActivity());
        }
    }

    @Test
    public void aTitleTypedInTheOpenFolderIsSavedAndShownOnItsIcon() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            FolderIcon tools = tools(launcher);
            tools.performClick();
            android.widget.EditText title = (android.widget.EditText) launcher.getFolderCling().getFolder().findViewById(com.miui.home.R.id.folder_title);
            title.setText("Utilities");
            // The done action on the title field commits the typed text; no key event is needed.
            title.onEditorAction(EditorInfo.IME_ACTION_DONE);

            // The icon's title changes as soon as the title is committed, so it is checked without
            // waiting.
            assertEquals("Utilities", tools.getTitleView().getText().toString());
            long id = ((FolderInfo) tools.getTag()).id;
            // The database write happens later, so the stored title is polled by the folder's row
            // id.
            assertTrue(TestApps.waitFor(() -> "Utilities".equals(titleInRow(id))));
        }
    }

    @Test
    public void aTappedPreviewOfABigFolderStartsItsAppButALongPressDoesNot() {
        TestApps.installDefaultLayoutApps();
        // Calculator then Clock in a square folder of span 2 at cell (0, 1), inserted before start
        // so the launcher loads it.
        insertFolder("Big", 21, 0, 1, 2, CALCULATOR, CLOCK);
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            assertTrue(TestApps.waitFor(() -> TestApps.iconTitled(launcher.getWorkspace(), "Big") != null));
            FolderIcon2x2 big = (FolderIcon2x2) TestApps.iconTitled(launcher.getWorkspace(), "Big");
            List<FolderPreviewIconView> previews = big.getPreviewItems();
            // Previews fill after the load; the second one having buddy info means Clock is bound
            // to it.
            assertTrue(waitFor(() -> previews.size() == 2 && previews.get(1).getMBuddyInfo() != null));

            FolderPreviewIconView clock = previews.get(1);
            // Down, a 350 ms hold on the real clock rather than the looper's, then up: this long
            // press must start nothing.
            touch(clock, MotionEvent.ACTION_DOWN);
            SystemClock.sleep(0);
            try {
                Thread.sleep(350);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than letting a shortened hold pass as a long
                // press.
                throw new AssertionError(e);
            }
            touch(clock, MotionEvent.ACTION_UP);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(launcher).getNextStartedActivity());

            // A quick down and up is a tap, which starts Clock's app straight from the preview.
            touch(clock, MotionEvent.ACTION_DOWN);
            touch(clock, MotionEvent.ACTION_UP);
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(launcher).getNextStartedActivity();
            assertNotNull(started);
            assertEquals("com.android.deskclock", started.getComponent().getPackageName());
            // The tap starts the app without opening the folder.
            assertFalse(launcher.isFolderShowing());
        }
    }

    @Test
    public void aBigFolderShowsTheAppsThePredictionServiceExpectsNext() {
        TestApps.installDefaultLayoutApps();
        long id = insertFolder("Predicted", 21, 0, 1, 2, CALCULATOR, CLOCK);
        // Prediction is switched on per folder by a preference key ending in the folder's row id,
        // so it is written after the insert and before the launcher starts.
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "key_enable_app_predict_" + id, true);
        // Synchronized because the stub's methods may be called off the test thread while the test
        // reads the list.
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        // the service as another process would give it: asInterface wraps it, so calls go through transact
        IAppPredict$Stub service = new IAppPredict$Stub() {
            @Override
            public void getAppPredictList(String packageName, IAppPredictCallBack callback) throws android.os.RemoteException {
                calls.add("list " + packageName);
                // The callback gets a JSON array of objects with package_name; the third is
                // flagged is_xspace.
                callback.onAppPredictResult("[{\"package_name\":\"com.android.camera\"},{\"package_name\":\"com.android.mms\"},"
                        + "{\"package_name\":\"com.android.contacts\",\"is_xspace\":true}]");
            }

            @Override
            public void register(String packageName) {
                calls.add("register " + packageName);
            }

            @Override
            public void unregister(String packageName) {
                calls.add("unregister " + packageName);
            }

            @Override
            public android.os.IBinder asBinder() {
                // The stub is itself the Binder, so the launcher's bind receives this very object.
                return this;
            }
        };
        // The shadow application hands this binder to a bindService call for the service action in
        // the service package, under the given component.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(AppPredictHelper.SERVICE_ACTION).setPackage(AppPredictHelper.SERVICE_PACKAGE),
                new ComponentName(AppPredictHelper.SERVICE_PACKAGE, "AppPredictService"), service);
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            assertTrue(TestApps.waitFor(() -> TestApps.iconTitled(launcher.getWorkspace(), "Predicted") != null));
            FolderIcon2x2 folder = (FolderIcon2x2) TestApps.iconTitled(launcher.getWorkspace(), "Predicted");
            List<FolderPreviewIconView> previews = folder.getPreviewItems();
            // the second space's contacts are not on this home screen, so two apps are predicted
            assertTrue(waitFor(() -> List.of("com.android.camera", "com.android.mms").equals(packagesShown(previews))));
            // Exact equality shows the launcher registered its own package before asking for the
            // list, and asked once by this point.
            assertEquals(List.of("register com.miui.home", "list com.miui.home"), calls);
            // The folder's stored prediction list keeps the two apps left after the is_xspace
            // entry is dropped.
            assertEquals(2, ((FolderInfo) folder.getTag()).getAppPredictList().size());

            // turned off in the open folder, the folder shows its own items and lets the service go
            folder.performClick();
            // The switch lives in the open folder's view; clicking it turns prediction off for
            // this folder.
            launcher.getFolderCling().getFolder().findViewById(com.miui.home.R.id.app_predict_switch).performClick();
            assertTrue(waitFor(() -> calls.contains("unregister com.miui.home")
                    && List.of("com.android.calculator2", "com.android.deskclock").equals(packagesShown(previews))));
        }
    }

    @Test
    public void aBigFolderTakesFewerPredictionsOnARefresh() {
        TestApps.installDefaultLayoutApps();
        long id = insertFolder("Predicted", 21, 0, 1, 2, CALCULATOR, CLOCK);
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "key_enable_app_predict_" + id, true);
        // Scripted answers: the first list call takes the two-app answer off the front, and later
        // calls get the camera-only one, since the last entry is never removed.
        List<String> answers = Collections.synchronizedList(new ArrayList<>(List.of(
                "[{\"package_name\":\"com.android.camera\"},{\"package_name\":\"com.android.mms\"}]",
                "[{\"package_name\":\"com.android.camera\"}]")));
        IAppPredict$Stub service = new IAppPredict$Stub() {
            @Override
            public void getAppPredictList(String packageName, IAppPredictCallBack callback) throws android.os.RemoteException {
                // Trace: size 2 > 1 removes and returns the two-app answer, leaving size 1; from
                // then on 1 > 1 is false and get(0) returns the camera answer each time.
                callback.onAppPredictResult(answers.size() > 1 ? answers.remove(0) : answers.get(0));
            }

            @Override
            public void register(String packageName) {
            }

            @Override
            public void unregister(String packageName) {
                // Clearing the answers is the sign the final wait looks for.
                answers.clear();
            }

            @Override
            public android.os.IBinder asBinder() {
                return this;
            }
        };
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(AppPredictHelper.SERVICE_ACTION).setPackage(AppPredictHelper.SERVICE_PACKAGE),
                new ComponentName(AppPredictHelper.SERVICE_PACKAGE, "AppPredictService"), service);
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            assertTrue(TestApps.waitFor(() -> TestApps.iconTitled(launcher.getWorkspace(), "Predicted") != null));
            FolderIcon2x2 folder = (FolderIcon2x2) TestApps.iconTitled(launcher.getWorkspace(), "Predicted");
            List<FolderPreviewIconView> previews = folder.getPreviewItems();
            assertTrue(waitFor(() -> List.of("com.android.camera", "com.android.mms").equals(packagesShown(previews))));

            // asked again as the screen goes off, the service expects the camera alone: too few
            // for the preview, which shows the folder's own items again
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            // The refreshed answer names one app, and the previews fall back to the folder's own
            // items in insertion order.
            assertTrue(waitFor(() -> List.of("com.android.calculator2", "com.android.deskclock").equals(packagesShown(previews))));
            // The folder still stores the single prediction it was given, though it no longer
            // shows it.
            assertEquals(1, ((FolderInfo) folder.getTag()).getAppPredictList().size());

            // turned off, the folder lets the service go
            folder.performClick();
            launcher.getFolderCling().getFolder().findViewById(com.miui.home.R.id.app_predict_switch).performClick();
            assertTrue(waitFor(answers::isEmpty));
        }
    }

    @Test
    public void foldersRefuseWhatTheyCannotHold() {
        // First argument null and second empty gives false; first holding one item and second null
        // gives true.
        assertFalse(AppPredictHelper.INSTANCE.isListChanged(null, new ArrayList<>(), 7));
        assertTrue(AppPredictHelper.INSTANCE.isListChanged(List.of(new ShortcutInfo()), null, 7));
        TestApps.installDefaultLayoutApps();
        // An empty folder of item type 2 at cell (1, 0), span 1, with no items.
        insertFolder("Empty", 2, 1, 0, 1);
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            FolderIcon tools = tools(launcher);
            FolderIcon empty = (FolderIcon) TestApps.iconTitled(launcher.getWorkspace(), "Empty");
            // Tools fills its two previews after loading; the empty folder, loaded in the same
            // pass, has none.
            assertTrue(waitFor(() -> tools.getPreviewCount() == 2));
            assertEquals(0, empty.getPreviewCount());
            empty.performClick();
            assertTrue(launcher.isFolderShowing());
            // The open empty folder's grid adapter holds no items.
            assertEquals(0, ((GridView) launcher.getFolderCling().getFolder().findViewById(com.miui.home.R.id.folder_content)).getAdapter().getCount());
            // Closed without animation, so the drag check runs against the workspace with no
            // folder open.
            launcher.closeFolder(false);

            // Tools held over the empty folder's cell is refused there
            DragObject folderDrag = new DragObject(launcher.getWorkspace(), ((FolderInfo) tools.getTag()), tools,
                    new DragView(launcher, android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888), 0, 0));
            // The drop point is the empty folder's centre in drag layer coordinates, set on the
            // drag object's x and y.
            android.graphics.Rect r = new android.graphics.Rect();
            launcher.getDragLayer().getDescendantRectRelativeToSelf(empty, r);
            folderDrag.x = r.centerX();
            folderDrag.y = r.centerY();
            // acceptDrop only answers whether the drop would be taken; no drop is performed.
            assertFalse(launcher.getWorkspace().acceptDrop(folderDrag));
        }
    }
}
