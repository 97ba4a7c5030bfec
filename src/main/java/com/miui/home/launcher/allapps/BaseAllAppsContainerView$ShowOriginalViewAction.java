/*
 * Posted by onDropCompleted: on a later main-loop pass, it makes the dragged app's original drawer
 * icon visible again, whatever the drop's outcome.
 */
package com.miui.home.launcher.allapps;

import com.miui.home.launcher.DragObject;

public final class BaseAllAppsContainerView$ShowOriginalViewAction implements Runnable {
    private final DragObject dragObject;

    public BaseAllAppsContainerView$ShowOriginalViewAction(DragObject dragObject) {
        this.dragObject = dragObject;
    }

    public final void run() {
        BaseAllAppsContainerView.showOriginalView(this.dragObject);
    }
}
