package com.miui.home.launcher.uninstall;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;

import miuix.animation.Folme;
import miuix.animation.base.AnimConfig;

/**
 * Bursts an icon into sparks: a ring of dots in the icon's colours flies out from where its
 * centre was, shrinking and fading as it goes. Each spark is a Folme transition of its progress
 * (BoomByFolmeAnimator$Spark$VisibilityProperty, 0 to 1); the sparks are drawn as this drawable on the overlay of
 * the host (the launcher's drag layer). When the last spark ends, the drawable leaves the overlay
 * and the end runnable runs.
 */
public class BoomByFolmeAnimator extends Drawable {
    private static final int SPARK_COUNT = 12;
    final ArrayList<BoomByFolmeAnimator$Spark> mSparks = new ArrayList<>();
    final View mHost;
    private final float mCenterX;
    private final float mCenterY;
    private final Runnable mEndRunnable;
    private boolean mStarted;
    private boolean mBegun;
    private int mRunning;

    /**
     * Sparks around (centerX, centerY) of the host, reaching about reach pixels out; colors are
     * taken in turn, one per spark.
     */
    public BoomByFolmeAnimator(View host, float centerX, float centerY, float reach, int[] colors, Runnable endRunnable) {
        mHost = host;
        mCenterX = centerX;
        mCenterY = centerY;
        mEndRunnable = endRunnable;
        float sparkRadius = host.getResources().getDisplayMetrics().density * 4;
        for (int i = 0; i < SPARK_COUNT; i++) {
            double angle = 2 * Math.PI * i / SPARK_COUNT;
            // Every other spark flies farther and is smaller, so the ring doesn't look even.
            float distance = reach * (i % 2 == 0 ? 1.0f : 0.7f);
            float radius = sparkRadius * (i % 2 == 0 ? 0.7f : 1.0f);
            mSparks.add(new BoomByFolmeAnimator$Spark(this, colors[i % colors.length], angle, distance, radius));
        }
    }

    public boolean isStarted() {
        return mStarted;
    }

    /** Puts the sparks on the host's overlay and sets them all flying; runs once. */
    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        setBounds(0, 0, mHost.getWidth(), mHost.getHeight());
        mHost.getOverlay().add(this);
        mRunning = mSparks.size();
        for (BoomByFolmeAnimator$Spark spark : mSparks) {
            AnimConfig config = new AnimConfig().setEase(-2, 0.95f, 0.3f)
                    .addListeners(new BoomByFolmeAnimator$BaseBoomTransitionListener(this));
            Folme.useValue(spark).to(spark.mVisProperty, 1.0f, config);
        }
    }

    /** The first spark set off: the burst is felt (once). */
    void onBoomBegin() {
        if (!mBegun) {
            mBegun = true;
            com.miui.home.launcher.common.HapticFeedbackCompat.getInstance().performUninstall();
        }
    }

    /** A spark ended; after the last, the sparks go and the end runnable runs. */
    void onSparkEnd() {
        mRunning--;
        if (mRunning == 0) {
            mHost.getOverlay().remove(this);
            if (mEndRunnable != null) {
                mEndRunnable.run();
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        for (BoomByFolmeAnimator$Spark spark : mSparks) {
            spark.draw(canvas, mCenterX, mCenterY);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
