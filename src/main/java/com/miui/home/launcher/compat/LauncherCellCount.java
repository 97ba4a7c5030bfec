/*
 * Base for the grid-size policies that report minimum, maximum and default column (X) and row (Y)
 * counts. Subclasses decide where each bound comes from. The shared dump writes the current layout
 * settings plus, for both the launcher activity context and the application context, each bound's
 * resource integer and whether the theme overrides it.
 */
package com.miui.home.launcher.compat;

import android.content.Context;
import android.content.res.Resources;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.common.PreferenceUtils;
import com.miui.launcher.utils.MiuiSettingsUtils;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

public abstract class LauncherCellCount {
    /**
     * Maps six short labels to the integer resource ids that hold the matching bounds; dump uses
     * it to label and read those values.
     */
    public static HashMap<String, Integer> sRowsAndColumns = new HashMap();

    public abstract int getCellCountXDef(Context context);

    public abstract int getCellCountXMax(Context context);

    public abstract int getCellCountXMin(Context context);

    public abstract int getCellCountYDef(Context context);

    public abstract int getCellCountYMax(Context context);

    public abstract int getCellCountYMin(Context context);

    static {
        sRowsAndColumns.put("XMin", Integer.valueOf(2131427361));
        sRowsAndColumns.put("YMin", Integer.valueOf(2131427365));
        sRowsAndColumns.put("XMax", Integer.valueOf(2131427360));
        sRowsAndColumns.put("YMax", Integer.valueOf(2131427364));
        sRowsAndColumns.put("XDef", Integer.valueOf(2131427357));
        sRowsAndColumns.put("YDef", Integer.valueOf(2131427363));
    }

    /**
     * For each entry this prints " Key=value KeyCover=bool". The value is read from the given
     * resources, and Cover is true when the theme's integer table contains that id. An example
     * entry is " XMin=4 XMinCover=false". HashMap iteration gives no fixed order for the six
     * entries.
     */
    private void printRowsAndColmns(Resources resources, PrintWriter writer) {
        for (Map.Entry<String, Integer> entry : sRowsAndColumns.entrySet()) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(" ");
            stringBuilder.append(entry.getKey());
            stringBuilder.append("=");
            writer.print(stringBuilder.toString());
            writer.print(resources.getInteger(entry.getValue().intValue()));
            stringBuilder = new StringBuilder();
            stringBuilder.append(" ");
            stringBuilder.append(entry.getKey());
            stringBuilder.append("Cover=");
            writer.print(stringBuilder.toString());
            // This checks the theme table itself, not the passed resources, so both contexts print
            // the same Cover values.
            writer.print(DeviceConfig.getThemeValues().mIntegers.containsKey(entry.getValue()));
        }
    }

    /**
     * Output is a header line, then one line each for the cells setting, the icon size scale and
     * the concrete subclass name, then one line of bounds per context.
     */
    public void dump(PrintWriter writer) throws Exception {
        Context launcherActivity = Application.getLauncher();
        Context launcherApplication = Application.getLauncherApplication();
        writer.print(" layoutInfo:");
        writer.println();
        // The cells-size value is read from the system settings table and printed as-is, or as
        // "null" when it is absent.
        String info = MiuiSettingsUtils.getStringFromSystem(launcherActivity.getContentResolver(), "miui_home_screen_cells_size");
        float scale = PreferenceUtils.getInstance().getIconSizeScale();
        writer.print(" curScreenCellsConfig=");
        writer.print(info);
        writer.println();
        writer.print(" curIconSizeScale=");
        writer.print(scale);
        writer.println();
        writer.print(" className=");
        writer.print(getClass().getSimpleName());
        writer.println();
        writer.print(" context=launcher");
        // The activity and application contexts can resolve the same id to different integers;
        // printing both shows whether they agree.
        printRowsAndColmns(launcherActivity.getResources(), writer);
        writer.println();
        writer.print(" context=app");
        printRowsAndColmns(launcherApplication.getResources(), writer);
        writer.println();
    }
}
