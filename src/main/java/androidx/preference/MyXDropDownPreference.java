package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The mods' drop-down row, its value stored in Settings.System as a string under its key.
 * Rows that depend on it register here: they are enabled while its value is one of the
 * "enableDependentsValues" (separated by ';'), disabled otherwise.
 */
public class MyXDropDownPreference extends DropDownPreference {
    private final MyXPreference mMyXPreference;
    private final String mEnableDependentsValues;
    private final List<Preference> mDependents = new ArrayList<>();

    public MyXDropDownPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMyXPreference = new MyXPreference(context, attrs);
        String values = attrs.getAttributeValue(null, "enableDependentsValues");
        mEnableDependentsValues = values == null || values.trim().isEmpty() ? null : ";" + values.trim() + ";";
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
        String value = getValue();
        return mEnableDependentsValues == null || value == null || !mEnableDependentsValues.contains(";" + value + ";");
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
        if (getKey() != null && value != null && !value.equals(mMyXPreference.getString(getContext(), getKey(), null))) {
            android.provider.Settings.System.putString(getContext().getContentResolver(), getKey(), value);
            mMyXPreference.sendIntent(getContext());
        }
        for (Preference dependent : mDependents) {
            dependent.onDependencyChanged(this, shouldDisableDependents());
        }
    }
}
