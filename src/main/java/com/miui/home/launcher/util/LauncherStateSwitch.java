package com.miui.home.launcher.util;

/**
 * Describes a user-driven switch between launcher states, handed with the transition's animation
 * to the AnimatorPlaybackController that plays it. The code reads no member of it yet.
 */
public class LauncherStateSwitch {
}
