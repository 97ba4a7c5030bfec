/*
 * Holds a panel insets listener and the insets it is given at construction, so the insets are
 * passed to applyPanelInsets when the runnable runs rather than when it is made.
 */
package miui.home.lib.dialog;

import android.view.WindowInsets;

public final class AlertControllerInsetsRunnable implements Runnable {
    private final AlertController$PanelInsetsListener owner;
    private final WindowInsets insets;

    public AlertControllerInsetsRunnable(AlertController$PanelInsetsListener owner, WindowInsets insets) {
        this.owner = owner;
        this.insets = insets;
    }

    public final void run() {
        this.owner.applyPanelInsets(this.insets);
    }
}
