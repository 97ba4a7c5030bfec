/*
 * Shows an app title under a launcher icon and can draw a small indicator just left of the first
 * text line, for either a speed-of-light state or a new-install state. The update methods set the
 * flag and reserve equal left and right padding so the centered text leaves room for the
 * indicator. During layout the text gets one or two lines, depending on how many line heights fit
 * in the measured height. The text size is the workspace icon text dimension scaled by the current
 * launcher mode. If both flags are set, only the speed-of-light indicator is drawn.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.TextView;

import com.mi.globallauncher.R;
import com.miui.home.launcher.allapps.LauncherModeController;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.compat.LauncherThemeCompat;
import com.miui.home.launcher.util.DimenUtils1X;

import java.lang.reflect.Method;

public class TitleTextView extends TextView {
    private static Method sNullLayoutMethod;
    private int mIndicatorDrawableMargin;
    private boolean mIsShowNewInstallNotification;
    private boolean mIsShowSpeedOfLightIndicator;
    private Drawable mNotificationDrawable;
    private Drawable mSpeedOfLightDawable;

    public TitleTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mIndicatorDrawableMargin = Application.getInstance().getResources().getDimensionPixelSize(R.dimen.notification_drawable_margin);
        // Unit 0 is pixels, so the scaled pixel dimension is used as is, with no further density
        // conversion.
        setTextSize(0, LauncherModeController.getCurrentMode().getShortcutTitleScale() * ((float) DimenUtils1X.getDimensionPixelSize(context, "workspace_icon_text_size")));
    }

    // Hidden TextView method, used to force a relayout after the max line count changes.
    static {
        try {
            // If the lookup fails, the field stays null and callNullLayouts does nothing, so
            // line-count changes then rely on the normal TextView relayout.
            sNullLayoutMethod = TextView.class.getDeclaredMethod("nullLayouts", new Class[0]);
            sNullLayoutMethod.setAccessible(true);
        } catch (Exception e) {
            Log.w("TitleTextView", "Failed to get TextView#nullLayouts() method", e);
        }
    }

    /**
     * Acts only when the count actually changes, so repeated layout passes do not throw away the
     * current text layout each time.
     */
    private void changeMaxLines(int i) {
        if (getMaxLines() != i) {
            setMaxLines(i);
            callNullLayouts();
        }
    }

    private Drawable getNotificationDrawable() {
        if (this.mNotificationDrawable == null) {
            // Created once on first use; the tint is applied only at creation and is kept for
            // later draws.
            this.mNotificationDrawable = getResources().getDrawable(R.drawable.new_install_notification);
            this.mNotificationDrawable.setTint(getResources().getColor(R.color.notification_indicator));
        }
        return this.mNotificationDrawable;
    }

    private Drawable getSeepOfLightDrawable() {
        if (this.mSpeedOfLightDawable == null) {
            this.mSpeedOfLightDawable = getResources().getDrawable(R.drawable.speed_of_light_indicator);
        }
        return this.mSpeedOfLightDawable;
    }

    private void callNullLayouts() {
        // Skipped until a text layout exists, since there is nothing to discard yet.
        if (getLayout() != null && sNullLayoutMethod != null) {
            try {
                sNullLayoutMethod.invoke(this, new Object[0]);
            } catch (Exception e) {
                Log.w("TitleTextView", "Failed to invoke TextView#nullLayouts() method", e);
            }
        }
    }

    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (getLayout() != null && getLayout().getLineCount() > 0) {
            Drawable drawable = null;
            if (this.mIsShowSpeedOfLightIndicator) {
                drawable = getSeepOfLightDrawable();
            } else if (this.mIsShowNewInstallNotification) {
                drawable = getNotificationDrawable();
            }
            if (drawable != null) {
                // Places the drawable just left of the centered first line, clamped at 0. For
                // example, width 200, line width 120, drawable 10 and margin 4 give
                // (200-120)/2-10-4 = 26.
                float measuredWidth = (((((float) getMeasuredWidth()) - getLayout().getLineWidth(0)) / 2.0f) - ((float) drawable.getIntrinsicWidth())) - ((float) this.mIndicatorDrawableMargin);
                // Centers the drawable vertically within one line height, using integer division.
                float lineHeight = (float) ((getLineHeight() - drawable.getIntrinsicHeight()) / 2);
                drawable.setBounds((int) Math.max(0.0f, measuredWidth), (int) lineHeight, (int) (Math.max(0.0f, measuredWidth) + ((float) drawable.getIntrinsicWidth())), (int) (((float) drawable.getIntrinsicHeight()) + lineHeight));
                drawable.draw(canvas);
            }
        }
    }

    protected void onLayout(boolean z, int i, int i2, int i3, int i4) {
        int i5 = 1;
        if (!Utilities.isOneLine(getText())) {
            int lineHeight = Utilities.getLineHeight(this);
            if (lineHeight > 0) {
                // Counts how many line heights fit in the measured height, clamped to 1..2. For
                // example, height 50 with line height 20 gives 2, and height 15 gives 0, raised to
                // 1.
                i5 = Math.min(2, Math.max(1, getMeasuredHeight() / lineHeight));
            }
        }
        // Runs before super.onLayout so the new line limit applies to this layout pass.
        changeMaxLines(i5);
        super.onLayout(z, i, i2, i3, i4);
    }

    protected void onMeasure(int i, int i2) {
        if (getLayoutParams() instanceof MarginLayoutParams) {
            ((MarginLayoutParams) getLayoutParams()).topMargin = LauncherThemeCompat.getInstance(getContext()).getTitleMarginTop();
        }
        super.onMeasure(i, i2);
    }

    public void updateNewInstallIndicator(boolean z) {
        if (this.mIsShowNewInstallNotification != z) {
            this.mIsShowNewInstallNotification = z;
            // Called even when hiding, so the drawable gets created either way.
            Drawable notificationDrawable = getNotificationDrawable();
            int i = 0;
            if (z) {
                i = notificationDrawable.getIntrinsicWidth() + this.mIndicatorDrawableMargin;
            } else {
                i = getResources().getDimensionPixelSize(2131167209);
            }
            // Equal padding on both sides keeps the text centered; a later call to either update
            // method overwrites this padding.
            setPadding(i, getPaddingTop(), i, getPaddingBottom());
        }
    }

    public void updateSpeedOfLightIndicator(boolean z) {
        if (this.mIsShowSpeedOfLightIndicator != z) {
            this.mIsShowSpeedOfLightIndicator = z;
            Drawable seepOfLightDrawable = getSeepOfLightDrawable();
            int i = 0;
            if (z) {
                i = seepOfLightDrawable.getIntrinsicWidth() + this.mIndicatorDrawableMargin;
            } else {
                i = getResources().getDimensionPixelSize(2131167209);
            }
            setPadding(i, getPaddingTop(), i, getPaddingBottom());
        }
    }
}
