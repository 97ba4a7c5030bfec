/*
 * Robolectric tests for the cell counts that LauncherMode.createCellCount returns for a device
 * name. At xxhdpi, "lotus" gets its own 5 by 6 maximum grid and "generic" reads the resources. At
 * xhdpi, "lotus" falls back to the same resources.
 */
package com.miui.home.launcher.allapps;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.miui.home.launcher.compat.LauncherCellCount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LauncherCellCountTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    @Config(qualifiers = "xxhdpi")
    public void aDeviceOfItsOwnUsesItsCountsAtItsDefaultDensity() {
        LauncherCellCount lotus = LauncherMode.createCellCount("lotus");
        assertEquals(5, lotus.getCellCountXMax(mContext));
        assertEquals(6, lotus.getCellCountYMax(mContext));
        // The resources' grid is for every other device.
        assertEquals(7, LauncherMode.createCellCount("generic").getCellCountYMax(mContext));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void atAnotherDensityTheDeviceReadsTheResources() {
        // At xhdpi, lotus's own counts are not used, so its row maximum is the resources' 7, the
        // same as generic's at xxhdpi.
        assertEquals(7, LauncherMode.createCellCount("lotus").getCellCountYMax(mContext));
    }
}
