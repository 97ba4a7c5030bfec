/*
 * Shows the transition-effect thumbnail picker in a launcher dialog with a close button. The
 * picker view is inflated when the dialog is created, told to prepare when the dialog is shown,
 * and asked to save the selected mode when it is dismissed. The null checks cover show or dismiss
 * events that arrive before creation.
 */
package com.miui.home.launcher;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.mi.globallauncher.R;

import miui.home.lib.dialog.AlertDialog.Builder;

public class TransitionEffectMenuDialog extends LauncherDialog {
    private TransitionEffectThumbnailView mTransitionMenu;

    public Dialog onCreateLauncherDialog(Bundle bundle) {
        this.mTransitionMenu = (TransitionEffectThumbnailView) LayoutInflater.from(getActivity()).inflate(R.layout.desktop_effect_thumbnail_view, null);
        // The close button has no listener of its own, so saving happens only through onDismiss.
        return new Builder(getActivity()).setView(this.mTransitionMenu).setPositiveButton(R.string.close, null).create();
    }

    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (this.mTransitionMenu != null) {
            this.mTransitionMenu.saveSelectedMode();
        }
    }

    public void onShow(DialogInterface dialogInterface) {
        if (this.mTransitionMenu != null) {
            this.mTransitionMenu.prepareToShow();
        }
    }
}
