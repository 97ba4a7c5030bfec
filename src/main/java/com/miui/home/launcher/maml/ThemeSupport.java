package com.miui.home.launcher.maml;

/**
 * What a widget's Theme is applied to: a Theme that accepts the theme in use handles it on this
 * (Theme.handle).
 */
public interface ThemeSupport {
}
