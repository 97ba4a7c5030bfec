/*
 * Builds a focusable popup whose whole content is one text entry, made through getSettingsWindow
 * and placed by show. A tap anywhere on the entry writes the switch as false on the background
 * thread and dismisses the popup. Dismissing runs the listener the caller passed in. The row
 * watching the switch then hides itself.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miui.home.R;
import com.miui.home.launcher.common.BackgroundThread;

/**
 * The search bar's long-press menu, shown over the bar. Its entry turns the search bar off (the
 * switch key_home_screen_search_bar that the settings screen also sets); the bar's row then hides.
 */
public class SearchBarSettingsWindow extends PopupWindow {
    private final View mAnchor;

    private SearchBarSettingsWindow(View anchor, OnDismissListener dismissListener) {
        super(createContent(anchor.getContext()), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mAnchor = anchor;
        setOnDismissListener(dismissListener);
        // The listener sits on the content view itself, so the whole entry, padding included,
        // takes the tap.
        getContentView().setOnClickListener(v -> {
            // The settings write runs on the background thread; the main thread dismisses the menu
            // without waiting for it.
            BackgroundThread.post(() -> android.provider.MiuiSettings.System.putBoolean(
                    Application.getInstance().getContentResolver(), "key_home_screen_search_bar", false));
            dismiss();
        });
    }

    private static View createContent(Context context) {
        TextView entry = new TextView(context);
        entry.setId(R.id.search_bar_menu_hide);
        entry.setText(R.string.search_bar_menu_hide);
        entry.setTextColor(0xFF202020);
        entry.setBackgroundColor(0xFFFFFFFF);
        // This is 16dp in pixels; at density 2.75 it gives 44px on every side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        entry.setPadding(padding, padding, padding, padding);
        return entry;
    }

    public static SearchBarSettingsWindow getSettingsWindow(View anchor, OnDismissListener dismissListener) {
        return new SearchBarSettingsWindow(anchor, dismissListener);
    }

    /** Shows the menu above the bar, centred on it. */
    public void show() {
        View content = getContentView();
        // The content is measured before the popup is shown, since its measured size is still zero
        // until then and the offsets below need it.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // showAsDropDown starts from the anchor's bottom-left. For an anchor of 300x40 and content
        // of 120x50, x is (300-120)/2 = 90 and y is -40-50 = -90, so the menu's top lands 50px
        // above the anchor's top and its bottom meets the anchor's top edge.
        showAsDropDown(mAnchor, (mAnchor.getWidth() - content.getMeasuredWidth()) / 2,
                -mAnchor.getHeight() - content.getMeasuredHeight(), Gravity.START);
    }
}
