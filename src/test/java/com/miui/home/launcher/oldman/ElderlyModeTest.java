/*
 * Checks that setting the elderly_mode system setting to 1 while the launcher runs rebuilds the
 * Contacts icon as an ElderlyManShortcutIcon. The new icon's title text is about 1.33 times the
 * normal size, within half a pixel, and its black_bg view has a background. Icons are looked up by
 * title under the drag layer, polling until each change shows.
 */
package com.miui.home.launcher.oldman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.View;

import com.miui.home.R;
import com.miui.home.TestApps;
import com.miui.home.launcher.ItemIcon;
import com.miui.home.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The system's elderly mode turns the home screen's items into the elderly ones, with larger titles. */
@RunWith(RobolectricTestRunner.class)
public class ElderlyModeTest {
    @Test
    public void elderlyModeShowsElderlyIconsWithLargerTitles() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            View home = c.get().findViewById(R.id.drag_layer);
            assertTrue(TestApps.waitFor(() -> TestApps.iconTitled(home, "Contacts") != null));
            ItemIcon normal = TestApps.iconTitled(home, "Contacts");
            assertFalse(normal instanceof ElderlyManShortcutIcon);
            float normalSize = normal.getTitleView().getTextSize();

            // Written through the content resolver with no launcher call, so the home screen has
            // to notice the change by itself.
            Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "elderly_mode", 1);
            assertTrue(TestApps.waitFor(() -> TestApps.iconTitled(home, "Contacts") instanceof ElderlyManShortcutIcon));
            ItemIcon elderly = TestApps.iconTitled(home, "Contacts");
            // For example, a 30 px normal title is expected at about 39.9 px.
            assertEquals(normalSize * 1.33f, elderly.getTitleView().getTextSize(), 0.5f);
            assertTrue(elderly.findViewById(R.id.black_bg).getBackground() != null);
        }
    }
}
