package com.miui.home.launcher;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miui.home.launcher.common.BackgroundThread;
import com.miui.launcher.utils.MiuiSettingsUtils;

/**
 * The search bar's transfer face: it shows the app a search from the bar is handed ("transferred")
 * to, its icon and its name, and a tap on it opens the search there. The app is the one
 * GlobalSearchUtil opens for the bar: the click target's app while the search app or an experiment
 * set one (key_home_screen_search_bar_click_target "mibrowser" or "qsb"), else the bar's search
 * provider. TransferObserver follows the click target setting while the face is attached; the app
 * is looked up off the main thread and shown back on it.
 */
public class SearchBarTransferLayout extends LinearLayout {
    private static final String TAG = "SearchBarTransfer";
    private final ImageView mIcon;
    private final TextView mTitle;
    private TransferObserver mObserver;

    public SearchBarTransferLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int iconSize = Math.round(20 * getResources().getDisplayMetrics().density);
        mIcon = new ImageView(context);
        addView(mIcon, new LayoutParams(iconSize, iconSize));
        mTitle = new TextView(context);
        mTitle.setPaddingRelative(iconSize / 2, 0, 0, 0);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mObserver == null) {
            mObserver = new TransferObserver(new Handler(Looper.getMainLooper()));
            getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor(MiuiSettingsUtils.PRE_KEY_HOME_SCREEN_SEARCH_BAR_CLICK_TARGET), false, mObserver);
        }
        // Posted, so the first look-up runs once the face is laid out and its icon has its place.
        post(new SearchBarTransferLayoutAttachRunnable(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mObserver != null) {
            getContext().getContentResolver().unregisterContentObserver(mObserver);
            mObserver = null;
        }
    }

    public void refreshTransfer() {
        if (mObserver != null) {
            mObserver.onChange(false);
        }
    }

    /**
     * Runs on the background thread: finds the app the search goes to and posts it to the face's
     * observer. No app, or one that is not installed, leaves the face as it is.
     */
    public static void findTransferApp(SearchBarTransferLayout layout) {
        TransferObserver observer = layout.mObserver;
        if (observer == null) {
            return;
        }
        Context context = layout.getContext();
        String clickTarget = Settings.System.getString(context.getContentResolver(), MiuiSettingsUtils.PRE_KEY_HOME_SCREEN_SEARCH_BAR_CLICK_TARGET);
        Intent intent = GlobalSearchUtil.getGlobalSearchIntent(context, "home_search");
        String packageName = intent.getPackage();
        if (packageName == null) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        String title;
        Drawable icon;
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            title = String.valueOf(pm.getApplicationLabel(info));
            icon = pm.getApplicationIcon(info);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "no app for the search: " + packageName);
            return;
        }
        layout.post(new SearchBarTransferLayoutObserverChangeRunnable(observer, clickTarget, packageName, intent, title, icon,
                SearchBarStyleData.getInstance().getExpId(), layout.mIcon.getLeft(), layout.mIcon.getTop()));
    }

    /** Follows the click target setting: each change looks the app up again. */
    class TransferObserver extends ContentObserver {
        TransferObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            BackgroundThread.post(new SearchBarTransferLayoutStaticRunnable(SearchBarTransferLayout.this));
        }

        /**
         * Shows the app (icon, name) and has a tap open the search there; left and top are where
         * the icon sits in the face, the start of the opening animation.
         */
        public void showTransferApp(String clickTarget, String packageName, Intent intent,
                                                                              String title, Drawable icon, String expId, int left, int top) {
            Log.d(TAG, "search goes to " + packageName + " (click target " + clickTarget + ", experiment " + expId + ")");
            mIcon.setImageDrawable(icon);
            mTitle.setText(title);
            setOnClickListener(new TransferClickListener(intent, left, top));
        }

        /** Opens the search in the app shown; the tap is handled once the press has been drawn. */
        class TransferClickListener implements View.OnClickListener {
            private final Intent mIntent;
            private final int mLeft;
            private final int mTop;

            TransferClickListener(Intent intent, int left, int top) {
                mIntent = intent;
                mLeft = left;
                mTop = top;
            }

            @Override
            public void onClick(View v) {
                v.post(new SearchBarTransferLayoutClickRunnable(this));
            }

            public void openSearchApp() {
                try {
                    getContext().startActivity(mIntent, ActivityOptions.makeScaleUpAnimation(SearchBarTransferLayout.this, mLeft, mTop, mIcon.getWidth(), mIcon.getHeight()).toBundle());
                } catch (ActivityNotFoundException e) {
                    Log.w(TAG, "search app gone: " + mIntent.getPackage(), e);
                }
            }
        }
    }
}
