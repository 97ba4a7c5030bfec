package com.miui.home.recents;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.miui.home.launcher.Application;

/**
 * Whether the full-screen gestures can call up Google's assistant (a swipe from a bottom
 * corner): that takes an app that answers the assist action.
 */
public class FsGestureAssistEnableHelper {
    private static final String GOOGLE_APP_PACKAGE = "com.google.android.googlequicksearchbox";
    private static final FsGestureAssistEnableHelper INSTANCE = new FsGestureAssistEnableHelper();

    public static FsGestureAssistEnableHelper getInstance() {
        return INSTANCE;
    }

    /** The Google app is there to answer the assist action. */
    public boolean isSupportGoogleAssist() {
        Intent intent = new Intent(Intent.ACTION_ASSIST).setPackage(GOOGLE_APP_PACKAGE);
        return Application.getInstance().getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

    /** The corner swipe calls up the assistant only where an app answers it. */
    public boolean supportAssistantGesture() {
        return isSupportGoogleAssist();
    }
}
