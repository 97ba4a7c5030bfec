package com.miui.home.settings.preference;

import android.content.Context;
import android.util.AttributeSet;

import miuix.preference.DropDownPreference;

/**
 * The settings screens' list row. While it is disabled it tells why in its summary (the tip set
 * by setDisableTips, 0 for none); entries may carry icons, and the row shows the icon of the
 * value picked.
 */
public class ListPreference extends DropDownPreference {
    private int mDisableTipsResId;
    private int[] mEntryIcons;

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The tip shown while the row is disabled; 0 shows none. */
    public void setDisableTips(int resId) {
        if (mDisableTipsResId != resId) {
            mDisableTipsResId = resId;
            notifyChanged();
        }
    }

    /** One icon per entry, in the entries' order. */
    public void setEntryIcons(int[] icons) {
        mEntryIcons = icons;
        updateIcon();
    }

    @Override
    public CharSequence getSummary() {
        if (!isEnabled() && mDisableTipsResId != 0) {
            return getContext().getString(mDisableTipsResId);
        }
        return super.getSummary();
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        updateIcon();
    }

    private void updateIcon() {
        int index = findIndexOfValue(getValue());
        if (mEntryIcons != null && index >= 0 && index < mEntryIcons.length) {
            setIcon(mEntryIcons[index]);
        }
    }
}
