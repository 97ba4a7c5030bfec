package com.miui.home.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The layer of the launcher's window that the shortcut menu shows in, over the workspace. While
 * no menu shows it is empty and lets touches through to the views below.
 */
public class ShortcutMenuLayer extends FrameLayout {
    /** How long a tip stays before it goes by itself. */
    private static final long TIP_DURATION = 5000;
    private TextView mTip;

    public ShortcutMenuLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the text as a tip just above the icon (below it when there is no room above); a tap on
     * the tip, or the time running out, takes it away. A new tip replaces the one shown.
     */
    public void showShortcutTip(View icon, String text) {
        hideShortcutTip();
        TextView tip = new TextView(getContext());
        tip.setText(text);
        tip.setTextColor(0xFF000000);
        tip.setBackgroundColor(0xF0FFFFFF);
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        tip.setPadding(padding, padding / 2, padding, padding / 2);
        tip.setOnClickListener(v -> hideShortcutTip());
        int[] iconPos = new int[2];
        int[] myPos = new int[2];
        icon.getLocationInWindow(iconPos);
        getLocationInWindow(myPos);
        Rect iconRect = new Rect(iconPos[0] - myPos[0], iconPos[1] - myPos[1],
                iconPos[0] - myPos[0] + icon.getWidth(), iconPos[1] - myPos[1] + icon.getHeight());
        tip.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Math.max(0, iconRect.centerX() - tip.getMeasuredWidth() / 2);
        int above = iconRect.top - tip.getMeasuredHeight();
        lp.topMargin = above >= 0 ? above : iconRect.bottom;
        mTip = tip;
        addView(tip, lp);
        postDelayed(() -> {
            if (mTip == tip) {
                hideShortcutTip();
            }
        }, TIP_DURATION);
    }

    /** The tip shown now; null when none is. */
    public TextView getShortcutTip() {
        return mTip;
    }

    public void hideShortcutTip() {
        if (mTip != null) {
            removeView(mTip);
            mTip = null;
        }
    }
}
