/*
 * Draws a home-screen search bar whose background, blur and child icon styles follow the wallpaper
 * color and system settings, and which opens global search on a tap or a settings popup on a long
 * press. While attached to a window it watches two Settings.System keys and a cloud-data URI, and
 * each change hands work to a background thread. refreshStyle picks the background drawable on a
 * background thread, then applies it and the blur flag. onFinishInflate must run before any
 * wallpaper or style callback, since those use the icon layout it looks up. showMenu and onDismiss
 * pair a popup with a scale-up and a scale-back animation.
 */
package com.miui.home.launcher;

import android.app.ActivityOptions;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;

import com.miui.blur.sdk.backdrop.BackdropBlurRelativeLayout;
import com.miui.blur.sdk.backdrop.BlurStyle;
import com.miui.home.R;
import com.miui.home.launcher.common.AsyncTaskRunnable;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.common.Utilities;
import com.miui.launcher.utils.MiuiSettingsUtils;

import miuix.animation.Folme;
import miuix.animation.base.AnimConfig;

public class SearchBarDesktopLayout extends BackdropBlurRelativeLayout implements
        View.OnClickListener,
        View.OnLongClickListener,
        PopupWindow.OnDismissListener,
        WallpaperUtils.WallpaperColorChangedListener {
    /**
     * Default blur styles, returned by the day and night getters while no blur style has been
     * loaded from the style data.
     */
    private static final BlurStyle BLUR_DARK = new BlurStyle.Builder(BlurStyle.THIN_DARK).setBlurRadius(12).build();
    private static final BlurStyle BLUR_LIGHT = new BlurStyle.Builder(BlurStyle.THIN_LIGHT).setBlurRadius(12).build();
    /**
     * Horizontal distance that onTouchEvent uses to tell a tap from a slide.
     */
    private static final float MAX_SLIDING_DISTANCE_ON_CLICK = ViewConfiguration.getTouchSlop();
    /**
     * Animation length read from resources in the constructor, shared by showMenu and onDismiss so
     * the scale-up and scale-back match.
     */
    private int DURATION;
    /**
     * Stays null until refreshStyle loads a user blur style; after that both day and night getters
     * return this same style.
     */
    private BlurStyle mBlurSearch;
    private float mEndX;
    private SearchBarExtraLayout mExtraLayout;
    /**
     * Set to true when the themed background resource is not a RippleDrawable; written by
     * refreshStyle's background work and read by isThemesShow and the analytics call in showMenu.
     */
    private boolean mIsThemesShow;
    private Launcher mLauncher;
    private ContentResolver mResolver;
    private SearchBarLeftIconLayout mSearchIconLayout;
    private SearchBarSettingsWindow mSettingWindow;
    private float mStartX;
    private ContentObserver mUpdateStyleObserver;

    public SearchBarDesktopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mBlurSearch = null;
        this.DURATION = Application.getInstance().getResources().getInteger(2131427452);
        this.mIsThemesShow = false;
        this.mLauncher = Launcher.getLauncher(this);
        this.mResolver = context.getContentResolver();
    }

    /**
     * Blur is turned on only when all four hold: the device supports the search bar, backdrop blur
     * is supported, the caller asks for blur, and the current background is a RippleDrawable. If
     * any one fails, blur is turned off.
     */
    private void refreshBlurEnable(boolean z) {
        boolean z2 = false;
        if (!(!DeviceConfig.isHomeSupportSearchBar(getContext()) || !isBackdropBlurSupported() || !z || !(getBackground() instanceof RippleDrawable))) {
            z2 = true;
        }
        setBlurEnabled(z2);
    }

    /**
     * The null check stops a second registration when the view is attached again, and the lock
     * pairs this with unregisterObserver. The main-looper handler makes onChange run on the main
     * thread.
     */
    private void registerObserver() {
        synchronized (this) {
            if (this.mUpdateStyleObserver == null && DeviceConfig.isHomeSupportSearchBar(getContext())) {
                try {
                    this.mUpdateStyleObserver = new UpdateStyleObserver(new Handler(Looper.getMainLooper()));
                    this.mResolver.registerContentObserver(Settings.System.getUriFor("key_home_screen_search_bar_show_initiate"), false, this.mUpdateStyleObserver);
                    this.mResolver.registerContentObserver(Settings.System.getUriFor("key_home_screen_search_bar_engine_chain_resource"), false, this.mUpdateStyleObserver);
                    this.mResolver.registerContentObserver(MiuiSettingsUtils.URI_CLOUD_ALL_DATA_NOTIFY, false, this.mUpdateStyleObserver);
                    Log.d("Launcher.SearchBar", "register switch icon observer");
                } catch (Exception e) {
                    Log.d("Launcher.SearchBar", "register switch icon observer exception", e);
                }
            }
        }
    }

    /**
     * Clearing the field lets registerObserver register again on the next attach.
     */
    private void unregisterObserver() {
        synchronized (this) {
            if (this.mUpdateStyleObserver != null) {
                this.mResolver.unregisterContentObserver(this.mUpdateStyleObserver);
                this.mUpdateStyleObserver = null;
                Log.d("Launcher.SearchBar", "unregister switch icon observer");
            }
        }
    }

    public BlurStyle getBlurStyleDayMode() {
        return this.mBlurSearch != null ? this.mBlurSearch : BLUR_LIGHT;
    }

    public BlurStyle getBlurStyleNightMode() {
        return this.mBlurSearch != null ? this.mBlurSearch : BLUR_DARK;
    }

    /**
     * Clearing the reference makes isShowingMenu return false until showMenu creates a new window.
     */
    public void hideMenu() {
        if (this.mSettingWindow != null) {
            this.mSettingWindow.dismiss();
            this.mSettingWindow = null;
        }
    }

    public boolean isShowingMenu() {
        return this.mSettingWindow != null && this.mSettingWindow.isShowing();
    }

    public int isThemesShow() {
        return this.mIsThemesShow ? 1 : 0;
    }

    public boolean isXiaoaiShow() {
        if (this.mExtraLayout != null) {
            return this.mExtraLayout.isXiaoaiShow();
        }
        return false;
    }

    /**
     * A null or empty action does nothing. The scale-up launch animation starts from the bar's
     * full measured bounds.
     */
    public void launchGlobalSearch(String action, String extra) {
        if (!TextUtils.isEmpty(action)) {
            this.mLauncher.startGlobalSearch(action, ActivityOptions.makeScaleUpAnimation(this, 0, 0, getMeasuredWidth(), getMeasuredHeight()).toBundle());
        }
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerObserver();
    }

    /**
     * A tap on the left icon, when the search provider is that package, sends an ASSIST intent to
     * it. Every other click opens search tagged "home_search", including clicks on the whole bar
     * routed through the Folme touch handler.
     */
    public void onClick(View v) {
        if (v == this.mSearchIconLayout && "com.google.android.googlequicksearchbox".equals(DeviceConfig.getSearchBarProvider(this.mLauncher))) {
            Intent voiceSearch = new Intent("android.intent.action.ASSIST");
            voiceSearch.setPackage("com.google.android.googlequicksearchbox");
            voiceSearch.addFlags(268468224);
            this.mLauncher.startActivity(voiceSearch);
            return;
        }
        openSearch("home_search");
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterObserver();
    }

    /**
     * Called when the settings popup closes; it undoes the scale applied by showMenu.
     */
    public void onDismiss() {
        animate().scaleX(1.0f).scaleY(1.0f).setDuration((long) this.DURATION).start();
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups must come before refreshSearchBarExterior below, because refreshStyle
        // calls into the icon layout. The extra layout is null-checked everywhere it is used.
        this.mSearchIconLayout = (SearchBarLeftIconLayout) findViewById(R.id.search_bar_content_icon_layout);
        this.mExtraLayout = (SearchBarExtraLayout) findViewById(R.id.search_bar_extra_layout);
        Folme.useAt(this).touch().setTint(0.18f, 0.0f, 0.0f, 0.0f).handleTouchOf(this, (View v) -> {
            onClick(v);
        }, new AnimConfig[0]);
        this.mSearchIconLayout.setOnClickListener(this);
        setOnLongClickListener(this);
        refreshSearchBarExterior();
    }

    /**
     * Returns false, leaving the long press unused, unless the launcher is in the NORMAL state and
     * the device supports long press on the search bar.
     */
    public boolean onLongClick(View v) {
        if (!this.mLauncher.isInState(LauncherState.NORMAL) || !DeviceConfig.isSupportSearchBarLongPress(getContext())) {
            return false;
        }
        showMenu();
        return true;
    }

    /**
     * For example, with a slop of 24, a press at rawX 100 that is released at 130 has moved 30,
     * which exceeds 24. So the long press is cancelled, false is returned, and super never sees
     * the ACTION_UP.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = ev.getRawX();
                this.mStartX = x;
                this.mEndX = x;
                break;
            case MotionEvent.ACTION_UP:
                this.mEndX = ev.getRawX();
                // A horizontal slide beyond touch slop is not treated as a click
                if (Math.abs(this.mEndX - this.mStartX) > MAX_SLIDING_DISTANCE_ON_CLICK) {
                    cancelLongPress();
                    return false;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void onWallpaperColorChanged() {
        // This relies on onFinishInflate having set the icon layout.
        this.mSearchIconLayout.onWallpaperColorChanged();
        if (this.mExtraLayout != null) {
            this.mExtraLayout.onWallpaperColorChanged();
        }
        refreshSearchBarExterior();
    }

    public void openSearch(String fromWhere) {
        launchGlobalSearch(fromWhere, null);
    }

    /**
     * On devices without search bar support, no style is applied.
     */
    public void refreshSearchBarExterior() {
        if (DeviceConfig.isHomeSupportSearchBar(getContext())) {
            refreshStyle();
        }
    }

    public void refreshStyle() {
        this.mSearchIconLayout.refreshStyle();
        if (this.mExtraLayout != null) {
            this.mExtraLayout.refreshStyle();
        }
        // Worked cases. If the themed resource is not a RippleDrawable, it is used as is,
        // isUserBlur stays false and blur is turned off. Otherwise the style data's drawable is
        // used. With user blur and backdrop support, the loaded blur style is stored as well. With
        // user blur but no backdrop support, a fixed drawable loaded by URI takes its place. Any
        // null result falls back to the resource.
        BackgroundThread.post(new AsyncTaskRunnable<Drawable>() {
            // Defaults to false, so the themed path ends up with blur turned off in onPostExecute.
            boolean isUserBlur;

            protected Drawable doInBackground() {
                Drawable backgroundDrawable = SearchBarDesktopLayout.this.getResources().getDrawable(2131231153);
                Log.d("SearchBarStyleUtil", "drawableName=" + backgroundDrawable.getClass().getSimpleName());
                boolean z;
                if (backgroundDrawable instanceof RippleDrawable) {
                    z = false;
                } else {
                    z = true;
                }
                SearchBarDesktopLayout.this.mIsThemesShow = z;
                Drawable drawable = backgroundDrawable;
                if (!SearchBarDesktopLayout.this.mIsThemesShow) {
                    drawable = SearchBarStyleData.getInstance().getBackgroundDrawable();
                    this.isUserBlur = SearchBarStyleData.getInstance().isUserBlur();
                    if (this.isUserBlur) {
                        if (SearchBarDesktopLayout.this.isBackdropBlurSupported()) {
                            if (drawable == null) {
                                drawable = backgroundDrawable;
                            }
                            SearchBarDesktopLayout.this.mBlurSearch = SearchBarStyleData.getInstance().getBlurStyle();
                        } else {
                            drawable = Utilities.getDrawableFromUri(SearchBarDesktopLayout.this.mLauncher, Uri.parse("android.resource://com.miui.home/drawable/bg_search_bar_black8_white11"));
                            if (drawable == null) {
                                drawable = backgroundDrawable;
                            }
                        }
                    } else if (drawable == null) {
                        drawable = backgroundDrawable;
                    }
                }
                return drawable;
            }

            protected void onPostExecute(Drawable drawable) {
                // The background is set before refreshBlurEnable, because that method checks the
                // background's type.
                SearchBarDesktopLayout.this.setBackground(drawable);
                SearchBarDesktopLayout.this.refreshBlurEnable(this.isUserBlur);
            }
        });
    }

    /**
     * The scale is 1.05, or 1.02 when the hotseats exist and are full. Ongoing touches on the
     * shortcut menu layer are cancelled, and the display is logged with the current screen index
     * and the themed flag.
     */
    public void showMenu() {
        float scale;
        if (this.mLauncher.getHotSeats() == null || !this.mLauncher.getHotSeats().isSeatsFull()) {
            scale = 1.05f;
        } else {
            scale = 1.02f;
        }
        this.mSettingWindow = SearchBarSettingsWindow.getSettingsWindow(this, this);
        this.mSettingWindow.show();
        animate().scaleX(scale).scaleY(scale).setDuration((long) this.DURATION).start();
        Utilities.cancelTouchEvent(this.mLauncher.getShortcutMenuLayer());
        AnalyticalDataCollector.trackSearchBarSettingShow(this.mLauncher.getWorkspace().getCurrentScreenIndex(), this.mIsThemesShow ? 1 : 0);
    }

    /**
     * Its onChange runs on the main looper through the handler passed in registerObserver, then
     * moves the work to the background thread.
     */
    class UpdateStyleObserver extends ContentObserver {
        public UpdateStyleObserver(Handler handler) {
            super(handler);
        }

        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Log.w("SearchBarStyleUtil", "UpdateStyleObserver");
            BackgroundThread.post(new SearchBarDesktopLayoutUpdateStyleRunnable(this));
        }

        /**
         * Reloads the style data on the calling thread, then uses the outer view's post so the
         * exterior is refreshed on the UI thread.
         */
        public void reloadStyleData() {
            SearchBarStyleData.getInstance().initData(false);
            post(() -> refreshSearchBarExterior());
        }
    }
}
