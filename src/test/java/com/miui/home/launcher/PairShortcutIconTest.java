/*
 * Builds pair icons from two of the launcher's loaded shortcuts, attaches them to the shortcut
 * menu layer, and checks that an icon shows both titles and both images. addPair creates, binds
 * and attaches an icon. shownTip scans the layer's direct children for a TextView carrying the
 * first-time tip text. After the tip is clicked, a second pair is expected to show no tip.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.home.R;
import com.miui.home.TestApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A pair icon (two apps started together) on the running home screen: both icons, one first tip. */
@RunWith(RobolectricTestRunner.class)
public class PairShortcutIconTest {
    /**
     * The icon is created against the workspace but attached to the shortcut menu layer, where
     * shownTip looks for the tip.
     */
    private static PairShortcutIcon addPair(Launcher launcher, ShortcutInfo first, ShortcutInfo second) {
        PairShortcutIcon icon = PairShortcutIcon.create(R.layout.pair_shortcut_icon, launcher, launcher.getWorkspace());
        icon.bindGroupShortcutInfo(launcher, new PairShortcutInfo(first, second), launcher.getWorkspace());
        launcher.getShortcutMenuLayer().addView(icon);
        return icon;
    }

    /** The tip the layer shows with this text; null when none shows. */
    private static TextView shownTip(ShortcutMenuLayer layer, String text) {
        // Only direct children are checked, and the first match is returned.
        for (int i = 0; i < layer.getChildCount(); i++) {
            if (layer.getChildAt(i) instanceof TextView && text.equals(((TextView) layer.getChildAt(i)).getText().toString())) {
                return (TextView) layer.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void pairShowsBothAppsAndItsTipOnlyTheFirstTime() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            // Waits for at least three loaded shortcuts; only the first two are paired.
            assertTrue(TestApps.waitFor(() -> launcher.getAllLoadedShortcut().size() >= 3));
            ShortcutInfo contacts = launcher.getAllLoadedShortcut().get(0);
            ShortcutInfo messages = launcher.getAllLoadedShortcut().get(1);

            PairShortcutIcon pair = addPair(launcher, contacts, messages);
            ShortcutMenuLayer layer = launcher.getShortcutMenuLayer();
            String tip = launcher.getString(R.string.pair_icon_first_tip);
            // The tip and the second image are awaited together, since the shown state needs both.
            assertTrue(TestApps.waitFor(() -> shownTip(layer, tip) != null
                    && ((ImageView) pair.findViewById(R.id.pair_icon2)).getDrawable() != null));
            // The title is expected to join both titles with " | ", first one first; for example
            // "Contacts | Messages".
            assertEquals(contacts.getTitle() + " | " + messages.getTitle(), pair.getTitleView().getText().toString());
            assertNotNull(((ImageView) pair.findViewById(R.id.pair_icon1)).getDrawable());

            // Once the tip is clicked, a new pair with the order reversed is expected to bring no
            // tip.
            shownTip(layer, tip).performClick();
            addPair(launcher, messages, contacts);
            // Runs what is posted on the main looper, so a tip that would show has been added
            // before the check.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shownTip(layer, tip));
        }
    }
}
