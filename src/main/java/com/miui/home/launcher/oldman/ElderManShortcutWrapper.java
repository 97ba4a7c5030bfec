/*
 * Adapts a ShortcutInfo to ElderlyManShortcut, storing its settings as extras on the shortcut's
 * intent. For contact shortcuts it assigns a colorized portrait number from the launcher's
 * controller, keeps that number in the intent and returns it to the pool when the shortcut is
 * removed.
 */
package com.miui.home.launcher.oldman;

import android.graphics.drawable.Drawable;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.MiuiHomeLog;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import java.util.function.Consumer;

public class ElderManShortcutWrapper implements ElderlyManShortcut{
    private ShortcutInfo mShortcutInfo;

    public ElderManShortcutWrapper(ShortcutInfo shortcutInfo) {
        mShortcutInfo = shortcutInfo;
    }

    public void setIsElderlyManShortcut(boolean isElderlyManShortcut) {
        mShortcutInfo.mIntent.putExtra("is_elderly_man_shortcut", isElderlyManShortcut);
    }

    public void setUseContactColorizedPortrait(boolean useContactColorizedPortrait) {
        mShortcutInfo.mIntent.putExtra("is_default_head", useContactColorizedPortrait);
    }

    public boolean canAcceptByHotSeats() {
        // Contact shortcuts are refused by the hotseat.
        return !mShortcutInfo.isContactShortcut();
    }

    public void getIconAsync(final Consumer<Drawable> consumer) {
        // Builds the drawable with the launcher taken from Application rather than a passed one,
        // and hands the result to consumer.
        AsyncTaskExecutorHelper.execParallel(
                v -> getColorizedPortraitDrawable(Application.getLauncher()),
                consumer::accept,
                null);
    }

    public boolean isUseContactColorizedPortrait() {
        // A missing extra counts as false, and a null intent or a non-contact shortcut never uses
        // the portrait.
        return mShortcutInfo.isContactShortcut() && mShortcutInfo.mIntent != null
                && mShortcutInfo.mIntent.getBooleanExtra("is_default_head", false);
    }

    private Drawable getColorizedPortraitDrawable(Launcher launcher) {
        int portraitNum = getOrRequestContactColorizedPortraitNum(launcher);
        // The stored number indexes the controller's resource table, and out-of-range values map
        // to the first portrait.
        return launcher.getDrawable(ContactsColorizedPortraitController.getPortraitDrawableRes(portraitNum));
    }

    /**
     * get the stored portrait number, or request a free one if none is set
     */
    private int getOrRequestContactColorizedPortraitNum(Launcher launcher) {
        int contactColorizedPortraitNum = getContactColorizedPortraitNum();
        // -1 is the default of getIntExtra, meaning no number has been stored yet. The first call
        // requests one, for example 0, and stores it. Later calls find 0 and claim it with
        // usePortraitNum, so after a restart, when the pool is full again, index 0 is not handed
        // to another shortcut.
        if (contactColorizedPortraitNum == -1) {
            contactColorizedPortraitNum = launcher.getContactsColorizedPortraitController().requestOnePortraitNum();
            setContactColorizedPortraitNum(contactColorizedPortraitNum);
        } else {
            launcher.getContactsColorizedPortraitController().usePortraitNum(contactColorizedPortraitNum);
        }
        MiuiHomeLog.log("ElderlyMan", "use colorized num=" + contactColorizedPortraitNum);
        return contactColorizedPortraitNum;
    }

    private int getContactColorizedPortraitNum() {
        return mShortcutInfo.mIntent.getIntExtra("contact_default_portrait_num", -1);
    }

    private void setContactColorizedPortraitNum(int portraitNum) {
        mShortcutInfo.mIntent.putExtra("contact_default_portrait_num", portraitNum);
    }

    public void onRemovedFromLauncher(Launcher launcher) {
        releaseColorizedPortraitNum(launcher);
    }

    public void releaseColorizedPortraitNum(Launcher launcher) {
        // Numbers go back only for shortcuts using the default head. An unset -1 is dropped by
        // releasePortraitNum as out of range.
        if (isUseContactColorizedPortrait()) {
            launcher.getContactsColorizedPortraitController().releasePortraitNum(getContactColorizedPortraitNum());
        }
    }

}
