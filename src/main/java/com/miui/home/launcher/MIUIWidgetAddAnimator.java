/*
 * Plays a ripple when a widget is added to a CellLayout. A white ring is stroked around the added
 * view, and its radius is driven by a Folme value animation of "radius". Each tagged child scales
 * briefly once the ring first reaches its distance from that view. start collects the children and
 * their distances, attaches draw as the container's draw callback, and launches the outward
 * animation. 300 ms later it starts another animation back to zero. Each update sets the radius,
 * redraws, and runs checkWave with the current velocity, and a reported completion leads to
 * onAnimationEnd, which clears the shared state and detaches the callback.
 */
package com.miui.home.launcher;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.miui.home.launcher.common.Utilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import miuix.animation.Folme;
import miuix.animation.base.AnimConfig;
import miuix.animation.listener.TransitionListener;
import miuix.animation.listener.UpdateInfo;
import miuix.animation.property.ViewProperty;
import miuix.animation.utils.EaseManager;

public class MIUIWidgetAddAnimator {
    private Paint mPaint;
    private CellLayout mContainer;
    /**
     * Current ring radius in container pixels, measured from the pivot's center; it is also the
     * threshold checkWave compares against each widget's distance.
     */
    private double mRadius;
    private AnimationWidget mPivotWidget;
    private List<AnimationWidget> mWidgets;
    /**
     * Twice the pivot's cell area; it serves as the ease parameter of the outward animation and,
     * times 1000, as the velocity that counts as full progress in checkWave.
     */
    private int mMaxSpeed;
    private boolean mStarted;
    /**
     * Main-thread handler for the delayed spring-backs and the 300 ms reversal.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public MIUIWidgetAddAnimator() {
        // Wide white stroke whose alpha checkWave resets from the current speed on every call.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(80);
    }

    private void checkWave(float velocity) {
        // Velocity is normalised against mMaxSpeed * 1000: a 2x2 pivot (mass 4, mMaxSpeed 8) at
        // velocity 4000 gives progress 0.5 and a paint alpha of (int)(255 * 0.3 * 0.5) = 38.
        float progress = velocity/(mMaxSpeed * 1000);
        mPaint.setAlpha((int) (255 * 0.3 * progress));
        int limitedSize = Utilities.dp2px(160);
        for (final AnimationWidget widget: mWidgets) {
            // Each widget waves at most once per run, and only after the ring has grown to its
            // distance.
            if (widget.hasWaved || mRadius < widget.distance) {
                continue;
            }
            widget.hasWaved = true;
            double baseParabola = Math.pow(widget.mass, 1.0/3.0);
            // Bigger pivots shrink neighbours more and bigger neighbours shrink less: pivot mass 4
            // and a 1x1 neighbour give 1 - 0.1 * 4 / 1 = 0.6, so at progress 0.5 the target scale
            // is 0.8.
            double scale = 1.0 - 0.1 * (mPivotWidget.mass / baseParabola);
            int maxSize = Math.max(widget.width, widget.height);
            if (mPivotWidget == widget) {
                // The pivot shrinks by a fixed 160 dp whatever its mass; if its larger side is
                // twice that, scale is 0.5.
                scale = ((double) maxSize - limitedSize)/maxSize;
            }
            Folme.useAt(widget.view)
                    .state().setup("first")
                    .add(ViewProperty.SCALE_X, (float) (1 + (scale - 1) * progress))
                    .add(ViewProperty.SCALE_Y, (float) (1 + (scale - 1) * progress))
                    .setEase(EaseManager.getStyle(-2, 0.9f, (float) (0.1 + 0.2/widget.mass)))
                    .to("first");

            // Heavier widgets spring back sooner: mass 1 gives min(1, 0.2) = 0.2 and a 100 ms
            // delay, while mass 8 gives 0.1 and 50 ms.
            double speedSciFi = Math.min(1.0, 0.2/baseParabola);
            long duration = (long) (1000 * 0.5 * speedSciFi);
            // Spring the widget back to its normal size after the first wave
            mHandler.postDelayed(new MIUIWidgetAddAnimatorCheckWaveRunnable(widget), duration);
        }
    }

    /** The widget springs back to its normal size after its wave. */
    static void springBack(AnimationWidget widget) {
        // The last ease parameter grows with distance from the pivot: a widget 1000 px away gets
        // 0.4 + 0.2 = 0.6.
        Folme.useAt(widget.view).state()
                .setup("second")
                .add(ViewProperty.SCALE_X, 1)
                .add(ViewProperty.SCALE_Y, 1)
                .setEase(EaseManager.getStyle(-2, 0.7f, (float) (0.4 + widget.distance * 0.0002)))
                .to("second");
    }

