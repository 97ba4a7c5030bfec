/*
 * Shows that two preference rows store values that other launcher code then reads. A
 * MyXSeekBarPreference keyed task_height stores the bar's progress when tracking stops, which
 * scales TaskHorizonalLayoutConfig's task center-Y fraction. An XMiuiCheckBoxPreference keyed
 * task_blur stores 1 when checked, which turns on BlurUtils' complete recents blur animation.
 */
package com.pelmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.preference.MyXSeekBarPreference;
import androidx.preference.XMiuiCheckBoxPreference;

import com.miui.home.launcher.common.BlurUtils;
import com.miui.home.recents.layoutconfig.TaskHorizonalLayoutConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The mods' rows store their tweaks in Settings.System, where com.pelmelio.mods hands them to the
 * launcher's code that reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class ModsTweaksTest {

    /**
     * Builds an AttributeSet carrying android:key, so each preference gets its key as if it had
     * been inflated from XML.
     */
    private static AttributeSet keyed(String key) {
        return Robolectric.buildAttributeSet().addAttribute(android.R.attr.key, key).build();
    }

    @Test
    public void tweaksSetByTheRowsReachTheirReaders() {
        Context context = RuntimeEnvironment.getApplication();
        // 0.52 is the fraction before any task_height is stored.
        assertEquals(0.52f, new TaskHorizonalLayoutConfig().getTaskViewCenterYInWindowFraction(), 0.0001f);
        MyXSeekBarPreference taskHeight = new MyXSeekBarPreference(context, keyed("task_height"));
        SeekBar bar = new SeekBar(context);
        bar.setMax(100);
        bar.setProgress(90);
        // The value is stored when the finger leaves the bar.
        taskHeight.onStopTrackingTouch(bar);
        // The stored 90 comes back even though the reader's default is 100.
        assertEquals(90, mods.getIntofSettings("task_height", 100));
        // With task_height at 90, the fraction is expected to be 0.52 * 0.81 ≈ 0.4212.
        assertEquals(0.52f * 0.81f, new TaskHorizonalLayoutConfig().getTaskViewCenterYInWindowFraction(), 0.0001f);

        assertFalse(BlurUtils.isUseCompleteRecentsBlurAnimation());
        // setChecked alone stores the value; no click is needed.
        new XMiuiCheckBoxPreference(context, keyed("task_blur")).setChecked(true);
        assertEquals(1, mods.getInt("task_blur"));
        assertTrue(BlurUtils.isUseCompleteRecentsBlurAnimation());
    }
}
