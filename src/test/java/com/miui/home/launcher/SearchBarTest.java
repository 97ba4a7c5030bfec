/*
 * Drives the running launcher's search bar through touches, clicks, settings changes and provider
 * calls. It checks which activity or service each action starts, read back from Robolectric's
 * shadow of the activity. press() synthesises a down and an up at a chosen point of the bar, with
 * the main looper advanced between them, which separates a tap from a long press. Provider choice
 * and bar visibility change through system settings, and style data arrives through the launcher's
 * searchbar content provider, so each check waits with TestApps.waitFor. installPackage registers
 * bare PackageInfo entries so the launcher sees a provider or assistant as installed.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.miui.home.R;
import com.miui.home.TestApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * J22: the home screen's search bar above the dock opens the global search, its voice button the
 * provider's voice assistant, and it follows the provider chosen in the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchBarTest {
    /**
     * Package of the alternative search provider, used both to install it and as the value of the
     * provider setting.
     */
    private static final String GOOGLE = "com.google.android.googlequicksearchbox";

    /**
     * Registers only a package name, with an empty ApplicationInfo and no activities, in the
     * package manager's shadow.
     */
    private static void installPackage(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Looks up the voice button's container by id on each call.
     */
    private static View voiceButton(Launcher launcher) {
        return launcher.findViewById(R.id.search_bar_xiaoai_layout);
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void tappingTheBarOpensTheGlobalSearchAndAnEmptySourceNothing() {
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            assertEquals(View.VISIBLE, launcher.getSearchBarContainer().getVisibility());
            View bar = launcher.findViewById(R.id.search_bar_desktop_layout);
            // with the press animation on, a tap at a quarter and at three quarters of the bar
            for (float at : new float[] {0.25f, 0.75f}) {
                assertTrue(press(launcher, bar, at, 40) < 1.0f);
                assertFalse(launcher.getSearchBarContainer().getSearchBar().isShowingMenu());
                // getNextStartedActivity takes the intent off Robolectric's queue, so each pass of
                // the loop reads the intent of its own tap.
                Intent started = shadowOf(launcher).getNextStartedActivity();
                assertNotNull(started);
                assertEquals(SearchManager.INTENT_ACTION_GLOBAL_SEARCH, started.getAction());
                assertEquals("com.android.quicksearchbox", started.getPackage());
                // The source is expected inside the APP_DATA bundle, not as a plain extra.
                assertEquals("home_search", started.getBundleExtra(SearchManager.APP_DATA).getString("source"));
            }

            // An empty query is expected to start nothing; the loop already took both earlier
            // intents off the queue, so null means nothing new.
            launcher.getSearchBarContainer().getSearchBar().openSearch("");
            assertNull(shadowOf(launcher).getNextStartedActivity());
        }
    }

    /**
     * Down on the screen at the share of the bar's width given (at its middle height), the looper's
     * clock moved on by the time given, up at the same point; the bar's scale before the up.
     */
    private static float press(Launcher launcher, View bar, float at, long millis) {
        // getLocationOnScreen gives the bar's top-left. x adds the given share of the width and y
        // adds half the height: a bar at (48, 1900), 984 px wide and 120 high, with at = 0.25, is
        // pressed at (294, 1960).
        int[] location = new int[2];
        bar.getLocationOnScreen(location);
        float x = location[0] + bar.getWidth() * at;
        float y = location[1] + bar.getHeight() / 2f;
        // Both events share the down time, so they form one gesture. The up's event time is read
        // after the clock has moved on.
        long down = SystemClock.uptimeMillis();
        launcher.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the looper by millis runs whatever the down scheduled within that time, such
        // as the platform's long press once millis passes the timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // The scale is sampled while the finger is still down, before the up is dispatched.
        float scale = bar.getScaleX();
        launcher.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the up posted, so an activity the click starts is queued when the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        return scale;
    }

    /** With the press animation on, a held press opens the bar's menu and not the search. */
    @Test
    public void aHeldPressOnTheBarOpensItsMenu() {
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            SearchBar searchBar = launcher.getSearchBarContainer().getSearchBar();
            View bar = launcher.findViewById(R.id.search_bar_desktop_layout);
            // Holds 100 ms past the long-press timeout, so the long press fires before the up.
            press(launcher, bar, 0.5f, ViewConfiguration.getLongPressTimeout() + 100);
            assertTrue(searchBar.isShowingMenu());
            assertNull(shadowOf(launcher).getNextStartedActivity());
        }
    }

    @Test
    public void theVoiceButtonStartsTheAssistantOfTheProviderChosen() {
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            // With no assistant installed, the button is expected hidden at first.
            assertTrue(TestApps.waitFor(() -> !launcher.getSearchBarContainer().getSearchBar().isXiaoaiShow()));
            // the assistant installed: the button shows
            installPackage("com.miui.voiceassist");
            // The added-package broadcast is sent explicitly so the launcher learns of the
            // install.
            launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.miui.voiceassist")));
            assertTrue(TestApps.waitFor(() -> launcher.getSearchBarContainer().getSearchBar().isXiaoaiShow()));
            // Earlier started services are cleared, so the next one read is the one the click
            // starts.
            shadowOf(launcher).clearStartedServices();
            voiceButton(launcher).performClick();
            // The default assistant is expected to start as a service with ASSIST, not as an
            // activity.
            Intent service = shadowOf(launcher).getNextStartedService();
            assertEquals("android.intent.action.ASSIST", service.getAction());
            assertEquals(new ComponentName("com.miui.voiceassist", "com.xiaomi.voiceassistant.VoiceService"), service.getComponent());
            assertEquals("home_search", service.getStringExtra("voice_assist_start_from_key"));

            // Google chosen as the provider but not installed: no voice button
            Settings.System.putString(launcher.getContentResolver(), "key_home_screen_search_bar_provider", GOOGLE);
            assertTrue(TestApps.waitFor(() -> !launcher.getSearchBarContainer().getSearchBar().isXiaoaiShow()));
            // Besides the flag, the xiaoai_button view itself is expected to be GONE.
            assertEquals(View.GONE, launcher.findViewById(R.id.xiaoai_button).getVisibility());

            installPackage(GOOGLE);
            // The empty value in between makes the second write of GOOGLE a real change of the
            // setting, now that the package is installed.
            Settings.System.putString(launcher.getContentResolver(), "key_home_screen_search_bar_provider", "");
            Settings.System.putString(launcher.getContentResolver(), "key_home_screen_search_bar_provider", GOOGLE);
            assertTrue(TestApps.waitFor(() -> launcher.getSearchBarContainer().getSearchBar().isXiaoaiShow()));
            voiceButton(launcher).performClick();
            // For this provider, the voice button is expected to start an activity with
            // VOICE_COMMAND aimed at its package, not the service used by the default assistant.
            Intent voice = shadowOf(launcher).getNextStartedActivity();
            assertEquals("android.intent.action.VOICE_COMMAND", voice.getAction());
            assertEquals(GOOGLE, voice.getPackage());

            // Google's icon at the bar's start opens Google's assistant
            launcher.findViewById(R.id.search_bar_content_icon_layout).performClick();
            Intent assist = shadowOf(launcher).getNextStartedActivity();
            assertEquals("android.intent.action.ASSIST", assist.getAction());
            assertEquals(GOOGLE, assist.getPackage());
        }
    }

    @Test
    public void turningTheSwitchOffHidesTheBar() {
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            // The on/off switch is written as a boolean through MiuiSettings.System, while the
            // provider key above is a plain System string.
            android.provider.MiuiSettings.System.putBoolean(launcher.getContentResolver(), "key_home_screen_search_bar", false);
            // The whole container, not only the bar, is expected to go GONE.
            assertTrue(TestApps.waitFor(() -> launcher.getSearchBarContainer().getVisibility() == View.GONE));
        }
    }

    private static void handStyleData(Launcher launcher, long startTime, long endTime) {
        // Literal JSON for a style with experiment id s1, a background, a settings flag and a
        // right icon resource URI, plus a jump with id j1 and its target URI. The valid window
        // runs from startTime to endTime.
        String json = "{\"style\":{\"backgroundColor\":\"#FF2060C0\",\"expId\":\"s1\",\"showSetting\":true,"
                + "\"rightIcon\":\"android.resource://com.miui.home/drawable/search_bar_google_voice_light\"},"
                + "\"jump\":{\"expId\":\"j1\",\"jumpUri\":\"qsb://query?words=x\"},"
                + "\"startTime\":" + startTime + ",\"endTime\":" + endTime + "}";
        Bundle extras = new Bundle();
        extras.putString("data", json);
        // Hands the JSON to the launcher by calling updateCache on the searchbar content provider,
        // with the JSON under "data".
        launcher.getContentResolver().call(Uri.parse("content://com.miui.home.launcher.searchbar"), "updateCache", null, extras);
    }

    /** The search app's style and click target apply only within their time, and go when it asks. */
    @Test
    public void styleDataFromTheSearchAppAppliesWithinItsTime() {
        // Both packages are installed before start; the jump below is expected to open in the
        // quick search box package.
        installPackage("com.android.browser");
        installPackage("com.android.quicksearchbox");
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            View rightIcon = launcher.findViewById(R.id.search_bar_right_icon);
            // Wall-clock milliseconds: a window from one minute ago to one hour ahead contains
            // now.
            long now = System.currentTimeMillis();
            handStyleData(launcher, now - 60_000, now + 3_600_000);
            assertTrue(TestApps.waitFor(() -> rightIcon.getVisibility() == View.VISIBLE));
            // The style id goes to the test_code setting, and the analytics setting joins the
            // style and jump ids with a dot, so s1 and j1 give s1.j1.
            assertEquals("s1", Settings.System.getString(launcher.getContentResolver(), "key_home_screen_search_bar_test_code"));
            assertEquals("s1.j1", Settings.System.getString(launcher.getContentResolver(), "key_home_screen_search_bar_analy_test_code"));
            // Inside the window, a bar click is expected to view the jump URI in the quick search
            // box package instead of starting the global search.
            launcher.findViewById(R.id.search_bar_desktop_layout).performClick();
            Intent started = shadowOf(launcher).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals("qsb://query?words=x", started.getDataString());
            assertEquals("com.android.quicksearchbox", started.getPackage());

            // A window from two hours ago to one hour ago has already passed. The icon goes, the
            // test code is cleared to an empty string, and a click falls back to the global
            // search.
            handStyleData(launcher, now - 7_200_000, now - 3_600_000);
            assertTrue(TestApps.waitFor(() -> rightIcon.getVisibility() == View.GONE));
            assertEquals("", Settings.System.getString(launcher.getContentResolver(), "key_home_screen_search_bar_test_code"));
            launcher.findViewById(R.id.search_bar_desktop_layout).performClick();
            assertEquals(SearchManager.INTENT_ACTION_GLOBAL_SEARCH, shadowOf(launcher).getNextStartedActivity().getAction());

            // A valid style is applied again, so deleteCache is shown to remove one that is still
            // in its window.
            handStyleData(launcher, now - 60_000, now + 3_600_000);
            assertTrue(TestApps.waitFor(() -> rightIcon.getVisibility() == View.VISIBLE));
            // deleteCache takes no argument and no extras.
            launcher.getContentResolver().call(Uri.parse("content://com.miui.home.launcher.searchbar"), "deleteCache", null, null);
            assertTrue(TestApps.waitFor(() -> rightIcon.getVisibility() == View.GONE));
        }
    }
}
