/*
 * Hosts the drawer background settings screen. It attaches through the context from
 * StorageContextGetter, sets the title and action bar style when created, and restyles the action
 * bar after each configuration change. The content view is replaced by a new
 * DrawerBackgroundFragment, which sets the same title again in its own onCreate.
 */
package com.miui.home.launcher.allapps.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.miui.home.launcher.PreferenceContainerActivity;
import com.miui.home.launcher.common.StorageContextGetter;

public class DrawerBackgroundActivity extends PreferenceContainerActivity {

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(StorageContextGetter.getContext(context));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        actionBarChanged();
    }

    public void actionBarChanged() {
        setActionBarStyle(getAppCompatActionBar(), true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(2131820936);
        actionBarChanged();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(android.R.id.content, new DrawerBackgroundFragment());
        // Commits even if instance state was already saved, so the fragment may be missing after a
        // restore.
        transaction.commitAllowingStateLoss();
    }
}
