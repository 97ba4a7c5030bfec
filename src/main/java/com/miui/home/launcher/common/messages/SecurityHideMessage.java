package com.miui.home.launcher.common.messages;

/**
 * Posted on the event bus once the list of apps hidden by the security service has been read
 * again, so the app lists can be rebuilt without them.
 */
public class SecurityHideMessage {
}
