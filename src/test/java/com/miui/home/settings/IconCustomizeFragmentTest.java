/*
 * Opens IconCustomizeActivity from its action and drives the preference fragment it shows. The
 * first test registers ThemeProvider under the authority named below before opening, so the style
 * row can appear. It then passes the monochrome list a colour as decimal text and checks
 * Settings.System and the first broadcast. Finally it drags the size seek bar to its end and
 * pauses the activity. The second test registers no provider and waits; it expects no style row
 * while the size row stays.
 */
package com.miui.home.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.SeekBar;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.miui.home.CallOnlyProvider;
import com.miui.home.R;
import com.miui.home.TestApps;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.common.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The icon settings: the style row names the theme's icon style (asked of the theme app's
 * provider), the monochrome colour is stored and announced, the size is saved when the screen
 * goes.
 */
@RunWith(RobolectricTestRunner.class)
public class IconCustomizeFragmentTest {

    /** Stands in for the theme app's provider: names the icon style in use. */
    public static class ThemeProvider extends CallOnlyProvider {
        /**
         * Every method gets a bundle back; only getUsingIconInfo gets an iconTitle entry, and any
         * other method gets an empty bundle.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // A fresh bundle each call, so no answer carries entries from an earlier one.
            Bundle answer = new Bundle();
            if ("getUsingIconInfo".equals(method)) {
                answer.putString("iconTitle", "Classic");
            }
            return answer;
        }
    }

    /**
     * Confirms that the manifest maps the action to IconCustomizeActivity, then returns the
     * controller after setup(), so the caller can pause the activity later.
     */
    private static ActivityController<IconCustomizeActivity> open() {
        Intent intent = new Intent("com.miui.home.action.ICON_CUSTOMIZE");
        ResolveInfo info = Application.getInstance().getPackageManager().resolveActivity(intent, 0);
        assertEquals(IconCustomizeActivity.class.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(IconCustomizeActivity.class, intent).setup();
    }

    /**
     * The fragment is looked up in android.R.id.content and cast to PreferenceFragmentCompat; any
     * other fragment there throws ClassCastException.
     */
    private static PreferenceFragmentCompat fragment(ActivityController<IconCustomizeActivity> c) {
        return (PreferenceFragmentCompat) c.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void styleFromTheThemeAppMonochromeStoredAndAnnouncedSizeSavedOnPause() {
        // Registered before the activity opens, so the fragment's lookup finds the provider from
        // the start.
        Robolectric.setupContentProvider(ThemeProvider.class, "com.android.thememanager.theme_provider");
        ActivityController<IconCustomizeActivity> c = open();
        PreferenceFragmentCompat icons = fragment(c);
        // The style row appears only once the provider has answered, so the test waits for it
        // instead of reading it at once.
        assertTrue(TestApps.waitFor(() -> icons.findPreference("key_icon_style") != null));
        Preference style = icons.findPreference("key_icon_style");
        // The row carries an ACTION_VIEW intent; only its action is checked, not its target.
        assertEquals(Intent.ACTION_VIEW, style.getIntent().getAction());

        Preference mono = icons.findPreference("key_monochrome");
        int blue = RuntimeEnvironment.getApplication().getColor(R.color.monochrome_color_blue);
        // The colour is passed as String.valueOf of its int, the form the listener parses back; a
        // true result means the value is accepted.
        assertTrue(mono.callChangeListener(String.valueOf(blue)));
        // Picking a colour also sets key_monochrome to 1, so both settings are checked after a
        // single change.
        assertEquals(1, Settings.System.getInt(c.get().getContentResolver(), "key_monochrome", 0));
        assertEquals(blue, Settings.System.getInt(c.get().getContentResolver(), "key_monochrome_color", 0));
        // Index 0: nothing else is broadcast earlier in this test, so the first intent sent is the
        // colour announcement.
        Intent announced = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("action_monochrome_color_changed", announced.getAction());
        assertEquals(blue, announced.getIntExtra("key_monochrome_color", 0));
        // A value that is not a number throws NumberFormatException out of the listener, and the
        // stored colour must keep the earlier blue.
        try {
            mono.callChangeListener("blue");
            fail("the colour is parsed as a number");
        } catch (NumberFormatException expected) {
            assertEquals(blue, Settings.System.getInt(c.get().getContentResolver(), "key_monochrome_color", 0));
        }

        SeekBar size = icons.getListView().findViewById(R.id.icon_scale_seekbar);
        // Moving the bar to its maximum picks the largest size; the assertion below reads the
        // scale only after the pause.
        size.setProgress(size.getMax());
        c.pause();
        // The bar's maximum corresponds to a scale of 1.2, read back through PreferenceUtils after
        // the pause, with a tolerance of 0.001.
        assertEquals(1.2f, PreferenceUtils.getInstance().getIconSizeScale(), 0.001f);
    }

    @Test
    public void withoutTheThemeAppTheStyleRowStaysAway() {
        PreferenceFragmentCompat icons = fragment(open());
        // The provider lookup runs on a worker: give it time to answer (it can't).
        for (int i = 0; i < 10; i++) {
            // Each of the ten passes calls waitFor with a condition that is already true and then
            // sleeps 50 ms, about half a second in all.
            TestApps.waitFor(() -> true);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        assertNull(icons.findPreference("key_icon_style"));
        // The size row is still present, so the missing style row is not just a list that failed
        // to load.
        assertNotNull(icons.findPreference("key_icon_scale"));
    }
}
