package miui.home.lib.dialog.dialoganim;

/**
 * Told when a dialog's dismiss animation has ended, so that the dialog can then really go.
 */
public interface DialogAnimHelper$OnDismiss {
    void end();
}