    /**
     * Resets what start set up, so draw and the update listener do nothing until the next start.
     */
    private void onAnimationEnd() {
        mStarted = false;
        mPivotWidget = null;
        mWidgets = null;
        mContainer.setOnDrawCallback(null);
        mContainer = null;
        Folme.clean(this);
    }

    /**
     * view should be one of pivot's tagged children, because only the loop assigns the pivot's
     * mass, and mMaxSpeed derives from it. Children without an ItemInfo tag get no wave.
     */
    private void startPrepare(CellLayout pivot, View view) {
        mContainer = pivot;
        mContainer.setOnDrawCallback(this::draw);
        AnimationWidget pivotWidget = new AnimationWidget(view);
        int count = pivot.getChildCount();
        List<AnimationWidget> widgets = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            View child = pivot.getChildAt(i);
            ItemInfo info = (ItemInfo)child.getTag();
            if (info == null) {
                continue;
            }
            // The pivot reuses its own object so the identity check in checkWave finds it; its
            // distance comes out 0.
            AnimationWidget widget = (child == view) ? pivotWidget : new AnimationWidget(child);
            widget.mass = info.spanX * info.spanY;
            double dx = Math.abs(pivotWidget.centerX - widget.centerX);
            double dy = Math.abs(pivotWidget.centerY - widget.centerY);
            widget.distance = (float) Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
            widgets.add(widget);
        }
        mPivotWidget = pivotWidget;
        mWidgets = widgets;
        mMaxSpeed = pivotWidget.mass * 2;
        Log.d("WidgetAddAnimator", "mMaxSpeed = " + mMaxSpeed);
    }

    public void draw(Canvas canvas) {
        // Drawing happens only between start and onAnimationEnd.
        if (mPivotWidget == null || !mStarted) {
            return;
        }
        int orient = canvas.save();
        canvas.drawCircle(mPivotWidget.centerX, mPivotWidget.centerY, (float) mRadius, mPaint);
        canvas.restoreToCount(orient);
    }

    public void setRadius(double value) {
        mRadius = value;
        // Invalidation makes the container call draw through its callback, so mContainer must
        // already be set by startPrepare.
        mContainer.invalidate();
    }

    public void start(CellLayout pivot, View view) {
        startPrepare(pivot, view);
        mStarted = true;
        // Drops any leftover radius animation from a previous run before the value is reset to 0.
        Folme.clean(this);
        Folme.useValue(this).setup("add").setTo("radius", 0f);
        AnimConfig config = new AnimConfig()
                .setEase(EaseManager.getStyle(-3, mMaxSpeed))
                .addListeners(new TransitionListener() {
                    @Override
                    public void onUpdate(Object target, Collection<UpdateInfo> updateList) {
                        if (updateList == null || updateList.isEmpty()) {
                            return;
                        }
                        UpdateInfo updateInfo = updateList.iterator().next();
                        Log.d("WidgetAddAnimator", "updateInfo.getFloatValue() = " + updateInfo.getFloatValue());
                        Log.d("WidgetAddAnimator", "updateInfo.velocity = " + updateInfo.velocity);
                        // Updates arriving after onAnimationEnd are ignored.
                        if (mStarted) {
                            setRadius(updateInfo.getFloatValue());
                            checkWave((float) updateInfo.velocity);
                            if (updateInfo.isCompleted) {
                                onAnimationEnd();
                            }
                        }
                    }
                });
        Folme.useValue(this).setup("add").to("radius", Float.MAX_VALUE, config);
        setRadius(0);
        // A first pass at full speed with radius 0 waves the pivot, whose distance is 0, right
        // away with progress 1 instead of waiting for the first update.
        checkWave(mMaxSpeed * 1000f);
        // After 300 ms the radius target switches back to 0, so the ring expands briefly and then
        // collapses.
        mHandler.postDelayed(() -> {
            AnimConfig config2 = new AnimConfig().setEase(EaseManager.getStyle(-4, 0.8f));
            Folme.useValue(this).setup("add").to("radius", 0f, config2);
        }, 300);
    }

    public static class AnimationWidget {

        public View view;
        public boolean hasWaved;
        public int mass;
        public float x;
        public float y;
        public int width;
        public int height;
        public float centerX;
        public float centerY;
        public float distance;

        public AnimationWidget(View view) {
            this.view = view;
            this.x = view.getX();
            this.y = view.getY();
            this.width = view.getWidth();
            this.height = view.getHeight();
            // Position and size are captured once at construction; >> 1 halves in integers, so
            // width 101 gives an offset of 50.
            this.centerX = this.x + (this.width >> 1);
            this.centerY = this.y + (this.height >> 1);
        }
    }
}
