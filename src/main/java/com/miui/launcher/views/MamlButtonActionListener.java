/*
 * Callbacks for button gestures; each takes a string and returns a boolean.
 */
package com.miui.launcher.views;

public interface MamlButtonActionListener {
    boolean onButtonDoubleClick(String str);

    boolean onButtonDown(String str);

    boolean onButtonLongClick(String str);

    boolean onButtonUp(String str);
}
