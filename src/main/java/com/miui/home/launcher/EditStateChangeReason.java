package com.miui.home.launcher;

/**
 * Why the home screen enters or leaves its edit state; handed to the edit animations and the
 * haptic feedback of that change. The animations tell reasons apart by their string form.
 */
public class EditStateChangeReason {
    /** A long press on an empty spot of the home screen took it into editing. */
    public static final String EVENT_LONG_CLICK_IN_EDIT = "event_long_click_in_edit";
    /** The menu key took the home screen into editing. */
    public static final String EVENT_MENU = "event_menu";
    /** A tap on an app in editing started picking several items. */
    public static final String EVENT_CLICK_IN_EDIT = "event_click_in_edit";
    /** Back left picking, or editing. */
    public static final String EVENT_BACK = "event_back";

    private final String mReason;

    public EditStateChangeReason(String reason) {
        mReason = reason;
    }

    @Override
    public String toString() {
        return mReason;
    }
}
