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
    /** The shortcut menu shown now; null when none is. */
    private android.widget.LinearLayout mMenu;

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

    public void hideShortcutTip() {
        if (mTip != null) {
            removeView(mTip);
            mTip = null;
        }
    }

    /**
     * The menu entries of the item came (showShortcutMenu loads them): they show as a column next
     * to the item's icon, whose place in this layer is iconPos (left, top) and whose height is
     * iconHeight; above it when above is set, else below. The menu grows from pivot (x, y, in
     * the menu). A tap on an entry does its work and closes the menu; a new menu replaces the one
     * shown, and an item with no entries shows none.
     */
    public void _lambda$showShortcutMenu$1$ShortcutMenuLayer(ItemInfo itemInfo, float[] pivot, boolean above, int[] iconPos, int iconHeight, com.miui.home.launcher.shortcuts.AllShortcutMenuItems items) {
        hideShortcutMenu();
        if (items.size() == 0) {
            return;
        }
        android.widget.LinearLayout menu = new android.widget.LinearLayout(getContext());
        menu.setOrientation(android.widget.LinearLayout.VERTICAL);
        menu.setBackgroundColor(0xF0FFFFFF);
        menu.setTag(itemInfo);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView entry = new TextView(getContext());
            entry.setText(items.getTitle(i));
            entry.setTextColor(0xFF000000);
            entry.setPadding(padding, padding / 2, padding, padding / 2);
            entry.setOnClickListener(v -> {
                hideShortcutMenu();
                items.perform(index);
            });
            menu.addView(entry);
        }
        menu.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Math.max(0, iconPos[0]);
        lp.topMargin = Math.max(0, above ? iconPos[1] - menu.getMeasuredHeight() : iconPos[1] + iconHeight);
        menu.setPivotX(pivot[0]);
        menu.setPivotY(pivot[1]);
        mMenu = menu;
        addView(menu, lp);
    }

    public void hideShortcutMenu() {
        if (mMenu != null) {
            removeView(mMenu);
            mMenu = null;
        }
    }
}
