package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The mods' SetX switch row, its state stored in Settings.System as 1 or 0 under its key. With
 * "dependentsHide" the rows that depend on it are shown while it is on, and taken out of its group
 * otherwise.
 */
public class SetXCheckBoxPreference extends CheckBoxPreference {
    private final SetXPreference mMyPreference;
    private final boolean mDependentsHide;
    private final List<Preference> mDependents = new ArrayList<>();

    public SetXCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMyPreference = new SetXPreference(context, attrs);
        mDependentsHide = "true".equalsIgnoreCase(attrs.getAttributeValue(null, "dependentsHide"));
    }

    public boolean hasDependentsHide() {
        return mDependentsHide;
    }

    /** Shows or takes out the dependents as the row's state says. */
    public void checkDependents() {
        if (mDependentsHide) {
            forceAddRemoveAllDependents(!isChecked());
        }
    }

    /** Takes every dependent out of this row's group (true) or puts it back (false). */
    public void forceAddRemoveAllDependents(boolean disable) {
        SetXPreference.forceAddRemoveAllDependents(this, mDependents, disable);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        boolean fallback = defaultValue instanceof Boolean && (Boolean) defaultValue;
        setChecked(getKey() == null ? fallback : mMyPreference.getInteger(getContext(), getKey(), fallback ? 1 : 0) == 1);
    }

    /** Stores the state (when it changed), announces it and shows or hides the dependents. */
    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        checkDependents();
        if (getKey() != null && mMyPreference.getInteger(getContext(), getKey(), -1) != (checked ? 1 : 0)) {
            mMyPreference.setInteger(getContext(), getKey(), checked ? 1 : 0);
            mMyPreference.sendIntent(getContext());
        }
    }
}
