/*
 * A search-bar view with an icon button whose visibility, clickability and image follow a system
 * setting and installed packages; tapping the layout starts a voice assistant. Attaching registers
 * a settings observer on a background thread and subscribes to the event bus for package add and
 * remove messages; detaching undoes both. A setting change rechecks visibility and reloads the
 * icon, while a package event for the configured package rechecks visibility only. Each refresh
 * computes its value on the background thread and applies it in onPostExecute. onFinishInflate
 * must run first, because the refreshes write to mXiaoai.
 */
package com.miui.home.launcher;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.home.R;
import com.miui.home.launcher.common.AsyncTaskRunnable;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.common.messages.PackageAddMessage;
import com.miui.home.launcher.common.messages.PackageRemoveMessage;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import miuix.animation.Folme;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchBarXiaoaiLayout extends FrameLayout implements View.OnClickListener, WallpaperUtils.WallpaperColorChangedListener {
    private Launcher mLauncher;
    /**
     * Non-null only while registered, so registerObserver and unregisterObserver use it as the
     * registration flag and skip a second registration.
     */
    private ContentObserver mXiaoaiObserver;
    private boolean mIsThemesShow = false;
    /**
     * Set in onFinishInflate; every refresh and isXiaoaiShow dereference it.
     */
    private ImageView mXiaoai;

    public SearchBarXiaoaiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = Launcher.getLauncher(this);
    }

    private class XiaoaiObserver extends ContentObserver {
        private XiaoaiObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            refreshXiaoAi();
            refreshStyle();
        }
    }

    private void launchXiaoAi() {
        try {
            Intent intent = new Intent("android.intent.action.ASSIST");
            intent.setComponent(new ComponentName("com.miui.voiceassist", "com.xiaomi.voiceassistant.VoiceService"));
            intent.putExtra("voice_assist_start_from_key", "home_search");
            // On Oreo and later the service is started through startForegroundService; older
            // releases use startService.
            if (Utilities.ATLEAST_OREO) {
                mLauncher.startForegroundService(intent);
            } else {
                mLauncher.startService(intent);
            }
        } catch (Exception e) {
            Log.e("Launcher.Xiaoai", "Start xiaoai error: " + e.getMessage());
        }
    }

    private void refreshXiaoAi() {
        BackgroundThread.post(new AsyncTaskRunnable<Boolean>() {
            @Override
            protected Boolean doInBackground() {
                return DeviceConfig.isSupportSearchBarXiaoAi(getContext());
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                // When unsupported, the button is hidden and the whole layout stops taking clicks,
                // so onClick cannot fire.
                mXiaoai.setVisibility(aBoolean ? VISIBLE : GONE);
                setEnabled(aBoolean);
                setClickable(aBoolean);
            }
        });
    }

    private void registerObserver() {
        // Registers only when the home screen supports a search bar; otherwise mXiaoaiObserver
        // stays null and unregisterObserver does nothing.
        if (DeviceConfig.isHomeSupportSearchBar(getContext())) {
            if (mXiaoaiObserver == null) {
                ContentResolver resolver = mLauncher.getContentResolver();
                // Callbacks arrive on the main looper, not on the background thread that performs
                // the registration.
                mXiaoaiObserver = new XiaoaiObserver(new Handler(Looper.getMainLooper()));
                resolver.registerContentObserver(Settings.System.getUriFor("key_home_screen_search_bar_provider"), false, mXiaoaiObserver);
            }
        }
    }

    private void unregisterObserver() {
        if (mXiaoaiObserver != null) {
            mLauncher.getContentResolver().unregisterContentObserver(mXiaoaiObserver);
            mXiaoaiObserver = null;
        }
    }

    private void onPackageChange(String packageName) {
        // TextUtils.equals treats two nulls as equal, so a null package name also matches when no
        // package is configured.
        if (TextUtils.equals(packageName, DeviceConfig.getSearchBarXiaoAiPackage(getContext()))) {
            refreshXiaoAi();
        }
    }

    public boolean isXiaoaiShow() {
        return mXiaoai.getVisibility() == VISIBLE;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Observer registration runs off the main thread; the isRegistered check keeps repeated
        // attaches from subscribing twice to the event bus.
        BackgroundThread.post(() -> {
            registerObserver();
        });
        if (!AsyncTaskExecutorHelper.getEventBus().isRegistered(this)) {
            AsyncTaskExecutorHelper.getEventBus().register(this);
        }
    }

    @Override
    public void onClick(View v) {
        String packageName = DeviceConfig.getSearchBarXiaoAiPackage(getContext());
        // Only these two packages are handled; any other value, including null, makes the tap do
        // nothing.
        if ("com.miui.voiceassist".equals(packageName)) {
            launchXiaoAi();
        } else if ("com.google.android.googlequicksearchbox".equals(packageName)) {
            Intent intent = new Intent("android.intent.action.VOICE_COMMAND");
            intent.setPackage("com.google.android.googlequicksearchbox");
            intent.addFlags(268468224);
            mLauncher.startActivity(intent);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BackgroundThread.post(() -> {
            unregisterObserver();
        });
        if (AsyncTaskExecutorHelper.getEventBus().isRegistered(this)) {
            AsyncTaskExecutorHelper.getEventBus().unregister(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mXiaoai = findViewById(R.id.xiaoai_button);
        // The listener is on the whole layout, so the enabled and clickable state set by
        // refreshXiaoAi controls whether taps reach onClick.
        setOnClickListener(this);
        // Only visibility is checked at inflation; refreshStyle is not called here.
        refreshXiaoAi();
        // The icon's touch animation is driven by touches on the whole layout, not only on the
        // icon itself.
        Folme.useAt(mXiaoai).touch().handleTouchOf(this);
    }

    /**
     * Delivered on the main thread, so refreshXiaoAi is posted from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PackageAddMessage event) {
        onPackageChange(event.getPackageName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PackageRemoveMessage event) {
        onPackageChange(event.getPackageName());
    }

    @Override
    public void onWallpaperColorChanged() {
        // The background resource is chosen by whether the wallpaper behind the search bar area is
        // light.
        setBackgroundResource(WallpaperUtils.isSearchBarAreaLight() ? 2131231150 : 2131231149);
    }

    public void refreshStyle() {
        BackgroundThread.post(new AsyncTaskRunnable<Drawable>() {
            @Override
            protected Drawable doInBackground() {
                Resources res = getResources();
                int i;
                // The icon depends on two checks, whether the configured package is
                // com.miui.voiceassist and whether the search bar area is light, so there are four
                // possible drawables.
                if ("com.miui.voiceassist".equals(DeviceConfig.getSearchBarXiaoAiPackage(getContext()))) {
                    i = WallpaperUtils.isSearchBarAreaLight() ? 2131231466 : 2131232539;
                } else {
                    i = WallpaperUtils.isSearchBarAreaLight() ? 2131232543 : 2131232542;
                }
                return res.getDrawable(i);
            }

            @Override
            protected void onPostExecute(Drawable drawable) {
                // Replaces the icon image with the drawable loaded in doInBackground.
                mXiaoai.setImageDrawable(drawable);
            }
        });
    }
}
