package com.miui.home.launcher.allapps;

import android.content.Context;
import android.os.Build;

import com.miui.home.R;
import com.miui.home.launcher.compat.LauncherCellCount;
import com.miui.home.launcher.compat.LauncherCellCountCompatDeviceLotus;
import com.miui.home.launcher.compat.LauncherCellCountCompatDevicesDandelion;
import com.miui.home.launcher.compat.LauncherCellCountCompatDevicesLaurus;
import com.miui.home.launcher.compat.LauncherCellCountCompatResource;
import com.miui.home.settings.LauncherGestureController;

/**
 * A way the home screen is laid out (desktop, drawer, elderly). Each mode has its own name and
 * its own default layout.
 */
public abstract class LauncherMode {
    /**
     * The grid's cell counts: the devices with counts of their own use them, the others read the
     * resources; every mode uses the same ones.
     */
    private static final LauncherCellCount sCellCount = createCellCount(Build.DEVICE);

    static LauncherCellCount createCellCount(String device) {
        switch (device) {
            case "lotus":
                return new LauncherCellCountCompatDeviceLotus();
            case "dandelion":
                return new LauncherCellCountCompatDevicesDandelion();
            case "laurus":
                return new LauncherCellCountCompatDevicesLaurus();
            default:
                return new LauncherCellCountCompatResource();
        }
    }

    public abstract String getModeName();

    /** The assistant's screen left of the home screen is offered in this mode. */
    public boolean supportAssistant() {
        return true;
    }

    /**
     * The XML resource of the layout a new database starts with; every mode starts from the
     * desktop's.
     */
    public int getDefaultWorkspaceId(Context context) {
        return R.xml.default_workspace;
    }

    /**
     * What pulling down on the home screen does in this mode (a gesture key of the settings): the
     * user's choice in the settings, the notification bar until one is stored.
     */
    public String getPullDownGesture(Context context) {
        return LauncherGestureController.getSystemString(context, "launcher_pulldown_gesture", "notification_bar");
    }

    /** What sliding up on the home screen does in this mode (a gesture key of the settings). */
    public abstract String getSlideUpGesture(Context context);

    /** The size of the items' titles, as a factor of the theme's title size. */
    public float getShortcutTitleScale() {
        return 1.0f;
    }

    public LauncherCellCount getLauncherCellCountInstance() {
        return sCellCount;
    }
}
