/*
 * Lets the user pick a drawer color mode and background alpha and previews both on a scaled copy
 * of the wallpaper. onViewCreated wires the seek bar and the color adapter back to this fragment.
 * After the preview is laid out, it loads the wallpaper on a computation thread and passes the
 * drawable to updatePreview on the main thread. Each alpha change or color pick re-runs
 * updatePreview on the drawable already set as the preview background. The apply button writes
 * both values to DeviceConfig and AllAppsSettingHelper, then opens the home screen; onDestroyView
 * cancels a pending wallpaper load.
 */
package com.miui.home.launcher.allapps.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.R;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.allapps.AllAppsColorMode;
import com.miui.home.launcher.common.OnItemClickListener;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.wallpaper.WallpaperManagerCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DrawerBackgroundFragment extends Fragment
        implements View.OnClickListener, DrawerBackgroundAlphaSeekBar.DrawerBackgroundAlphaChangeListener, OnItemClickListener<AllAppsColorMode> {

    private static final float WALLPAPER_PREVIEW_CORNER = 12f;

    private ImageView mPreview;
    private DrawerBackgroundAlphaSeekBar mAlphaSeekBar;

    /**
     * Read once in onCreate; the preview keeps this value for the fragment's whole life.
     */
    private boolean isCurrentNoWordMode;

    /**
     * Kept so onDestroyView can cancel the load; otherwise updatePreview could run against a
     * preview whose view was already destroyed.
     */
    private Disposable mWallpaperDisposable;

    private DrawerBackgroundColorAdapter mColorAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131558529, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getActivity()) {
            getActivity().setTitle(2131820936);
        }
        isCurrentNoWordMode = Utilities.isNoWordModel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mWallpaperDisposable && !mWallpaperDisposable.isDisposed()) {
            mWallpaperDisposable.dispose();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AllAppsColorMode colorMode = DeviceConfig.getAllAppsColorMode();
        mPreview = view.findViewById(R.id.preview);

        mAlphaSeekBar = view.findViewById(R.id.drawer_background_alpha_seek_bar);
        mAlphaSeekBar.setDrawerBackgroundAlphaChangeListener(this);

        view.findViewById(R.id.apply).setOnClickListener(this);

        mColorAdapter = new DrawerBackgroundColorAdapter(getContext(), colorMode);
        mColorAdapter.setOnItemClickListener(this);

        RecyclerView colorList = view.findViewById(R.id.color_list);
        // With no animator, the full-range change notices the adapter sends on each click rebind
        // rows at once, without change animations.
        colorList.setItemAnimator(null);
        colorList.setAdapter(mColorAdapter);
        // One span per mode puts every choice in a single row, three with dark mode support and
        // two without, and vertical scrolling is disabled.
        colorList.setLayoutManager(new GridLayoutManager(getContext(), mColorAdapter.getItemCount(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // In multi-window mode, unless fold large-screen mode is on, the preview background is
        // never set, so later updates only change the image.
        if (!shouldShowPreview()) {
            mPreview.setImageDrawable(null);
        } else {
            // Posting defers reading the measured height until after the current pass, when the
            // preview is expected to have been measured.
            mPreview.post(() -> {
                mWallpaperDisposable = Utilities.subscribeToObservable(
                        Observable.fromCallable(() -> getScaledWallpaper(mPreview.getMeasuredHeight()))
                                .subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread()),
                        this::updatePreview, "DrawerBackgroundFragment onViewCreated");
            });
        }
    }

    @Override
    public void onDrawerBackgroundAlphaChange(int alpha) {
        // The alpha argument is unused here because updatePreview reads it from the seek bar;
        // passing the current background re-filters the same drawable, or only updates the image
        // while no wallpaper has loaded.
        updatePreview(mPreview.getBackground());
    }

    @Override
    public void onItemClick(View view, AllAppsColorMode item, int position) {
        updatePreview(mPreview.getBackground());
    }

    private boolean shouldShowPreview() {
        Activity activity = getActivity();
        // Returns false once the fragment is detached from its activity.
        return activity != null && (!activity.isInMultiWindowMode() || Application.getInstance().isInFoldLargeScreenMode());
    }

    // Scales the current wallpaper to a 9:16 preview; falls back to a plain placeholder on failure.
    private Drawable getScaledWallpaper(int height) {
        Context context = Application.getInstance();
        try {
            WallpaperManagerCompat wallpaperManager = WallpaperManagerCompat.getInstance(context);
            Bitmap bitmap = wallpaperManager.getCurrentWallpaper();
            if (bitmap != null) {
                // The width is fixed at 9:16 of the height and each axis is scaled separately, so
                // the aspect ratio can change: a 1080x2400 wallpaper at height 1600 becomes
                // 900x1600, scaled about 0.83 across and 0.67 down.
                int width = height * 9 / 16;
                float scaleH = height / (float) bitmap.getHeight();
                float scaleW = width / (float) bitmap.getWidth();
                Matrix m = new Matrix();
                m.setScale(scaleW, scaleH);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                drawable.setCornerRadius(Utilities.dp2px(WALLPAPER_PREVIEW_CORNER));
                return drawable;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The placeholder has the same 9:16 size and corner radius as a real preview, filled with
        // one resource color.
        int width = height * 9 / 16;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(context.getColor(2131099935));
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        drawable.setCornerRadius(Utilities.dp2px(WALLPAPER_PREVIEW_CORNER));
        return drawable;
    }

    private void updatePreview(Drawable icon) {
        AllAppsColorMode colorMode = mColorAdapter.getSelectedColor();
        int alpha = mAlphaSeekBar.getCurrentSetAlphaValue();
        if (icon != null) {
            // Uses the mode's color with its alpha set to the slider value, drawn SRC_ATOP so only
            // the wallpaper's own pixels are tinted. Alpha 0 leaves the wallpaper unchanged and
            // 255 covers it fully. Setting the filter replaces the previous one, so repeated calls
            // do not stack tints.
            icon.setColorFilter(ColorUtils.setAlphaComponent(colorMode.getBackgroundColor(getContext(), alpha), alpha), PorterDuff.Mode.SRC_ATOP);
            mPreview.setBackground(icon);
        }
        // The overlay image is refreshed even when there is no background drawable, so the preview
        // still follows the mode and alpha.
        mPreview.setImageDrawable(colorMode.getPreviewImage(getContext(), alpha, isCurrentNoWordMode));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Makes the action bar's up button act like the back button.
        if (item.getItemId() == android.R.id.home) {
            if (null != getActivity()) {
                getActivity().onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        AllAppsColorMode colorMode = mColorAdapter.getSelectedColor();
        int alpha = mAlphaSeekBar.getCurrentSetAlphaValue();

        // Both values are written to DeviceConfig and to AllAppsSettingHelper; the helper stores
        // the mode by its enum name.
        DeviceConfig.setAllAppsColorMode(colorMode);
        DeviceConfig.setAllAppsBackgroundAlpha(alpha);

        AllAppsSettingHelper.getInstance().setColorMode(colorMode.name());
        AllAppsSettingHelper.getInstance().setBackgroundAlpha(alpha);

        if (getActivity() != null) {
            // After applying, this home intent with FLAG_ACTIVITY_CLEAR_TOP sends the user to the
            // home screen.
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getActivity().startActivity(home);
        }
    }
}
