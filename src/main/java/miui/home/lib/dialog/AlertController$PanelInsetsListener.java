package miui.home.lib.dialog;

import android.view.View;
import android.view.WindowInsets;

/**
 * Keeps the dialog's panel clear of the system bars and the keyboard: the insets the window gets
 * become the panel's bottom margin. The change is posted, as it lays the panel out again and the
 * insets arrive while the window is being laid out.
 */
class AlertController$7 implements View.OnApplyWindowInsetsListener {
    final AlertController this$0;

    AlertController$7(AlertController controller) {
        this.this$0 = controller;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        v.post(new AlertControllerInsetsRunnable(this, insets));
        return v.onApplyWindowInsets(insets);
    }

    public void _lambda$onApplyWindowInsets$0$AlertController$7(WindowInsets insets) {
        View panel = this$0.getPanel();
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
