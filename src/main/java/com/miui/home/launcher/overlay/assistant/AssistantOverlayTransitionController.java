package com.miui.home.launcher.overlay.assistant;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;
import com.miui.home.launcher.overlay.OverlayTransitionController;

/** Where the assistant's screen stands over the home screen (ASSISTANT_OVERLAY_STATE). */
public class AssistantOverlayTransitionController extends OverlayTransitionController {
    public AssistantOverlayTransitionController(Launcher launcher) {
        super(launcher, LauncherState.ASSISTANT_OVERLAY_STATE);
    }
}
