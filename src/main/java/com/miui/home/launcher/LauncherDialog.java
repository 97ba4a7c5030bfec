/*
 * DialogFragment base that caches the Dialog a subclass builds in onCreateLauncherDialog and
 * registers itself as its show listener. On pad devices the dialog is placed at the bottom and
 * given full width. changeDialogStyle runs in onStart and is public and static, so other dialogs
 * can reuse it. onDarkModeChanged dismisses the cached dialog and drops it so the next
 * onCreateDialog builds a fresh one.
 */
package com.miui.home.launcher;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface.OnShowListener;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.miui.home.R;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.common.ViewFunctions;

import miui.home.lib.dialog.AlertDialog;

public abstract class LauncherDialog extends DialogFragment implements OnShowListener {
    private Dialog mDialog;

    /**
     * A null dialog is ignored. -1, -2 and -3 are the positive, negative and neutral button ids.
     * Unit 0 is pixels, matching getDimensionPixelSize.
     */
    public static void changeDialogStyle(Dialog dialog) {
        if (dialog != null) {
            if (DeviceConfig.isSpecialDevice() && (dialog instanceof AlertDialog)) {
                int textSize = dialog.getContext().getResources().getDimensionPixelSize(2131165587);
                AlertDialog alertDialog = (AlertDialog) dialog;
                Button button = alertDialog.getButton(-1);
                if (button != null) {
                    button.setTextSize(0, textSize);
                }
                button = alertDialog.getButton(-2);
                if (button != null) {
                    button.setTextSize(0, textSize);
                }
                button = alertDialog.getButton(-3);
                if (button != null) {
                    button.setTextSize(0, textSize);
                }
            }
            View view = dialog.findViewById(R.id.customPanel);
            if (view != null) {
                ViewFunctions.setViewPaddingLeft(view, 0);
                ViewFunctions.setViewPaddingRight(view, 0);
            }
            if (Utilities.isPadDevice() && dialog.getWindow() != null) {
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                dialog.getWindow().setLayout(-1, -2);
            }
        }
    }

    /**
     * Final, so subclasses only supply onCreateLauncherDialog. The show listener and pad gravity
     * are applied once, at creation. Later calls return the cached dialog and make its decor view
     * visible again if it is not shown.
     */
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        if (this.mDialog == null) {
            this.mDialog = onCreateLauncherDialog(savedInstanceState);
            this.mDialog.setOnShowListener(this);
            if (Utilities.isPadDevice()) {
                Window window = this.mDialog.getWindow();
                if (window != null) {
                    LayoutParams params = window.getAttributes();
                    // 80 is Gravity.BOTTOM.
                    params.gravity = 80;
                    window.setAttributes(params);
                }
            }
        } else if (!(this.mDialog.getWindow() == null || this.mDialog.getWindow().getDecorView().isShown())) {
            this.mDialog.getWindow().getDecorView().setVisibility(View.VISIBLE);
        }
        return this.mDialog;
    }

    public abstract Dialog onCreateLauncherDialog(Bundle bundle);

    /**
     * Clearing the cache forces onCreateDialog to call onCreateLauncherDialog again, picking up
     * the new theme resources.
     */
    public void onDarkModeChanged() {
        if (this.mDialog != null) {
            this.mDialog.dismiss();
            this.mDialog = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() may be null here; changeDialogStyle ignores null.
        changeDialogStyle(getDialog());
    }
}
