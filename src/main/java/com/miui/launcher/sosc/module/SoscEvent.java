package com.miui.launcher.sosc.module;

/**
 * One state of the split-screen (sosc) layout that the launcher and its views follow; the
 * launcher hands the previous and the current one to each SoscingView.
 */
public class SoscEvent {
}
