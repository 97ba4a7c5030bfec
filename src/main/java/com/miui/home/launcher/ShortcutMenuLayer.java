package com.miui.home.launcher;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miui.home.R;
import com.miui.home.launcher.shortcuts.AllShortcutMenuItems;
import com.miui.home.launcher.shortcuts.CancelShortcutMenuReason;
import com.miui.home.launcher.uninstall.UninstallController;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.launcher.common.ShortcutInfoCompat;

import java.util.Collections;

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
    /** The item whose menu loads or shows now; null when none does. */
    private ItemInfo mMenuItem;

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
        int[] iconPos = positionInLayer(icon);
        Rect iconRect = new Rect(iconPos[0], iconPos[1], iconPos[0] + icon.getWidth(), iconPos[1] + icon.getHeight());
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

    /** Where the view's top left lies in this layer. */
    private int[] positionInLayer(View view) {
        int[] pos = new int[2];
        int[] myPos = new int[2];
        view.getLocationInWindow(pos);
        getLocationInWindow(myPos);
        pos[0] -= myPos[0];
        pos[1] -= myPos[1];
        return pos;
    }

    public void hideShortcutTip() {
        if (mTip != null) {
            removeView(mTip);
            mTip = null;
        }
    }

    /**
     * A long press on the app's icon: its menu entries load off the main thread, then show next
     * to the icon (showMenuItems), above it in the lower half of
     * the layer, else below. The app's own shortcuts (LauncherApps) come first, each started
     * through LauncherApps; an app that can be uninstalled offers that last.
     */
    public void showShortcutMenu(ShortcutInfo info, View icon) {
        hideShortcutMenu();
        mMenuItem = info;
        int[] iconPos = positionInLayer(icon);
        boolean above = iconPos[1] > getHeight() / 2;
        float[] pivot = {icon.getWidth() / 2f, 0f};
        Launcher launcher = Launcher.getLauncher(this);
        AsyncTaskExecutorHelper.execParallel(unused -> loadShortcutMenuItems(launcher, info, icon),
                new ShortcutMenuLayerShowConsumer(this, info, pivot, above, iconPos, icon.getHeight()), null);
    }

    private static AllShortcutMenuItems loadShortcutMenuItems(Launcher launcher, ShortcutInfo info, View icon) {
        AllShortcutMenuItems items = new AllShortcutMenuItems();
        LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery().setPackage(info.getPackageName())
                .setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST
                        | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
        try {
            for (android.content.pm.ShortcutInfo shortcut : launcher.getSystemService(LauncherApps.class).getShortcuts(query, info.getUser())) {
                ShortcutInfoCompat compat = new ShortcutInfoCompat(shortcut);
                items.add(compat.getShortLabel(), () -> launcher.startActivity(compat.makeIntent(), info, icon));
            }
        } catch (SecurityException | IllegalStateException e) {
            Log.w("ShortcutMenuLayer", "no shortcuts of " + info.getPackageName(), e);
        }
        if (UninstallController.isUninstallValid(info, launcher, false)) {
            items.add(launcher.getString(R.string.menu_uninstall_labels),
                    () -> UninstallController.createUninstallDialog(launcher, Collections.singletonList(info)).show());
        }
        return items;
    }

    /**
     * The menu entries of the item came (showShortcutMenu loads them): they show as a column next
     * to the item's icon, whose place in this layer is iconPos (left, top) and whose height is
     * iconHeight; above it when above is set, else below. The menu grows from pivot (x, y, in
     * the menu). A tap on an entry does its work and closes the menu; a new menu replaces the one
     * shown, and an item with no entries shows none. Entries of a menu closed (or replaced) while
     * they loaded are dropped.
     */
    public void showMenuItems(ItemInfo itemInfo, float[] pivot, boolean above, int[] iconPos, int iconHeight, AllShortcutMenuItems items) {
        if (itemInfo != mMenuItem || mMenu != null) {
            return;
        }
        if (items.size() == 0) {
            mMenuItem = null;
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

    /** Closes the menu shown, or drops the one loading. */
    public void hideShortcutMenu() {
        mMenuItem = null;
        if (mMenu != null) {
            removeView(mMenu);
            mMenu = null;
        }
    }

    public boolean isShowingShortcutMenu() {
        return mMenu != null;
    }

    /** While a menu shows, a touch beside it closes it and goes no further. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMenu == null) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Launcher.getLauncher(this).cancelShortcutMenu(2, new CancelShortcutMenuReason("touch_outside"));
        }
        return true;
    }
}
