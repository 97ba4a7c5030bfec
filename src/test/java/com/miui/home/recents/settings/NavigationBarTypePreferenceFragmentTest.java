/*
 * Robolectric tests of the navigation settings screen, opened through its intent action and driven
 * by clicking list rows found by view id. Whether gestures are stored is read from the global
 * setting "force_fsg_nav_bar". The first test taps gestures, checks that a tutorial offer dialog
 * holds back the change until its negative button is pressed, and then checks the stored setting,
 * the Settings search notice, the row selection and the guide category. It then checks that the
 * guide rows start system UI's tutorial intents and that tapping buttons clears the setting again.
 * The second test registers a second home activity, so the gesture tap first asks to set the
 * default home and leaves the setting unchanged.
 */
package com.miui.home.recents.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;

import com.miui.home.R;
import com.miui.home.TestApps;
import com.miui.home.launcher.Application;
import com.miui.home.settings.BaseSettingsSearchProviderTest;

import miui.home.lib.dialog.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The navigation settings: picking full-screen gestures (after the offer of the tutorial) stores
 * them and tells the system Settings' search, and the gestures' tutorial rows start system UI's
 * tutorials.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationBarTypePreferenceFragmentTest {

    /**
     * Resolving the action first proves the manifest maps it to NavigationBarTypeActivity; setup()
     * then runs create, start and resume so the fragment and its list exist.
     */
    private static FragmentActivity open() {
        Intent intent = new Intent("com.miui.home.action.navigation_bar_type_settings");
        ResolveInfo info = Application.getInstance().getPackageManager().resolveActivity(intent, 0);
        assertEquals(NavigationBarTypeActivity.class.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(NavigationBarTypeActivity.class, intent).setup().get();
    }

    private static PreferenceFragmentCompat fragment(FragmentActivity activity) {
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static boolean forceFsg() {
        // A missing setting reads as 0, so a fresh environment counts as buttons rather than
        // gestures.
        return Settings.Global.getInt(RuntimeEnvironment.getApplication().getContentResolver(), "force_fsg_nav_bar", 0) == 1;
    }

    @Test
    public void gesturesPickedAfterTheTutorialOfferAndTheTutorialsStart() {
        FragmentActivity activity = open();
        PreferenceFragmentCompat navigation = fragment(activity);
        // Clicks and selection state live on these row views inside the list, not on Preference
        // objects, so they are looked up by id.
        View buttons = navigation.getListView().findViewById(R.id.virtual_key);
        View gestures = navigation.getListView().findViewById(R.id.full_screen_gesture);
        assertTrue(buttons.isSelected());
        assertFalse(navigation.findPreference("navigation_guide_category").isVisible());

        gestures.performClick();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // The setting is still unchanged while the offer shows; the choice is stored only after
        // the dialog is answered.
        assertFalse(forceFsg());
        // A second tap while the offer shows changes nothing.
        gestures.performClick();
        assertTrue(offer == ShadowDialog.getLatestDialog());
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the looper runs work posted by the button click before the setting is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(forceFsg());
        // The system Settings' search asks again for the navigation entries.
        assertTrue(TestApps.waitFor(BaseSettingsSearchProviderTest::settingsSearchTold));
        assertTrue(gestures.isSelected());
        assertFalse(buttons.isSelected());
        assertTrue(navigation.findPreference("navigation_guide_category").isVisible());

        navigation.findPreference("navigation_guide_home").performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees the intent from
        // the click just made.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.miui.systemui.fsgesture.home", home.getAction());
        assertEquals("DEMO_TO_HOME", home.getStringExtra("DEMO_TYPE"));
        navigation.findPreference("navigation_guide_back").performClick();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.miui.systemui.fsgesture.back", back.getAction());
        assertEquals("FSG_BACK_GESTURE", back.getStringExtra("DEMO_TYPE"));
        // getIntExtra would return the default 0 if the extra were missing, so 1 proves it was
        // set.
        assertEquals(1, back.getIntExtra("DEMO_STEP", 0));

        buttons.performClick();
        // Switching back to buttons shows no dialog: the setting is cleared right after the click.
        assertFalse(forceFsg());
    }

    @Test
    public void gesturesAskToMakeThisTheDefaultHomeFirst() {
        // A second home app: the system would ask which one is the home screen.
        ComponentName other = new ComponentName("com.example.home", "com.example.home.Home");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(other);
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            // This call declares a checked exception, so it is wrapped in an AssertionError to
            // fail the test.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(other, home);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        FragmentActivity activity = open();
        fragment(activity).getListView().findViewById(R.id.full_screen_gesture).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.set_default_home_title), shadowOf(ask).getTitle().toString());
        // The gesture setting is left untouched while the default-home question is open.
        assertFalse(forceFsg());
    }
}
