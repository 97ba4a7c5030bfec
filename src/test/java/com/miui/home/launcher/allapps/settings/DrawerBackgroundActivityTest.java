/*
 * Robolectric tests of DrawerBackgroundActivity. One test checks that the alpha bar and colour
 * list update the preview. The same test checks that Apply stores the choice in DeviceConfig and
 * AllAppsSettingHelper and then starts the home screen. A second test checks that in multi-window
 * mode the preview gets neither background nor drawable. The teardown resets the in-memory
 * DeviceConfig values, which outlive a single test.
 */
package com.miui.home.launcher.allapps.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.R;
import com.miui.home.TestApps;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.allapps.AllAppsColorMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DrawerBackgroundActivityTest {

    @After
    public void forgetAppliedChoice() {
        // The applied choice is kept in memory for the process: the next test reads it again.
        DeviceConfig.setAllAppsColorMode(null);
        // Both values are reset, since a test that applies DARK with alpha 0 would otherwise hand
        // them to the next test.
        DeviceConfig.setAllAppsBackgroundAlpha(-1);
    }

    /** The screen as the all-apps settings' background row opens it. */
    private static ActivityController<DrawerBackgroundActivity> open(boolean multiWindow) {
        Intent intent = new Intent(Application.getInstance(), DrawerBackgroundActivity.class);
        ActivityController<DrawerBackgroundActivity> controller = Robolectric.buildActivity(DrawerBackgroundActivity.class, intent);
        // Multi-window mode is set on the shadow before setup, so the activity already sees it
        // when it is created and resumed.
        shadowOf(controller.get()).setInMultiWindowMode(multiWindow);
        return controller.setup();
    }

    private static int contentColor(ImageView preview) {
        // The preview's drawable must be a GradientDrawable, or the cast throws; its solid
        // colour's default stands for the content colour.
        return ((GradientDrawable) preview.getDrawable()).getColor().getDefaultColor();
    }

    @Test
    public void alphaBarPreviewsAndApplyStoresTheChoiceAndGoesHome() {
        DrawerBackgroundActivity activity = open(false).get();
        assertEquals("App drawer background", activity.getTitle().toString());
        ImageView preview = activity.findViewById(R.id.preview);
        // No wallpaper can be read here: the preview's ground is the 9:16 placeholder.
        assertTrue(TestApps.waitFor(() -> preview.getBackground() != null));
        Drawable ground = preview.getBackground();
        // The placeholder's width follows from the measured height by integer division: a 1600 px
        // tall preview gives a width of 900.
        assertEquals(preview.getMeasuredHeight() * 9 / 16, ground.getIntrinsicWidth());
        // Solid light background (the default): dark content.
        assertEquals(0xDE000000, contentColor(preview));

        DrawerBackgroundAlphaSeekBar bar = activity.findViewById(R.id.drawer_background_alpha_seek_bar);
        // The seek bar is a ViewGroup whose second child is the label list; clicking label 1 sets
        // the alpha to 0.
        RecyclerView labels = (RecyclerView) ((ViewGroup) bar).getChildAt(1);
        labels.getChildAt(1).performClick();
        assertEquals(0, bar.getCurrentSetAlphaValue());
        // See-through: the (dark) wallpaper decides, light content; the ground's tint is clear.
        assertEquals(0xDEFFFFFF, contentColor(preview));
        // At alpha 0 the ground carries a colour filter.
        assertNotNull(ground.getColorFilter());

        RecyclerView colors = activity.findViewById(R.id.color_list);
        assertEquals(3, colors.getChildCount());
        // The second of the three colour rows is the one that Apply stores as DARK.
        colors.getChildAt(1).performClick();
        activity.findViewById(R.id.apply).performClick();

        // Apply writes to both DeviceConfig's in-memory values and the helper's stored settings,
        // where the mode is kept as its name "DARK".
        assertEquals(AllAppsColorMode.DARK, DeviceConfig.getAllAppsColorMode());
        assertEquals(0, DeviceConfig.getAllAppsBackgroundAlpha());
        assertEquals("DARK", AllAppsSettingHelper.getInstance().getColorMode());
        assertEquals(0, AllAppsSettingHelper.getInstance().getBackgroundAlpha());
        // After applying, the next activity started is the home screen intent.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void inMultiWindowThePreviewStaysEmpty() {
        DrawerBackgroundActivity activity = open(true).get();
        ImageView preview = activity.findViewById(R.id.preview);
        // Idling the main looper first lets any posted preview work run, so the null checks are
        // not just early.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(preview.getBackground());
        assertNull(preview.getDrawable());
    }
}
