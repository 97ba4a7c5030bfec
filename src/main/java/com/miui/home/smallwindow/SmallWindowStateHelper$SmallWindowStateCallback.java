package com.miui.home.smallwindow;

/**
 * 小窗回调
 */
public interface SmallWindowStateHelper$SmallWindowStateCallback {
    /**
     * 进入或者退出小窗时触发的回调
     */
    void onEnterOrExitSmallWindow(boolean inSmallWindowState);
}
