package androidx.preference;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * Keeps an XMiui row's value (an int, 1 or 0 for a switch) in Settings.System under the row's
 * android:key, and reads the row's android: attributes while it is inflated. sendIntent announces
 * a change with the broadcast named by the "intentAction" attribute, if any.
 */
public class XMiuiPreferenceHelper {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final Context mContext;
    private final AttributeSet mAttrs;
    private final String mKey;
    /** Read at once: an inflated row's attributes are gone once the screen is inflated. */
    private final String mIntentAction;

    public XMiuiPreferenceHelper(Context context, AttributeSet attrs) {
        mContext = context;
        mAttrs = attrs;
        mKey = attrs.getAttributeValue(ANDROID_NS, "key");
        mIntentAction = attrs.getAttributeValue(null, "intentAction");
    }

    public String getAttributeAndroidValue(String name) {
        return mAttrs.getAttributeValue(ANDROID_NS, name);
    }

    public boolean getAttributeAndroidBool(String name, boolean defaultValue) {
        return mAttrs.getAttributeBooleanValue(ANDROID_NS, name, defaultValue);
    }

    /** A row without a key stores nothing. */
    public boolean isValidateKey() {
        return !TextUtils.isEmpty(mKey);
    }

    /** The stored value is 1 (defaultValue when none is stored). */
    public boolean getBool(int defaultValue) {
        if (!isValidateKey()) {
            return defaultValue == 1;
        }
        return Settings.System.getInt(mContext.getContentResolver(), mKey, defaultValue) == 1;
    }

    public void setInt(int value) {
        if (isValidateKey()) {
            Settings.System.putInt(mContext.getContentResolver(), mKey, value);
        }
    }

    public void sendIntent() {
        if (mIntentAction != null) {
            mContext.sendBroadcast(new Intent(mIntentAction).putExtra("key", mKey));
        }
    }
}
