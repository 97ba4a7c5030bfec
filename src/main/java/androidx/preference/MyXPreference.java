package androidx.preference;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * What the mods' preference rows share (not a row itself): their values live in Settings.System
 * under the row's key, where com.pelmelio.mods reads them; a row may announce a change with the
 * broadcast named by its "intentAction" attribute; "margin" (dp) indents the row;
 * "disableLongClick" keeps a long press from resetting the value; a long-click listener set on the
 * row goes first.
 */
public class MyXPreference {
    public View.OnLongClickListener mOnLongClickListener;
    public boolean mDisableLongClick;
    private final String mIntentAction;
    private final String mKey;
    private final int mMargin;
    /** A list row's "enableDependentsValues", as ";a;b;" (null when it names none). */
    private final String mEnableDependentsValues;

    public MyXPreference(Context context, AttributeSet attrs) {
        mDisableLongClick = attrs.getAttributeBooleanValue(null, "disableLongClick", false);
        mIntentAction = attrs.getAttributeValue(null, "intentAction");
        mKey = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "key");
        mMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                attrs.getAttributeIntValue(null, "margin", 0), context.getResources().getDisplayMetrics());
        String values = attrs.getAttributeValue(null, "enableDependentsValues");
        mEnableDependentsValues = values == null || values.trim().isEmpty() ? null : ";" + values.trim() + ";";
    }

    /** A list row's dependents are enabled only while its value is one of "enableDependentsValues". */
    public boolean shouldDisableDependents(String value) {
        return mEnableDependentsValues == null || value == null || !mEnableDependentsValues.contains(";" + value + ";");
    }

    /** Stores a list row's value under its key, when it changed, and announces it. */
    public void putString(Context context, String key, String value) {
        if (key != null && value != null && !value.equals(getString(context, key, null))) {
            Settings.System.putString(context.getContentResolver(), key, value);
            sendIntent(context);
        }
    }

    /** The row's indent in pixels. */
    public int getMargin() {
        return mMargin;
    }

    public int getInteger(Context context, String key, int defaultValue) {
        return Settings.System.getInt(context.getContentResolver(), key, defaultValue);
    }

    public void setInteger(Context context, String key, int value) {
        Settings.System.putInt(context.getContentResolver(), key, value);
    }

    public String getString(Context context, String key, String defaultValue) {
        String value = Settings.System.getString(context.getContentResolver(), key);
        return value == null ? defaultValue : value;
    }

    /** Announces the change when the row names a broadcast for it. */
    public void sendIntent(Context context) {
        if (mIntentAction != null) {
            context.sendBroadcast(new Intent(mIntentAction).putExtra("key", mKey));
        }
    }
}
