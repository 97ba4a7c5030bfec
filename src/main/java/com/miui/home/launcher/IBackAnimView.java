package com.miui.home.launcher;

import android.view.View;

/**
 * Something on the home screen an app's window can shrink back into when the user goes home (an
 * icon, a widget): the view whose place the window animation aims at.
 */
public interface IBackAnimView {
    View getBackAnimView();
}
