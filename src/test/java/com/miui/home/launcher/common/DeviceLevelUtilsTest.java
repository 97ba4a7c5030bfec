package com.miui.home.launcher.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The animation rate: seeded with the device's default when the application starts with none stored, rewritten (and
 * remembered as user-changed) only when it really changes.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceLevelUtilsTest {
    private static final String KEY = "miui_home_animation_rate";

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static int storedRate() {
        return Settings.System.getInt(context().getContentResolver(), KEY, -1);
    }

    @Before
    public void setUp() {
        // Static state outlives a test in Robolectric's sandbox.
        DeviceLevelUtils.sCurrentAnimationRate = DeviceLevelUtils.DEFAULT_ANIMATION_RATE;
        DeviceLevelUtils.sAnimationRateUpdated = false;
    }

    @Test
    public void theApplicationsStartSeedsTheDefaultRate() {
        assertEquals(DeviceLevelUtils.DEFAULT_ANIMATION_RATE, storedRate());
        assertEquals(DeviceLevelUtils.DEFAULT_ANIMATION_RATE, DeviceLevelUtils.sCurrentAnimationRate);
    }

    @Test
    public void unchangedRateIsNotWritten() {
        Settings.System.putInt(context().getContentResolver(), KEY, -2);
        DeviceLevelUtils.setAnimationRate(context(), DeviceLevelUtils.DEFAULT_ANIMATION_RATE);
        assertEquals(-2, storedRate());
    }
}
