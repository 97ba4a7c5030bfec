package com.miui.home.launcher.maml;

import android.os.Environment;

import com.miui.home.launcher.MIUIWidgetBasicInfo;
import com.miui.home.launcher.WidgetBackgroundPermissionInfo;

import java.io.File;

/**
 * A MaML widget placed on the home screen, known by the MaML product it shows (the productId
 * column of its row). Its manifest, once read, tells its category, whether it follows the theme
 * and which app it may wake in the background (permissionInfo; null when it names none).
 */
public class MaMlWidgetInfo extends MIUIWidgetBasicInfo {
    public String productId;
    public WidgetBackgroundPermissionInfo permissionInfo;
    /** How far the download of the widget's content has come, in percent (MaMlDownloadReceiver). */
    public int downloadProgress;
    private String mWidgetCategory;
    private boolean mAutoTheme;

    public String getWidgetCategory() {
        return mWidgetCategory;
    }

    /** Whether the widget follows the theme's colours (its manifest's autoTheme). */
    public boolean supportTheme() {
        return mAutoTheme;
    }

    /**
     * Where the widget's MaML product is: its folder (named by the product id) among the theme's
     * MaML content in shared storage, beside the theme's clocks.
     */
    public String getResPath() {
        return new File(Environment.getExternalStorageDirectory(), "MIUI/theme/.data/content/maml/" + productId).getPath();
    }

    /** Takes what the widget's manifest says: its category, theme support and bound app. */
    public void applyManifest(com.miui.maml.widget.edit.local.Manifest manifest) {
        mWidgetCategory = manifest.getWidgetCategory();
        mAutoTheme = manifest.getAutoTheme();
        permissionInfo = WidgetBackgroundPermissionInfo.create(manifest.getBindApp(), manifest.getBindAction(), manifest.getBindAppPermission());
    }
}
