/*
 * Contract for views that react to, or receive, a new color.
 */
package com.miui.home.launcher.gadget;

public interface ColorUpdatable {
    void notifyColorChanged();

    void updateColor(int i);
}
