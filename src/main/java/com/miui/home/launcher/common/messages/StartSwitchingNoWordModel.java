package com.miui.home.launcher.common.messages;

/**
 * Posted on the event bus when the launcher starts switching to or from the no-word (title-less)
 * mode; the settings keep the grid size locked until the switch is over.
 */
public class StartSwitchingNoWordModel {
}
