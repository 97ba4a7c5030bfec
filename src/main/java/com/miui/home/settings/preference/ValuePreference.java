package com.miui.home.settings.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.miui.home.R;

/**
 * A settings row that shows a current value at its end (the chosen app, the state of a feature,
 * the navigation type ...) and opens its intent when tapped.
 */
public class ValuePreference extends Preference {
    private CharSequence mValue;

    public ValuePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.preference_value_widget);
    }

    /** Shows the value at the row's end; the row is redrawn only when it changes. */
    public void setValue(String value) {
        if (!TextUtils.equals(mValue, value)) {
            mValue = value;
            notifyChanged();
        }
    }

    public void setValue(int resId) {
        setValue(getContext().getString(resId));
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView value = (TextView) holder.findViewById(R.id.preference_value);
        if (value != null) {
            value.setText(mValue);
        }
    }
}
