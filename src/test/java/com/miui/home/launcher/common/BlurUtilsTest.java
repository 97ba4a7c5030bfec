package com.miui.home.launcher.common;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import com.miui.home.TestApps;
import com.miui.home.launcher.Launcher;
import com.pelmelio.mods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The "blur_value" tweak (a percentage, squared) caps every blur of the running launcher, and a
 * blur under 0.01 is none; the launcher's background alpha follows the blur applied.
 */
@RunWith(RobolectricTestRunner.class)
public class BlurUtilsTest {
    @Test
    public void blurValueTweakCapsTheBlur() {
        Settings.System.putInt(mods.getCon().getContentResolver(), "blur_value", 50);
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            BlurUtils.fastBlur(1.0f, launcher.getWindow(), false);
            assertEquals(0.25f, launcher.getDragLayer().getBackground().getAlpha() / 255f, 0.01f);

            BlurUtils.fastBlur(0.005f, launcher.getWindow(), false);
            assertEquals(0, launcher.getDragLayer().getBackground().getAlpha());
        }
    }
}
