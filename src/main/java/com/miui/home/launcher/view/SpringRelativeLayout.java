/*
 * Shifts registered children vertically while a RecyclerView that uses this layout's edge-effect
 * factory is overscrolled, then springs them back to rest. The factory's edge effects draw no
 * glow; each pull adds to a signed distance that becomes mDampedScrollShift. A release or fling
 * starts a SpringAnimation toward 0 from the current shift. drawChild translates and clips only
 * children whose ids were passed to addSpringView, and only while the shift is nonzero. Only one
 * edge is active at a time, and moving to another edge zeroes the old edge's distance.
 */
package com.miui.home.launcher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.EdgeEffect;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;
import androidx.recyclerview.widget.RecyclerView;

/**
 * This class is used to draw SpringView when scrolling.
 */
public class SpringRelativeLayout extends RelativeLayout {

    /**
     * Exposes the shift to SpringAnimation. setValue goes through setDampedScrollShift, so each
     * animation frame triggers a redraw.
     */
    private static final FloatPropertyCompat<SpringRelativeLayout> DAMPED_SCROLL =
            new FloatPropertyCompat<SpringRelativeLayout>("value") {
                @Override
                public float getValue(SpringRelativeLayout object) {
                    return object.mDampedScrollShift;
                }

                @Override
                public void setValue(SpringRelativeLayout object, float value) {
                    object.setDampedScrollShift(value);
                }
            };
    /**
     * Ids of the children to shift. Ids never added read as false and are drawn normally.
     */
    protected final SparseBooleanArray mSpringViews = new SparseBooleanArray();
    private float mDampedScrollShift = 0;
    /**
     * The animation's final position is 0, meaning no shift.
     */
    private final SpringAnimation mSpring = new SpringAnimation(this, DAMPED_SCROLL, 0);
    private SpringEdgeEffect mActiveEdge;

    public SpringRelativeLayout(Context context) {
        this(context, null);
    }

    public SpringRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpringRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A damping ratio below 1 is underdamped, so the content overshoots and settles around 0
        // instead of stopping flat.
        mSpring.setSpring(new SpringForce(0)
                .setStiffness(850)
                .setDampingRatio(0.5f));
    }

    public RecyclerView.EdgeEffectFactory createEdgeEffectFactory() {
        return new SpringEdgeEffectFactory();
    }

    public void addSpringView(int viewId) {
        mSpringViews.put(viewId, true);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        final int id = child.getId();
        // With no shift, or for a child that is not registered, drawing falls through with no
        // save, clip or translate.
        if (mDampedScrollShift == 0 || !mSpringViews.get(id)) {
            return super.drawChild(canvas, child, drawingTime);
        }
        final int restore = canvas.save();
        final int clipTop = getCanvasClipTopForOverscroll();
        // The clip keeps the shifted child inside the layout's bounds, from clipTop down to the
        // bottom.
        canvas.clipRect(0, clipTop, getWidth(), getHeight());
        canvas.translate(0, mDampedScrollShift);
        final boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(restore);
        return more;
    }

    /**
     * Subclasses can override this to start the clip lower. By default it starts at the top.
     */
    public int getCanvasClipTopForOverscroll() {
        return 0;
    }

    protected void setDampedScrollShift(float shift) {
        // The layout is invalidated only on a real change, so repeated equal values cost no
        // redraw.
        if (shift != mDampedScrollShift) {
            mDampedScrollShift = shift;
            invalidate();
        }
    }

    private void setActiveEdge(SpringEdgeEffect effect) {
        // Zeroing the previous edge's distance means a later pull on that edge starts from rest.
        if (mActiveEdge != effect && mActiveEdge != null) {
            mActiveEdge.mDistance = 0;
        }
        mActiveEdge = effect;
    }

    private void finishScrollWithVelocity(float velocity) {
        mSpring.setStartVelocity(velocity);
        // The start value is taken from the current shift, so the spring continues from wherever
        // the pull left the content.
        mSpring.setStartValue(mDampedScrollShift);
        mSpring.start();
    }

    /**
     * An EdgeEffectFactory to set view's EdgeEffect.
     */
    private class SpringEdgeEffectFactory extends RecyclerView.EdgeEffectFactory {
        @NonNull
        @Override
        protected EdgeEffect createEdgeEffect(@NonNull RecyclerView view, int direction) {
            // The bottom edge gets a negative multiplier, so pulls and flings there shift content in
            // the opposite sign.
            final float dir = direction == DIRECTION_BOTTOM ? -1 : 1;
            return new SpringEdgeEffect(view.getContext(), dir);
        }
    }

    private class SpringEdgeEffect extends EdgeEffect {
        private final float mVelocityMultiplier;
        /**
         * The accumulated, signed pull distance, as a fraction of the layout height.
         */
        private float mDistance;

        public SpringEdgeEffect(Context context, float velocityMultiplier) {
            super(context);
            mVelocityMultiplier = velocityMultiplier;
        }

        @Override
        public void onAbsorb(int velocity) {
            // The fling velocity is signed by the edge's multiplier, so a bottom fling pushes
            // content the opposite way from a top fling.
            finishScrollWithVelocity(velocity * mVelocityMultiplier);
        }

        @Override
        public void onPull(float deltaDistance, float displacement) {
            setActiveEdge(this);
            // The pull fraction is scaled by one third and signed. Example: a 0.3 pull at the
            // top of a 1000px-high layout gives a distance of 0.1 and a 100px shift.
            mDistance += deltaDistance * (mVelocityMultiplier / 3);
            setDampedScrollShift(mDistance * getHeight());
        }

        @Override
        public boolean draw(Canvas canvas) {
            // Returning false draws nothing and asks for no further frames, because the visual
            // effect is the translation in drawChild.
            return false;
        }

        @Override
        public void onRelease() {
            // Releasing clears the pull and springs back from the current shift with no initial
            // velocity.
            mDistance = 0;
            finishScrollWithVelocity(0);
        }
    }
}
