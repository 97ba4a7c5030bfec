/*
 * Checks the new-install mark on an icon. An app installed and announced while the launcher runs
 * gets an icon whose title is padded left by the mark's width plus its margin, and its favorites
 * row keeps FLAG_NEW_INSTALLED. A tap on the icon clears the mark and restores the normal title
 * padding. It also clears the stored flags to 0 without adding a second Notes icon. storedFlags
 * reads itemFlags of the row whose intent names the package, or -1 when there is none.
 */
package com.miui.home.launcher.newInstallIndicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;

import com.miui.home.R;
import com.miui.home.TestApps;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherSettings;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.launcher.progress.ProgressIconTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** An app installed while the home screen runs shows as new until it is first opened. */
@RunWith(RobolectricTestRunner.class)
public class NewInstallIndicatorTest {
    private static final String NOTES = "com.example.notes";
    private final Context mContext = RuntimeEnvironment.getApplication();

    private int storedFlags() {
        try (Cursor c = mContext.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, new String[]{"itemFlags"},
                "intent LIKE ?", new String[]{"%component=" + NOTES + "/%"}, null)) {
            // -1 means no row yet, a value none of the waitFor checks below accepts.
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    @Test
    public void newAppShowsTheMarkAndTheLightUntilItIsOpened() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            ProgressIconTest.installAndAnnounce(mContext, NOTES, "Notes");
            assertTrue(TestApps.waitFor(() -> ProgressIconTest.iconOf(launcher, NOTES) != null));
            ShortcutIcon icon = ProgressIconTest.iconOf(launcher, NOTES);
            Resources res = mContext.getResources();
            // The mark sits left of the title, so the expected padding is the drawable's intrinsic
            // width plus the margin dimension.
            int markPadding = res.getDrawable(R.drawable.new_install_notification).getIntrinsicWidth()
                    + res.getDimensionPixelSize(R.dimen.notification_drawable_margin);
            assertTrue(icon.isNewInstalled());
            assertEquals(markPadding, icon.getTitleView().getPaddingLeft());
            // The light sweeps once as the icon shows: its flag is gone from the row, the new-install one stays.
            assertTrue(TestApps.waitFor(() -> storedFlags() == ShortcutInfo.FLAG_NEW_INSTALLED));

            icon.performClick();
            assertFalse(icon.isNewInstalled());
            // Back to the normal horizontal title padding once the mark is gone.
            assertEquals(res.getDimensionPixelSize(R.dimen.icon_title_padding_horizontal), icon.getTitleView().getPaddingLeft());
            assertTrue(TestApps.waitFor(() -> storedFlags() == 0));
            // Opening must not duplicate the icon: exactly one Notes title on the workspace.
            assertEquals(1, TestApps.titlesShown(launcher.getWorkspace()).stream().filter("Notes"::equals).count());
        }
    }
}
