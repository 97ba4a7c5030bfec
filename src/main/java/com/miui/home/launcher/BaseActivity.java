package com.miui.home.launcher;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * The base of the app's activities that can show the recents overview: the Launcher (its overview
 * over the screens) and the fallback RecentsActivity (when another app is the home screen). Each
 * says which view is its overview.
 */
public abstract class BaseActivity extends FragmentActivity {
    /** The overview's view (a RecentsView); null while the activity has none made. */
    public abstract View getOverviewPanel();
}
