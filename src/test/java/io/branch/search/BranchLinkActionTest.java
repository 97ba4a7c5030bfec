/*
 * Exercises link actions parsed from server JSON with LinkAction.fromJson and run through
 * tryHandle, using a BranchLinkResult for Notes and the default intent handler. Each test first
 * installs a Notes package whose launcher activity resolves. This lets install checks pass and a
 * launch intent start the app, and each started activity is read back from the application shadow.
 * The deep-view test also starts BranchSearch and shuts it down around its body. It drains the
 * main looper so that dialog and shutdown work runs before each assertion.
 */
package io.branch.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.miui.home.TestApps;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A remote result's link actions, read from the server's json, open the app only while it
 * is installed; a type the SDK doesn't know fails the whole action. A deep view shows as a dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class BranchLinkActionTest {

    @Test
    public void installedAppGroupLaunchesTheAppAndUnknownTypesAreRefused() throws Exception {
        Application app = installNotes();

        // The JSON shared by both gate actions: the same package and one launch_intent child. Each
        // gate prepends its own "@type" key to this fragment.
        String links = ",\"package\":\"com.example.notes\",\"links\":[{\"@type\":\"launch_intent\"}]}";
        LinkAction installed = LinkAction.fromJson(new JSONObject("{\"@type\":\"test_installed\"" + links));
        LinkAction notInstalled = LinkAction.fromJson(new JSONObject("{\"@type\":\"test_not_installed\"" + links));
        BranchLinkResult result = new BranchLinkResult("Notes", "", "", "com.example.notes",
                Collections.singletonList(installed), "q1");
        IBranchIntentHandler handler = new DefaultBranchIntentHandler();

        // Notes is installed, so the not-installed gate reports unhandled. The installed gate then
        // launches the package, whose start is read next.
        assertFalse(notInstalled.tryHandle(app, result, handler).isHandled);
        assertTrue(installed.tryHandle(app, result, handler).isHandled);
        assertEquals("com.example.notes",
                shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        try {
            // A single child of an unknown type makes parsing of the whole group throw, so the
            // action is not built without it.
            LinkAction.fromJson(new JSONObject(
                    "{\"@type\":\"test_installed\",\"package\":\"p\",\"links\":[{\"@type\":\"teleport\"}]}"));
            // Reached only if parsing accepted the unknown child type.
            fail();
        } catch (JSONException e) {
            assertEquals("Unknown type!", e.getMessage());
        }
    }

    @Test
    public void aGroupSkipsAChildWhoseInstallCheckFails() throws Exception {
        Application app = installNotes();

        // the store page is for the app not installed; installed, the app itself opens
        LinkAction group = LinkAction.fromJson(new JSONObject("{\"@type\":\"test_installed\",\"package\":\"com.example.notes\",\"links\":["
                + "{\"@type\":\"test_not_installed\",\"package\":\"com.example.notes\",\"links\":"
                + "[{\"@type\":\"view_intent\",\"url\":\"https://store.example/notes\"}]},"
                + "{\"@type\":\"launch_intent\"}]}"));
        BranchLinkResult result = new BranchLinkResult("Notes", "", "", "com.example.notes",
                Collections.singletonList(group), "q1");

        // The first child checks that the package is absent, so its store view is skipped and the
        // launch_intent child handles the group.
        assertTrue(group.tryHandle(app, result, new DefaultBranchIntentHandler()).isHandled);
        Intent started = shadowOf(app).getNextStartedActivity();
        // ACTION_MAIN shows that the launch path won, not the store's view_intent.
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertEquals("com.example.notes", started.getComponent().getPackageName());
    }

    /** Shown over an activity that is then recreated, a deep view keeps its text and its button, which opens the app. */
    @Test
    public void aDeepViewKeepsItsTextAndButtonWhenTheActivityIsRecreated() throws Exception {
        Application app = installNotes();
        // The SDK is running while the dialog is shown; the finally block shuts it down even when
        // an assertion fails.
        BranchSearch.init(app);
        try (ActivityController<FragmentActivity> activity = Robolectric.buildActivity(FragmentActivity.class).setup()) {
            LinkAction deepView = LinkAction.fromJson(new JSONObject("{\"@type\":\"deep_view\",\"title\":\"Notes\","
                    + "\"description\":\"Your notes\",\"links\":[{\"@type\":\"launch_intent\"}]}"));
            BranchLinkResult result = new BranchLinkResult("Notes", "", "", "com.example.notes",
                    Collections.singletonList(deepView), "q1");
            assertTrue(deepView.tryHandle(activity.get(), result, new DefaultBranchIntentHandler()).isHandled);

            // Recreation destroys the activity that showed the dialog, so the checks below pass
            // only if the dialog comes back on the new one.
            activity.recreate();
            // Runs the queued recreation work, including re-showing the dialog, before the latest
            // dialog is fetched.
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Your notes", shadowOf(dialog).getMessage());
            // The positive button is what runs the deep view's launch_intent child. Idling
            // afterwards lets any posted work start the activity.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("com.example.notes", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        } finally {
            BranchSearch.shutdown();
            // Drains main-thread work queued by shutdown, so it does not run into the next test.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Installs Notes, whose launcher activity the package manager resolves. */
    private static Application installNotes() {
        Application app = RuntimeEnvironment.getApplication();
        TestApps.install("com.example.notes", "com.example.notes.Main", "Notes");
        ResolveInfo main = new ResolveInfo();
        // Reuses the activityInfo the package manager already holds for the explicit component, so
        // the launcher entry names the same Main activity.
        main.activityInfo = app.getPackageManager().resolveActivity(new Intent().setComponent(
                new ComponentName("com.example.notes", "com.example.notes.Main")), 0).activityInfo;
        // Registered for a MAIN/LAUNCHER intent limited to the package, so a launcher query for
        // Notes resolves to Main.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.notes"), main);
        return app;
    }
}
