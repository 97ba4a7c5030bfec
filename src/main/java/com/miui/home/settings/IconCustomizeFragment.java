/*
 * Preference screen for icon appearance: a live preview, an icon size slider, an icon style row
 * and a monochrome color list. The style row is taken off the screen at creation. A background Rx
 * call asks the theme content provider for the style in use, and acceptPreferenceValue adds the
 * row back only if that name is non-empty. Size changes update the preview at once but are saved
 * only in onPause, which also resets the icon size cache and posts an event. A monochrome choice
 * is written to system settings and broadcast as soon as it is picked.
 */
package com.miui.home.settings;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.MenuItem;

import androidx.preference.Preference;

import com.miui.home.launcher.AnalyticalDataCollector;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.allapps.LauncherModeController;
import com.miui.home.launcher.common.LauncherIconSizeProvider;
import com.miui.home.launcher.common.PreferenceUtils;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.common.messages.IconSizeChangeMessage;
import com.miui.home.launcher.graphics.MonochromeUtils;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.settings.preference.IconCustomizePreviewPreference;
import com.miui.home.settings.preference.IconCustomizeSaclePreference;
import com.miui.home.settings.preference.ListPreference;
import com.miui.home.settings.preference.ValuePreference;
import com.miui.launcher.utils.MiuiSettingsUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import miuix.preference.PreferenceFragment;

public class IconCustomizeFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener, IconCustomizeSaclePreference.IconSizeChangeListener {
    private IconCustomizeSaclePreference mIconSaclePrefernce;
    private Disposable mIconStyleDisposable;
    private ValuePreference mIconStylePreference;
    private ListPreference mMonoPreference;
    private IconCustomizePreviewPreference mPreviewPreference;

