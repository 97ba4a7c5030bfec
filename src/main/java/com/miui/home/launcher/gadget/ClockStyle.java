/*
 * Contract for clock faces: string config, refresh interval, calendar-driven redraw.
 */
package com.miui.home.launcher.gadget;

import java.util.Calendar;

public interface ClockStyle {
    int getUpdateInterval();

    void initConfig(String str);

    void updateAppearance(Calendar calendar);
}
