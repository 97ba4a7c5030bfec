package com.miui.home.launcher.gadget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miui.home.launcher.maml.MaMlWidgetInfo;

/**
 * What a MaML widget shows while its content is still downloading: how far the download has
 * come (the info's downloadProgress), shown anew each time the view comes on the window.
 */
public class MaMlPendingHostView extends FrameLayout {
    private final MaMlWidgetInfo mInfo;
    private final TextView mProgress;

    public MaMlPendingHostView(Context context, MaMlWidgetInfo info) {
        super(context);
        mInfo = info;
        setTag(info);
        mProgress = new TextView(context);
        mProgress.setGravity(Gravity.CENTER);
        mProgress.setTextColor(0xFFFFFFFF);
        mProgress.setBackgroundColor(0x80000000);
        addView(mProgress, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new MaMlPendingHostView$ShowProgressAction(this));
    }

    public void showProgress() {
        mProgress.setText(mInfo.downloadProgress + "%");
    }
}
