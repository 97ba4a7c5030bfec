package com.miui.home.launcher;

import androidx.appcompat.app.ActionBar;

import miuix.appcompat.app.AppCompatActivity;

/**
 * Base of the settings screens that put one fragment in their content: it styles their action
 * bar and lets its up arrow leave the screen as back does.
 */
public class PreferenceContainerActivity extends AppCompatActivity {

    /**
     * Shows the screen's title in the action bar, with an up arrow when showBack. Nothing to do
     * under a theme without an action bar.
     */
    public void setActionBarStyle(ActionBar actionBar, boolean showBack) {
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(showBack);
    }

    /** The screens declare no parent: up goes back to whatever opened them. */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
