package com.miui.home.launcher.common.messages;

/**
 * Posted on the event bus when an uninstall or delete dialog shows over the home screen.
 */
public class LauncherShowUninstallDialogMessage {
}
