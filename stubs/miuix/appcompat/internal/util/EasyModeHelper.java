package miuix.appcompat.internal.util;

import android.provider.Settings;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Stand-in for the UI library's easy-mode text helper (miuix.appcompat): in the system's easy
 * (elderly) mode, Settings.System "elderly_mode", a text view gets the large easy-mode text size;
 * otherwise it keeps its own. The size is set, not scaled, so applying it again changes nothing.
 */
public class EasyModeHelper {
    private static final float EASY_MODE_TEXT_SIZE_SP = 22.0f;

    public static void updateTextViewSize(TextView textView) {
        if (textView == null) {
            return;
        }
        if (Settings.System.getInt(textView.getContext().getContentResolver(), "elderly_mode", 0) != 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, EASY_MODE_TEXT_SIZE_SP);
        }
    }
}
