package com.miui.home.launcher.maml;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The view of a MaML widget on the home screen (its tag is the MaMlWidgetInfo): the frame around
 * the host view its scene plays in, made from the product's path (MaMlWidgetInfo.getResPath); the
 * widget takes what the scene's manifest says of it. The scene plays while the view is on the
 * window. When the widget's content changes, a new host view takes the old one's place and the old
 * one fades out and is destroyed.
 */
public class MaMlWidgetView extends FrameLayout {
    private static final long FADE_DURATION = 300L;
    private MaMlHostView mHostView;

    public MaMlWidgetView(Context context, MaMlWidgetInfo info) {
        super(context);
        setTag(info);
        mHostView = new MaMlHostView(context, info.getResPath());
        info.applyManifest(mHostView.getRoot().getManifest());
        addView(mHostView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mHostView.onResume();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHostView.onPause();
    }

    public MaMlHostView getHostView() {
        return mHostView;
    }

    /** The widget's content changed: it plays anew on the view's next turn. */
    public void requestUpdate() {
        post(new MaMlWidgetViewRequestUpdateRunnable(this));
    }

    public void _lambda$requestUpdate$3$MaMlWidgetView() {
        MaMlHostView old = mHostView;
        mHostView = new MaMlHostView(getContext(), ((MaMlWidgetInfo) getTag()).getResPath());
        addView(mHostView, 0);
        mHostView.onResume();
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(old, View.ALPHA, 1.0f, 0.0f).setDuration(FADE_DURATION);
        fadeOut.addListener(new MaMlWidgetViewAnimatorListener(this, old, null));
        fadeOut.start();
    }
}
