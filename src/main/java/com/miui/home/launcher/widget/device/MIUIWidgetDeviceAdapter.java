package com.miui.home.launcher.widget.device;

/**
 * How a kind of device shows the editing of a MIUI widget that the widget's own activity does:
 * the device tells the system when that editing starts and ends (e.g. so that recents stays off
 * meanwhile).
 */
public interface MIUIWidgetDeviceAdapter {
    void changeMIUIWidgetEditMode(boolean editMode);
}
