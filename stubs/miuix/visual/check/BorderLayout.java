package miuix.visual.check;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the UI library's checkable border (miuix.visual.check.BorderLayout): the drawable
 * given as the layout's background becomes a border drawn over the content, shown while the
 * layout is checked and hidden otherwise.
 */
public class BorderLayout extends FrameLayout {
    private Drawable mBackGround;
    private DrawableTarget mDrawableTarget;

    /** Shows or hides the border drawable by its alpha. */
    public static class DrawableTarget {
        private final Drawable mDrawable;

        DrawableTarget(Drawable drawable) {
            mDrawable = drawable;
        }

        void setVisible(boolean visible) {
            mDrawable.setAlpha(visible ? 255 : 0);
        }
    }

    public BorderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackGround = getBackground();
        if (mBackGround != null) {
            mDrawableTarget = new DrawableTarget(mBackGround);
            mDrawableTarget.setVisible(false);
        }
        setBackground(null);
        setWillNotDraw(false);
    }

    /** Shows the border when checked, hides it when not. */
    public void onChecked(boolean checked) {
        if (mDrawableTarget != null) {
            mDrawableTarget.setVisible(checked);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mBackGround != null) {
            mBackGround.setBounds(0, 0, getWidth(), getHeight());
            mBackGround.draw(canvas);
        }
    }
}
