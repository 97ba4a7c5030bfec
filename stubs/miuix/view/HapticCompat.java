package miuix.view;

import android.view.View;

/**
 * Stand-in for the UI library's miuix.view.HapticCompat: plays a HapticFeedbackConstants effect
 * on a view, posted to the view so that the caller does not wait for it.
 */
public class HapticCompat {
    public static void performHapticFeedbackAsync(View view, int feedbackConstant) {
        view.post(() -> view.performHapticFeedback(feedbackConstant));
    }
}
