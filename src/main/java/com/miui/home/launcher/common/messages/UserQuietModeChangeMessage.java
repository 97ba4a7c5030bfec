/*
 * Pairs a user profile handle with a flag saying whether quiet mode is now enabled for that
 * profile. Both are set only in the constructor.
 */
package com.miui.home.launcher.common.messages;

import android.os.UserHandle;

public class UserQuietModeChangeMessage {
    private boolean mQuietModeEnabled;
    private UserHandle mUser;

    public UserQuietModeChangeMessage(UserHandle user, boolean quietModeEnabled) {
        this.mUser = user;
        this.mQuietModeEnabled = quietModeEnabled;
    }
}
