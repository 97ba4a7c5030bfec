package com.miui.home.recents;

import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.recents.settings.TaskStackViewLayoutStylePreferenceFragment;

/**
 * Knows whether the device offers the privacy blur of recents thumbnails (the setting where the
 * user picks the apps whose cards show blurred): the screen of that setting, in the security
 * center or the settings app, is looked up once off the main thread, as the recents settings
 * screen does for its entry.
 */
public class ThumbnailBlurManager {
    /** The action that opens the privacy blur setting; null until known, or when there is none. */
    private volatile String mPrivacyThumbnailBlurAction;

    public ThumbnailBlurManager() {
        AsyncTaskExecutorHelper.execParallel(
                TaskStackViewLayoutStylePreferenceFragment::queryPrivacyThumbnailBlurAction,
                new ThumbnailBlurManager$BlurActionConsumer(this),
                null);
    }

    /** The lookup's answer, on the main thread. */
    public void setPrivacyThumbnailBlurAction(String action) {
        mPrivacyThumbnailBlurAction = action;
    }

    /** Whether the device has the privacy blur setting (false until the lookup has answered). */
    public boolean isPrivacyThumbnailBlurSupported() {
        return mPrivacyThumbnailBlurAction != null;
    }
}
