/*
 * Carries no data; the message type alone signals an edit mode item click.
 */
package com.miui.home.launcher.common.messages;

public class EditModeItemClickedMessage {
}
