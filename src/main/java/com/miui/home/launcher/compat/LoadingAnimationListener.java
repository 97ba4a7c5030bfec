/*
 * Single-method callback for signalling that a loading animation has finished.
 */
package com.miui.home.launcher.compat;

public interface LoadingAnimationListener {
    void onAnimationFinish();
}
