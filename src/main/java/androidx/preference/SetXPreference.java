package androidx.preference;

import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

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

    /**
     * Takes every dependent of the row out of its group (true) or puts it back (false); the rows of
     * the group that name the row as their dependency join its dependents.
     */
    static void forceAddRemoveAllDependents(Preference row, List<Preference> dependents, boolean disable) {
        PreferenceGroup group = row.getParent();
        if (group == null) {
            return;
        }
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            if (row.getKey() != null && row.getKey().equals(preference.getDependency()) && !dependents.contains(preference)) {
                dependents.add(preference);
            }
        }
        for (Preference dependent : dependents) {
            boolean shown = dependent.getKey() != null && group.findPreference(dependent.getKey()) != null;
            if (disable && shown) {
                group.removePreference(dependent);
            } else if (!disable && !shown) {
                group.addPreference(dependent);
            }
        }
    }
}
