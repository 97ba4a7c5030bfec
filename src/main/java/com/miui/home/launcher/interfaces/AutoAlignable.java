package com.miui.home.launcher.interfaces;

/**
 * Marks a home-screen item view that the screen's auto-alignment may move to fill the cells left
 * empty before it (a placeholder widget as much as a real one).
 */
public interface AutoAlignable {
}
