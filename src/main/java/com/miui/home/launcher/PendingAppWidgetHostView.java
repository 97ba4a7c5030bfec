/*
 * Stands in for a widget whose app is not installed yet, showing a preview image with a download
 * mark. A click asks the launcher to install the widget. The constructor passes null to
 * updateAppWidget, so the host view builds its content from getDefaultView. Later download
 * progress swaps the mark for a progress bar.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.miui.home.R;
import com.miui.home.launcher.interfaces.AutoAlignable;
import com.miui.home.launcher.util.BitmapUtil;

public class PendingAppWidgetHostView extends LauncherAppWidgetHostView implements View.OnClickListener, AutoAlignable {
    private View mDefaultView;
    private LauncherAppWidgetInfo mWidgetInfo;
    private boolean mIsDownloading = false;
    private ImageView mNeedDownloadMark;
    private ImageView mIcon;
    private ProgressBar mProgress;

    public PendingAppWidgetHostView(Context context, Launcher launcher, LauncherAppWidgetInfo launcherAppWidgetInfo) {
        super(context, launcher);
        mWidgetInfo = launcherAppWidgetInfo;
        updateAppWidget(null);
    }

    private boolean isDownloading() {
        return mIsDownloading;
    }

    /**
     * The view is built once and cached. The icon, mark and progress bar fields are set only here,
     * so updateProgress depends on this having run.
     */
    protected View getDefaultView() {
        if (mDefaultView == null) {
            mDefaultView = LayoutInflater.from(this.getContext()).inflate(2131558471, this, false);
            mIcon = mDefaultView.findViewById(R.id.image);
            mNeedDownloadMark = mDefaultView.findViewById(R.id.download_mark);
            mProgress = mDefaultView.findViewById(R.id.progressbar);

            // The click listener is attached one second later, so taps right after creation do not
            // start an install.
            postDelayed(() -> mDefaultView.setOnClickListener(this), 1000);

            // The image is chosen in this order: the widget's own drawable, replaced by
            // transitionBitmap when that is set, then a bitmap saved under the widget's unique
            // tag, then a fallback platform drawable.
            Drawable drawable = mWidgetInfo.getDrawable();
            if (mWidgetInfo.transitionBitmap != null) {
                drawable = new BitmapDrawable(getContext().getResources(), mWidgetInfo.transitionBitmap);
            }
            if (drawable == null) {
                // Any failure in the file read leaves drawable null, so the fallback below
                // applies.
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(BitmapUtil.getSaveBitmapAbsPathByUniqueTag(this.getContext(), mWidgetInfo.getUniqueTag()));
                    if (bitmap != null) {
                        drawable = new BitmapDrawable(getContext().getResources(), bitmap);
                    }
                } catch (Exception ignore) {
                }
            }
            // Only in the fallback case does this view also get a background, and the image is
            // centered instead of scaled.
            if (drawable == null) {
                drawable = ContextCompat.getDrawable(getContext(), 17629184);
                setBackground(getResources().getDrawable(2131232367));
                mIcon.setScaleType(ImageView.ScaleType.CENTER);
            }
            mIcon.setImageDrawable(drawable);
        }
        return mDefaultView;
    }


    @Override
    public void onClick(View v) {
        try {
            // While a download is running, clicks do nothing.
            if (!isDownloading()) {
                Launcher launcher = Application.getLauncher();
                android.util.Log.i("PendingAppWidgetHostView", "install widget :" + mWidgetInfo.appName);
                launcher.installWidget(mWidgetInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateAppWidgetSize(Bundle newOptions, int minWidth, int minHeight, int maxWidth, int maxHeight) {

    }

    public void updateProgress(int recv, int total) {
        // Only recv decides the state: with recv 0 the download mark shows and the bar hides,
        // while with recv 12 the mark hides and the bar shows.
        mIsDownloading = recv > 0;
        mNeedDownloadMark.setVisibility(mIsDownloading ? View.INVISIBLE : View.VISIBLE);
        mProgress.setVisibility(mIsDownloading ? View.VISIBLE : View.INVISIBLE);
    }
}
