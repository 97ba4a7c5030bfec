package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The mods' list row, its value stored in Settings.System as a string under its key.
 * Rows that depend on it register here: they are enabled while its value is one of the
 * "enableDependentsValues" (separated by ';'), disabled otherwise.
 */
public class MyXListPreference extends ListPreference {
    private final MyXPreference mMyXPreference;
    private final List<Preference> mDependents = new ArrayList<>();

    public MyXListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMyXPreference = new MyXPreference(context, attrs);
    }

    /** The dependent follows this row's value from now on. */
    public void registerDependent(Preference dependent) {
        if (!mDependents.contains(dependent)) {
            mDependents.add(dependent);
        }
        dependent.onDependencyChanged(this, shouldDisableDependents());
    }

    @Override
    public boolean shouldDisableDependents() {
        return mMyXPreference.shouldDisableDependents(getValue());
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        String fallback = defaultValue instanceof String ? (String) defaultValue : getValue();
        setValue(getKey() == null ? fallback : mMyXPreference.getString(getContext(), getKey(), fallback));
    }

    /** Stores the value (when it changed), announces it and updates the dependents. */
    @Override
    public void setValue(String value) {
        super.setValue(value);
        mMyXPreference.putString(getContext(), getKey(), value);
        for (Preference dependent : mDependents) {
            dependent.onDependencyChanged(this, shouldDisableDependents());
        }
    }
}
