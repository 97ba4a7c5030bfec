/*
 * Connects the dialog animation helper's dismiss callback to a dialog: when end is called, it
 * forwards to that dialog's onDismissAnimEnd.
 */
package miui.home.lib.dialog;

import miui.home.lib.dialog.dialoganim.DialogAnimHelper$OnDismiss;

public final class AlertDialogOnDismiss implements DialogAnimHelper$OnDismiss {
    private final AlertDialog dialog;

    public AlertDialogOnDismiss(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public final void end() {
        this.dialog.onDismissAnimEnd();
    }
}