    public void onCreatePreferences(Bundle bundle, String s) {
        // This must run first: every findPreference below reads the inflated screen, and the casts
        // assume those keys exist with these types.
        setPreferencesFromResource(2132017177, s);
        this.mPreviewPreference = (IconCustomizePreviewPreference) findPreference("key_icon_customize_preview");
        IconCustomizePreviewPreference iconCustomizePreviewPreference = this.mPreviewPreference;
        if (iconCustomizePreviewPreference != null) {
            iconCustomizePreviewPreference.setInNoWordMode(Utilities.isNoWordModel());
        }
        this.mIconStylePreference = (ValuePreference) findPreference("key_icon_style");
        // On fold devices the style row is hidden. It stays hidden even if acceptPreferenceValue
        // adds it back later, because visibility is separate from being on the screen.
        if (DeviceConfig.isFoldDevice()) {
            this.mIconStylePreference.setVisible(false);
        }
        this.mIconSaclePrefernce = (IconCustomizeSaclePreference) findPreference("key_icon_scale");
        if (LauncherModeController.isElderlyManMode()) {
            this.mIconSaclePrefernce.setVisible(false);
        }else{
            this.mIconSaclePrefernce.setVisible(true);
        }
        this.mIconSaclePrefernce.setIconSizeChangeListener(this);
        this.mIconStylePreference.setIntent(new Intent("android.intent.action.VIEW", MiuiHomeSettings.ICON_URI));
        this.mIconStylePreference.setOnPreferenceClickListener(this);
        this.mPreviewPreference.initPreviewApp();
        this.mPreviewPreference.initPreviewBackground();
        // The row is removed after setup, so it keeps its intent and click listener for when it
        // returns.
        getPreferenceScreen().removePreference(this.mIconStylePreference);
        // The provider call runs on the computation scheduler and its result arrives on the main
        // thread, where preferences may be changed. The Disposable is kept so onDestroy can cancel
        // a pending call.
        this.mIconStyleDisposable = Utilities.subscribeToObservable(Observable.fromCallable(new IconCustomizeCallable(this))
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()),
                new IconCustomizeStringConsumer(this), "IconCustomizeFragment onCreatePreferences");
        this.mMonoPreference = (ListPreference) findPreference("key_monochrome");
        setUpMonoPreference();
    }

    /** Off the main thread: the icon style in use, as the theme provider names it. */
    static String computeCallableResult(IconCustomizeFragment fragment) {
        // A static package-level way into the private getCurIconStyle. It returns "" when the
        // provider is absent or throws.
        return fragment.getCurIconStyle();
    }

    /** The style row comes back, showing the style, once the provider named one. */
    public void acceptPreferenceValue(String str) {
        // Null or empty leaves the row off the screen. That happens when the provider is missing,
        // throws RemoteException, returns no bundle, or has no title in it.
        if (str != null && str.length() > 0) {
            getPreferenceScreen().addPreference(mIconStylePreference);
            mIconStylePreference.setValue(str);
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending style lookup, so its result is not delivered after the fragment is
        // destroyed.
        Disposable disposable = this.mIconStyleDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            this.mIconStyleDisposable.dispose();
        }
        this.mPreviewPreference.onDestroyView();
        this.mIconStylePreference.setOnPreferenceClickListener(null);
    }

    public void onIconSizeChange(Float f) {
        // Slider moves only change the preview; the value is stored in onPause.
        this.mPreviewPreference.onIconScaleChange(f);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any other item goes to the superclass. This one is handled by the activity's back
        // handling and reported as consumed even when there is no activity.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
        return true;
    }

    public void onPause() {
        super.onPause();
        // If the slider has no current value, nothing is saved or posted.
        if (this.mIconSaclePrefernce.getCurrentSetIconSizeValue() == null) {
            Log.w("IconCustomizeFragment", "getCurrentSetIconSizeValue null");
            return;
        }
        // The scale is stored and the size cache reset before the event is posted.
        float floatValue = this.mIconSaclePrefernce.getCurrentSetIconSizeValue().floatValue();
        PreferenceUtils.getInstance().setIconSizeScale(floatValue);
        LauncherIconSizeProvider.getInstance().enableAndResetCache();
        AsyncTaskExecutorHelper.getEventBus().post(new IconSizeChangeMessage(floatValue));
    }

    public boolean onPreferenceChange(Preference preference, Object obj) {
        ContentResolver contentResolver = getActivity().getContentResolver();
        // Only the monochrome list is handled; a change to any other preference is accepted as is.
        // The value is a color integer as a string: 0 turns monochrome off, and any other value
        // turns it on and also serves as the color. For example, "0" stores false and color 0.
        if (preference == this.mMonoPreference) {
            // parseInt throws NumberFormatException on a non-numeric value. The values set in
            // setUpMonoPreference are decimal color ints, which are negative for opaque colors;
            // for example, opaque black is -16777216.
            int parseInt = Integer.parseInt(obj.toString());
            boolean z = false;
            if (parseInt != 0) {
                z = true;
            }
            // System settings, the in-memory MonochromeUtils state and a broadcast carrying the
            // color are all updated before returning true, so the list keeps the new value.
            MiuiSettingsUtils.putBooleanToSystem(contentResolver, "key_monochrome", z);
            MiuiSettingsUtils.putIntToSystem(contentResolver, "key_monochrome_color", parseInt);
            MonochromeUtils.setMonoEnable(z);
            MonochromeUtils.setCurrentColor(parseInt);
            Intent intent = new Intent("action_monochrome_color_changed");
            intent.putExtra("key_monochrome_color", parseInt);
            getActivity().sendBroadcast(intent);
        }
        return true;
    }

    public boolean onPreferenceClick(Preference preference) {
        // Returning false lets the preference go on with its default click handling, which
        // launches the intent set in onCreatePreferences.
        AnalyticalDataCollector.trackClickIconStyleItem();
        return false;
    }

    private String getCurIconStyle() {
        // With an unstable client, a crash in the provider's process does not end this one. The
        // release in finally frees the client on every path, including after a RemoteException.
        ContentProviderClient contentProviderClient = getContext().getContentResolver().acquireUnstableContentProviderClient(Uri.parse("content://com.android.thememanager.theme_provider"));
        String str = "";
        if (contentProviderClient != null) {
            try {
                // The "iconTitle" key may be missing, so str can end up null;
                // acceptPreferenceValue treats that as no style.
                Bundle call = contentProviderClient.call("getUsingIconInfo", null, null);
                if (call != null) {
                    str = call.getString("iconTitle");
                }
            } catch (RemoteException e) {
                Log.w("IconCustomizeFragment", "exception=" + e.toString());
            } finally {
                contentProviderClient.release();
            }
        }
        return str;
    }

    private String[] getMonoChromeColorValues() {
        // Five values, in the same order as the entries and icons in setUpMonoPreference; each is
        // a resolved color int written as a decimal string.
        return new String[]{String.valueOf(getResources().getColor(2131100964)), String.valueOf(getResources().getColor(2131100962)), String.valueOf(getResources().getColor(2131100965)), String.valueOf(getResources().getColor(2131100966)), String.valueOf(getResources().getColor(2131100963))};
    }

    private void setUpMonoPreference() {
        // Without monochrome support the list is hidden and no listener is attached, so
        // onPreferenceChange never sees it.
        if (!MonochromeUtils.isSupportMonochrome()) {
            this.mMonoPreference.setVisible(false);
            return;
        }
        this.mMonoPreference.setEntries(2130903065);
        String[] monoColorValues = getMonoChromeColorValues();
        this.mMonoPreference.setEntryValues(monoColorValues);
        String stringFromSystem = MiuiSettingsUtils.getStringFromSystem(getActivity().getContentResolver(), "key_monochrome_color");
        // With no stored color the first value is shown as selected, but nothing is written to
        // system settings until a choice is made.
        if (stringFromSystem == null) {
            stringFromSystem = monoColorValues[0];
        }
        this.mMonoPreference.setValue(stringFromSystem);
        this.mMonoPreference.setOnPreferenceChangeListener(this);
        // Icons are matched by position to the five entry values.
        this.mMonoPreference.setEntryIcons(new int[]{2131232333, 2131231416, 2131231418, 2131231419, 2131231417});
    }
}
