package com.android.systemui.shared.recents;

import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.os.IInterface;

/**
 * Stand-in for system UI's overview proxy interface (IOverviewProxy): the calls system UI makes
 * into the launcher's recents service once it has bound it.
 */
public interface IOverviewProxy extends IInterface {
    String DESCRIPTOR = "com.android.systemui.shared.recents.IOverviewProxy";

    void onActiveNavBarRegionChanges(Region region);

    void onInitialize(Bundle params);

    void onOverviewToggle();

    void onOverviewShown(boolean triggeredFromAltTab);

    void onOverviewHidden(boolean triggeredFromAltTab, boolean triggeredFromHomeKey);

    void onTip(int type, int value);

    void onAssistantAvailable(boolean available);

    void onAssistantVisibilityChanged(float visibility);

    void onBackAction(boolean completed, int downX, int downY, boolean isButton, boolean gestureSwipeLeft);

    void onSystemUiStateChanged(int stateFlags);

    void onFocusNotifClicked();

    void onFocusNotifyAnimFinish();

    void onFocusedNotifUpdate(String key, Icon icon, Rect rect);

    void onStatusBarLaunchAnimFinish();
}
