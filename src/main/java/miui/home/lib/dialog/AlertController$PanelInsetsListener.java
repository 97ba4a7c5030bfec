package miui.home.lib.dialog;

import android.view.View;
import android.view.WindowInsets;

/**
 * Keeps the dialog's panel clear of the system bars and the keyboard: the insets the window gets
 * become the panel's bottom margin. The change is posted, as it lays the panel out again and the
 * insets arrive while the window is being laid out.
 */
class AlertController$PanelInsetsListener implements View.OnApplyWindowInsetsListener {
    final AlertController controller;

    AlertController$PanelInsetsListener(AlertController controller) {
        this.controller = controller;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        v.post(new AlertControllerInsetsRunnable(this, insets));
        return v.onApplyWindowInsets(insets);
    }

    public void applyPanelInsets(WindowInsets insets) {
        View panel = controller.getPanel();
        if (panel == null || !(panel.getLayoutParams() instanceof android.view.ViewGroup.MarginLayoutParams)) {
            return;
        }
        int bottom = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.ime()).bottom;
        android.view.ViewGroup.MarginLayoutParams lp = (android.view.ViewGroup.MarginLayoutParams) panel.getLayoutParams();
        if (lp.bottomMargin != bottom) {
            lp.bottomMargin = bottom;
            panel.setLayoutParams(lp);
        }
    }
}
