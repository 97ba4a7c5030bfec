package miui.home.lib.dialog;

import android.view.WindowInsets;

/**
 * Carries the captured insets to the owner's lambda body when the runnable runs.
 */
public final class AlertControllerInsetsRunnable implements Runnable {
    private final AlertController$7 owner;
    private final WindowInsets insets;

    public AlertControllerInsetsRunnable(AlertController$7 owner, WindowInsets insets) {
        this.owner = owner;
        this.insets = insets;
    }

    public final void run() {
        this.owner._lambda$onApplyWindowInsets$0$AlertController$7(this.insets);
    }
}
