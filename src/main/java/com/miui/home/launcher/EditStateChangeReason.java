package com.miui.home.launcher;

/**
 * Why the home screen enters or leaves its edit state; handed to the edit animations and the
 * haptic feedback of that change.
 */
public class EditStateChangeReason {
}
