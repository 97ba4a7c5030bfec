package com.miui.home.launcher;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.miui.home.R;
import com.miui.home.launcher.common.BackgroundThread;

/**
 * The home screen's row that holds the search bar, above the dock. It shows while the user's
 * search bar switch (key_home_screen_search_bar) is on, follows the switch as it changes, fits the
 * bar to the screen's width when the display changes, loads the bar's style data each time it
 * shows and reports once per attach that the bar is shown.
 */
public class SearchBarContainer extends FrameLayout {
    private SearchBar mSearchBar;
    private ContentObserver mSwitchObserver;

    public SearchBarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchBar getSearchBar() {
        return mSearchBar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mSearchBar = findViewById(R.id.search_bar);
        Launcher launcher = Launcher.getLauncher(this);
        if (launcher != null) {
            launcher.addOnDeviceProfileChangeListener(new SearchBarContainerProfileListener(this));
        }
        refreshVisibility();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mSwitchObserver == null) {
            mSwitchObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange) {
                    refreshVisibility();
                }
            };
            getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor("key_home_screen_search_bar"), false, mSwitchObserver);
        }
        post(new SearchBarContainerTrackShowCallRunnable(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSwitchObserver != null) {
            getContext().getContentResolver().unregisterContentObserver(mSwitchObserver);
            mSwitchObserver = null;
        }
    }

    /** Shows the bar while its switch is on; a shown bar reloads its style data when it is due. */
    void refreshVisibility() {
        boolean show = DeviceConfig.isHomeSupportSearchBar(getContext());
        setVisibility(show ? VISIBLE : GONE);
        if (show && mSearchBar != null) {
            mSearchBar.tryUpdate();
        }
    }

    /** The display changed: the bar grows or shrinks to its width on the new screen. */
    public void onDeviceProfileChanged(DeviceProfile deviceProfile) {
        if (mSearchBar != null) {
            mSearchBar.setSearchBarWidthAnim(DeviceConfig.getSearchBarWidth());
        }
    }

    /** Reports, off the main thread, whether the bar shows. */
    public void trackShow() {
        BackgroundThread.post(new SearchBarContainerTrackShowRunnable(this));
    }

    public void trackSupport() {
        if (DeviceConfig.isHomeSupportSearchBar(getContext())) {
            AnalyticalDataCollector.trackSearchBarSupport();
        }
    }
}
