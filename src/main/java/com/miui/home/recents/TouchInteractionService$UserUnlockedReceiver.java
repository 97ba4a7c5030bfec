package com.miui.home.recents;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The service's receiver of the user's unlock (registered while the user is still locked): the
 * recents side is set up on the main thread once the user has unlocked.
 */
class TouchInteractionService$UserUnlockedReceiver extends BroadcastReceiver {
    final TouchInteractionService touchInteractionService;

    TouchInteractionService$UserUnlockedReceiver(TouchInteractionService touchInteractionService) {
        this.touchInteractionService = touchInteractionService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new TouchInteractionService$UserUnlockedReceiver$InitRunnable(this));
    }

    /** The main-thread step of onReceive. */
    public void initWhenUserUnlockedOnMainThread() {
        TouchInteractionService.initWhenUserUnlockedOf(this.touchInteractionService);
    }
}
