package com.miui.home.launcher.overlay.assistant;

/** Posted on the event bus to have the assistant's overlay bound again. */
public class AssistantConnectMessage {
}
