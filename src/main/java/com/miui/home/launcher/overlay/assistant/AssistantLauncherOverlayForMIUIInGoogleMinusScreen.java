package com.miui.home.launcher.overlay.assistant;

import com.miui.home.launcher.Launcher;

/**
 * The assistant's overlay as LauncherAssistantCompatMIUIInGoogleMinusScreen makes it (the
 * assistant shown where another minus-one screen is the default): it works as the assistant's
 * overlay does, drags and installs included.
 */
public class AssistantLauncherOverlayForMIUIInGoogleMinusScreen extends AssistantLauncherOverlay {
    public AssistantLauncherOverlayForMIUIInGoogleMinusScreen(Launcher launcher) {
        super(launcher);
    }
}
