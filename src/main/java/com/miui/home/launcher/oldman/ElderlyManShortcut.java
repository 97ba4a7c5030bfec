package com.miui.home.launcher.oldman;

import android.graphics.drawable.Drawable;

import com.miui.home.launcher.Launcher;

import java.util.function.Consumer;

/**
 * A shortcut as the elderly home screen treats it: a contact's shortcut there shows a coloured
 * portrait when the contact has no photo, and stays off the dock.
 */
public interface ElderlyManShortcut {
    void setIsElderlyManShortcut(boolean isElderlyManShortcut);

    void setUseContactColorizedPortrait(boolean useContactColorizedPortrait);

    boolean canAcceptByHotSeats();

    void getIconAsync(Consumer<Drawable> consumer);

    boolean isUseContactColorizedPortrait();

    void onRemovedFromLauncher(Launcher launcher);
}
