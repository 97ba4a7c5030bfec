package com.miui.home.launcher.common.messages;

/**
 * A subscriber of the editing state: registered on the event bus, it hears each
 * EditModeChangedMessage (the subclass marks its handler as the bus's subscriber).
 */
public abstract class EditStateChangedMessageHandler {
    public abstract void onMessageEvent(EditModeChangedMessage editModeChangedMessage);
}
