package com.miui.home.settings.preference;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.miui.home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The preview row of the icon settings: a few of the installed apps as the home screen shows
 * them (icon, and title unless titles are hidden), over the wallpaper, at the icon scale being
 * picked.
 */
public class IconCustomizePreviewPreference extends Preference {
    private static final int PREVIEW_APP_COUNT = 4;
    private final List<ResolveInfo> mPreviewApps = new ArrayList<>();
    private boolean mInNoWordMode;
    private float mIconScale = 1f;
    private Drawable mBackground;
    private LinearLayout mAppsView;

    public IconCustomizePreviewPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_icon_customize_preview);
    }

    /** Titles hidden (no-word mode): the preview shows icons only. */
    public void setInNoWordMode(boolean inNoWordMode) {
        mInNoWordMode = inNoWordMode;
        notifyChanged();
    }

    /** Picks the first apps the home screen can start for the preview. */
    public void initPreviewApp() {
        mPreviewApps.clear();
        Intent launchable = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = getContext().getPackageManager().queryIntentActivities(launchable, 0);
        mPreviewApps.addAll(apps.subList(0, Math.min(PREVIEW_APP_COUNT, apps.size())));
        notifyChanged();
    }

    /** The preview shows over the home screen's wallpaper (when it can be read). */
    public void initPreviewBackground() {
        try {
            mBackground = WallpaperManager.getInstance(getContext()).getDrawable();
        } catch (RuntimeException e) {
            mBackground = null;
        }
        notifyChanged();
    }

    public void onIconScaleChange(Float scale) {
        mIconScale = scale;
        notifyChanged();
    }

    /** The screen goes: the preview lets go of its apps and picture. */
    public void onDestroyView() {
        mPreviewApps.clear();
        mBackground = null;
        mAppsView = null;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        mAppsView = (LinearLayout) holder.findViewById(R.id.icon_customize_preview_apps);
        mAppsView.setBackground(mBackground);
        mAppsView.removeAllViews();
        PackageManager pm = getContext().getPackageManager();
        int iconSize = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.icon_customize_preview_icon_size) * mIconScale);
        for (ResolveInfo app : mPreviewApps) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(app.loadIcon(pm));
            item.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
            if (!mInNoWordMode) {
                TextView title = new TextView(getContext());
                title.setText(app.loadLabel(pm));
                title.setMaxLines(1);
                item.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            mAppsView.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        mAppsView.setVisibility(mPreviewApps.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
