package com.miui.home.launcher.common.messages;

/**
 * Posted on the event bus when a recommend controller has refreshed its folder's recommended apps
 * from the data it holds, so the open folder's recommend screen can show them again.
 */
public class FolderRecommendRefreshMessage {
}
