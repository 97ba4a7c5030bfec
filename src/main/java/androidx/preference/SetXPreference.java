package androidx.preference;

import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;

/**
 * MyXPreference for the SetX rows, which keep string values and indent their row view by the
 * margin.
 */
public class SetXPreference extends MyXPreference {
    public SetXPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setString(Context context, String key, String value) {
        Settings.System.putString(context.getContentResolver(), key, value);
    }

    /** Indents the row view by the margin (no indent without one). */
    public void setMargin(View view, Context context) {
        if (getMargin() > 0) {
            view.setPaddingRelative(getMargin(), view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom());
        }
    }
}
