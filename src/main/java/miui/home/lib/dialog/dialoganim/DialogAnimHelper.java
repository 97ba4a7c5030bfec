package miui.home.lib.dialog.dialoganim;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

/**
 * The dialogs' show and dismiss animations: the panel fades in while rising a little, and fades
 * out while sinking; the dialog window itself goes only when the dismiss animation has ended.
 */
public class DialogAnimHelper {
    private static final long SHOW_DURATION = 250;
    private static final long DISMISS_DURATION = 200;

    private static float offsetOf(View panel) {
        return panel.getResources().getDisplayMetrics().density * 24;
    }

    /** Fades the panel in from a little below where it sits. */
    public static void executeShowAnim(View panel) {
        panel.animate().cancel();
        panel.setAlpha(0.0f);
        panel.setTranslationY(offsetOf(panel));
        panel.animate().alpha(1.0f).translationY(0.0f).setDuration(SHOW_DURATION)
                .setInterpolator(new DecelerateInterpolator()).start();
    }

    /**
     * Fades the panel out while it sinks, then tells onDismiss. A call while one runs cancels
     * the one running (which then tells nobody), so onDismiss is told once.
     */
    public static void executeDismissAnim(View panel, DialogAnimHelper$OnDismiss onDismiss) {
        panel.animate().cancel();
        panel.animate().alpha(0.0f).translationY(offsetOf(panel)).setDuration(DISMISS_DURATION)
                .setInterpolator(new AccelerateInterpolator()).withEndAction(onDismiss::end).start();
    }
}
