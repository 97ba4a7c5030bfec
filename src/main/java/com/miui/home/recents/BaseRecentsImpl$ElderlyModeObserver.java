/*
 * Reacts to the System "elderly_mode" setting by turning full-screen gestures off while it is on
 * and restoring the earlier choice once it is off. Entering elderly mode saves the current Global
 * "force_fsg_nav_bar" value in preferences. Leaving it writes that saved value back and reapplies
 * the gesture windows through updateFsgWindowStateOf.
 */
package com.miui.home.recents;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

import com.miui.home.launcher.common.PreferenceUtils;
import com.miui.launcher.utils.MiuiSettingsUtils;

class BaseRecentsImpl$ElderlyModeObserver extends ContentObserver {
    final BaseRecentsImpl impl;

    BaseRecentsImpl$ElderlyModeObserver(BaseRecentsImpl baseRecentsImpl, Handler handler) {
        super(handler);
        this.impl = baseRecentsImpl;
    }

    @Override // android.database.ContentObserver
    public void onChange(boolean selfChange) {
        // Ignored while isInAnotherProOf reports true, as in the other setting observers.
        if (!BaseRecentsImpl.isInAnotherProOf(this.impl)) {
            boolean isElderlyMode = MiuiSettingsUtils.getBooleanFromSystem(BaseRecentsImpl.contextOf(this.impl).getContentResolver(), "elderly_mode", false);
            boolean isFsMode = MiuiSettingsUtils.getGlobalBoolean(BaseRecentsImpl.contextOf(this.impl).getContentResolver(), "force_fsg_nav_bar");
            Log.w("RecentsImpl", "mElderlyModeObserver    onChange    isElderlyMode=" + isElderlyMode + "   isFsMode=" + isFsMode);
            // Elderly mode on: gestures are switched off and the windows reapplied, but only if
            // gestures were on.
            if (isElderlyMode) {
                if (isFsMode) {
                    BaseRecentsImpl.setFsGestureModeOf(this.impl, false);
                    BaseRecentsImpl.updateFsgWindowStateOf(this.impl);
                }
                // Saved whether true or false, and the key is not removed here, so every later
                // change with elderly mode off compares against this value.
                PreferenceUtils.putBoolean(BaseRecentsImpl.contextOf(this.impl), "is_fs_gesture_mode_before_elder_mode", isFsMode);
            } else if (PreferenceUtils.contains(BaseRecentsImpl.contextOf(this.impl), "is_fs_gesture_mode_before_elder_mode")) {
                boolean savedFsMode = PreferenceUtils.getBoolean(BaseRecentsImpl.contextOf(this.impl), "is_fs_gesture_mode_before_elder_mode", false);
                Log.w("RecentsImpl", "mElderlyModeObserver    onChange    savedFsMode=" + savedFsMode);
                // Written only when it differs. For example, saved true and current false:
                // gestures are turned back on and the windows reapplied.
                if (isFsMode != savedFsMode) {
                    BaseRecentsImpl.setFsGestureModeOf(this.impl, savedFsMode);
                    BaseRecentsImpl.updateFsgWindowStateOf(this.impl);
                }
            }
        }
    }
}
