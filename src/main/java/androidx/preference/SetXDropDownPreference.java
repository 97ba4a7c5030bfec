package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The mods' SetX drop-down row, its value stored in Settings.System as a string under its key. With
 * "dependentsHide" the rows that depend on it are shown while its value is one of the "enableDependentsValues" (separated by ';'), and taken out of its group
 * otherwise.
 */
public class SetXDropDownPreference extends DropDownPreference {
    private final SetXPreference mMyPreference;
    private final boolean mDependentsHide;
    private final List<Preference> mDependents = new ArrayList<>();
    private final String mEnableDependentsValues;

    public SetXDropDownPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMyPreference = new SetXPreference(context, attrs);
        mDependentsHide = "true".equalsIgnoreCase(attrs.getAttributeValue(null, "dependentsHide"));
        String values = attrs.getAttributeValue(null, "enableDependentsValues");
        mEnableDependentsValues = values == null || values.trim().isEmpty() ? null : ";" + values.trim() + ";";
    }

    public boolean hasDependentsHide() {
        return mDependentsHide;
    }

    /** The dependent is shown or taken out by this row's value from now on (false: it doesn't hide). */
    public boolean registerDependent(Preference dependent) {
        if (!mDependentsHide) {
            return false;
        }
        if (!mDependents.contains(dependent)) {
            mDependents.add(dependent);
        }
        checkDependents(getValue());
        return true;
    }

    private boolean shouldDisable(String value) {
        return mEnableDependentsValues == null || value == null || !mEnableDependentsValues.contains(";" + value + ";");
    }
    /** Shows or takes out the dependents as the row's value says. */
    public void checkDependents(String value) {
        if (mDependentsHide) {
            forceAddRemoveAllDependents(shouldDisable(value));
        }
    }

    /** Takes every dependent out of this row's group (true) or puts it back (false). */
    public void forceAddRemoveAllDependents(boolean disable) {
        SetXPreference.forceAddRemoveAllDependents(this, mDependents, disable);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        String fallback = defaultValue instanceof String ? (String) defaultValue : getValue();
        setValue(getKey() == null ? fallback : mMyPreference.getString(getContext(), getKey(), fallback));
    }

    /** Stores the value (when it changed), announces it and shows or hides the dependents. */
    @Override
    public void setValue(String value) {
        super.setValue(value);
        checkDependents(value);
        if (getKey() != null && value != null && !value.equals(mMyPreference.getString(getContext(), getKey(), null))) {
            mMyPreference.setString(getContext(), getKey(), value);
            mMyPreference.sendIntent(getContext());
        }
    }
}
