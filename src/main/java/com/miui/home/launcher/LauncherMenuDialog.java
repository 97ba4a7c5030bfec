/*
 * Wraps the inflated launcher menu view in an alert dialog that has one positive button with no
 * click listener. When told the dialog is shown, it forwards the show to the menu, posts a
 * bottom-menu message with true and asks the launcher to close its folder. Dismissing posts the
 * same message with false and then confirms the cell counts again.
 */
package com.miui.home.launcher;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.miui.home.launcher.common.messages.LauncherBottomMenuMessage;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import miui.home.lib.dialog.AlertDialog;

public class LauncherMenuDialog extends LauncherDialog implements DialogInterface.OnShowListener
{
    private LauncherMenu mLauncherMenu;
    
    @Override
    public Dialog onCreateLauncherDialog(Bundle bundle) {
        this.mLauncherMenu = (LauncherMenu)LayoutInflater.from(this.getActivity()).inflate(2131558556, null);
        return new AlertDialog.Builder(this.getActivity(), 2131886088).setView(this.mLauncherMenu).setPositiveButton(2131821261, null).create();
    }
    
    public void onDismiss(final DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        AsyncTaskExecutorHelper.getEventBus().post(new LauncherBottomMenuMessage(false));
        DeviceConfig.confirmCellsCount(Application.getInstance());
    }
    
    public void onShow(final DialogInterface dialogInterface) {
        // mLauncherMenu is assigned only in onCreateLauncherDialog, so a show notice that arrives
        // before inflation skips the menu's onShow.
        if (this.mLauncherMenu != null) {
            this.mLauncherMenu.onShow();
        }
        AsyncTaskExecutorHelper.getEventBus().post(new LauncherBottomMenuMessage(true));
        // Application.getLauncher() may return null, so the folder is closed only when a launcher
        // exists.
        if (Application.getLauncher() != null) {
            Application.getLauncher().closeFolder();
        }
    }
    
    public void removeSelfByFragmentManager() {
        // The removal is committed only while the fragment is added; commitNow applies it
        // synchronously instead of queuing it.
        if (this.isAdded()) {
            this.getFragmentManager().beginTransaction().remove(this).commitNow();
        }
    }
}
