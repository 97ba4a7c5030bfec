package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The mods' switch row, stored in Settings.System as 1 or 0 under its key. Its dependents follow
 * it through the usual dependency (off disables them).
 */
public class MyXCheckBoxPreference extends CheckBoxPreference {
    private final MyXPreference mMyXPreference;

    public MyXCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMyXPreference = new MyXPreference(context, attrs);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        boolean fallback = defaultValue instanceof Boolean && (Boolean) defaultValue;
        setChecked(getKey() == null ? fallback : mMyXPreference.getInteger(getContext(), getKey(), fallback ? 1 : 0) == 1);
    }

    /** Stores the state (when it changed) and announces it. */
    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        if (getKey() != null && mMyXPreference.getInteger(getContext(), getKey(), -1) != (checked ? 1 : 0)) {
            mMyXPreference.setInteger(getContext(), getKey(), checked ? 1 : 0);
            mMyXPreference.sendIntent(getContext());
        }
    }
}
