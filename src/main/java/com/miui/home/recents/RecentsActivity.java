package com.miui.home.recents;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.miui.home.R;
import com.miui.home.launcher.BaseActivity;
import com.miui.home.recents.views.RecentsContainer;

/**
 * The overview while another app is the home screen (OverviewComponentObserver): the recent tasks
 * in an activity of their own, as the Launcher shows them over its screens. Each start shows the
 * tasks afresh and tells RecentsActivityTracker; once the user leaves it (a task started, home),
 * it ends.
 */
public class RecentsActivity extends BaseActivity {
    private RecentsContainer mRecentsContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recents_container);
        mRecentsContainer = findViewById(R.id.recents_container);
        mRecentsContainer.show();
        RecentsActivityTracker.onRecentsActivityReady(this, false);
    }

    /** Started again while it shows: the tasks are read afresh. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean wasVisible = hasWindowFocus();
        mRecentsContainer.show();
        RecentsActivityTracker.onRecentsActivityReady(this, wasVisible);
    }

    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }

    @Override
    protected void onDestroy() {
        RecentsActivityTracker.onRecentsActivityDestroyed(this);
        super.onDestroy();
    }

    @Override
    public View getOverviewPanel() {
        return mRecentsContainer != null ? mRecentsContainer.getRecentsView() : null;
    }
}
