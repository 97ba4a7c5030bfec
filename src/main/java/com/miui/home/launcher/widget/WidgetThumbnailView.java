package com.miui.home.launcher.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.CellLayout;
import com.miui.home.launcher.InstallShortcutReceiver;
import com.miui.home.launcher.InstallWidgetReceiver;
import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherAppWidgetProviderInfo;
import com.miui.home.launcher.LauncherSettings;
import com.miui.home.launcher.ShortcutPlaceholderProviderInfo;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.compat.ShortcutConfigActivityInfo;
import com.miui.home.launcher.gadget.GadgetInfo;

/**
 * The widget list over the bottom of the home screen (Launcher.showWidgetThumbnailView): one row per
 * kind of entry (BaseWidgetsVerticalAdapter), each row's entries side by side. Tapping a widget, a
 * gadget or a toggle places it on the screen shown, at the first cells free for it (on a new
 * screen at the end when none are), and closes the list; tapping a shortcut maker starts its
 * activity, and the shortcut it answers goes there.
 */
public class WidgetThumbnailView extends FrameLayout implements WidgetDetailsCallback, View.OnClickListener, View.OnLongClickListener {
    private static final String TAG = "WidgetThumbnailView";
    /** The request code of a shortcut maker's activity started from the list. */
    public static final int REQUEST_CREATE_SHORTCUT = 1;
    private final Launcher mLauncher;
    private final WidgetsVerticalAdapter mAdapter;
    /** Where the shortcut a maker makes goes (screen id, cell x, cell y); null while none is asked. */
    private long[] mPendingShortcutPlace;

    public WidgetThumbnailView(Launcher launcher) {
        super(launcher);
        mLauncher = launcher;
        setBackgroundColor(0xE0202830);
        RecyclerView list = new RecyclerView(launcher);
        list.setLayoutManager(new LinearLayoutManager(launcher));
        mAdapter = new WidgetsVerticalAdapter(this);
        list.setAdapter(mAdapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Lists the entries anew (the installed providers may have changed since the last time). */
    public void reload() {
        mAdapter.initAllItems();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        ItemInfo info = (ItemInfo) v.getTag();
        boolean toggle = info instanceof ShortcutPlaceholderProviderInfo && ((ShortcutPlaceholderProviderInfo) info).addType == 4;
        if (!(info instanceof LauncherAppWidgetProviderInfo) && !(info instanceof GadgetInfo)
                && !(info instanceof ShortcutConfigActivityInfo) && !toggle) {
            Log.w(TAG, "the list can't place " + info.getTitle(mLauncher) + " on the home screen");
            return;
        }
        long screenId = -1;
        int[] cell = new int[2];
        CellLayout screen = mLauncher.getWorkspace().getCurrentCellLayout();
        if (screen != null && findVacantCell(screen, info.spanX, info.spanY, cell)) {
            screenId = screen.getScreenId();
        }
        mLauncher.closeWidgetThumbnailView();
        if (info instanceof LauncherAppWidgetProviderInfo) {
            LauncherAppWidgetProviderInfo widget = (LauncherAppWidgetProviderInfo) info;
            InstallWidgetReceiver.addWidget(mLauncher, widget.providerInfo.provider,
                    result -> bindWidget(result.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID), widget),
                    screenId, cell[0], cell[1], widget.providerInfo.getProfile());
        } else if (info instanceof ShortcutConfigActivityInfo) {
            // the maker's answer is placed where the entry would have gone (onActivityResult)
            mPendingShortcutPlace = new long[]{screenId, cell[0], cell[1]};
            mLauncher.startActivityForResult(info.mIntent, REQUEST_CREATE_SHORTCUT, null);
        } else if (toggle) {
            // the toggle shortcut (com.miui.action.TOGGLE_SHURTCUT with its "ToggleId")
            addItem(info, shortcutValues(info.getTitle(mLauncher), info.mIntent), screenId, cell[0], cell[1]);
        } else {
            ContentValues values = new ContentValues();
            values.put("appWidgetId", ((GadgetInfo) info).getGadgetId());
            addItem(info, values, screenId, cell[0], cell[1]);
        }
    }

    /**
     * Binds the new widget id to the provider; the row goes again if the platform refuses (the
     * launcher may not bind widgets).
     */
    private void bindWidget(int appWidgetId, LauncherAppWidgetProviderInfo widget) {
        AppWidgetManager manager = AppWidgetManager.getInstance(mLauncher);
        android.os.UserHandle user = widget.providerInfo.getProfile();
        boolean bound = android.os.Process.myUserHandle().equals(user)
                ? manager.bindAppWidgetIdIfAllowed(appWidgetId, widget.providerInfo.provider, null)
                : manager.bindAppWidgetIdIfAllowed(appWidgetId, user, widget.providerInfo.provider, null);
        if (!bound) {
            Log.e(TAG, "add widget failed, binding " + widget.providerInfo.provider + " was refused");
            mLauncher.getContentResolver().delete(LauncherSettings.Favorites.CONTENT_URI, "itemType=4 AND appWidgetId=?", new String[]{String.valueOf(appWidgetId)});
            mLauncher.getAppWidgetHost().deleteAppWidgetId(appWidgetId);
        }
    }

    private static ContentValues shortcutValues(CharSequence title, Intent intent) {
        ContentValues values = new ContentValues();
        values.put("title", title == null ? null : title.toString());
        values.put("intent", intent.toUri(0));
        return values;
    }

    /**
     * The answer of a shortcut maker the list started: the shortcut it made (its intent and name)
     * goes where the maker's entry would have gone. A maker that was cancelled or made nothing
     * places nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        long[] place = mPendingShortcutPlace;
        if (requestCode != REQUEST_CREATE_SHORTCUT || place == null) {
            return;
        }
        mPendingShortcutPlace = null;
        Intent shortcut = data == null ? null : Utilities.getShortcutIntent(data);
        if (resultCode != Activity.RESULT_OK || shortcut == null) {
            Log.i(TAG, "the shortcut maker made no shortcut");
            return;
        }
        ItemInfo item = new ItemInfo();
        item.itemType = 1;
        addItem(item, shortcutValues(data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME), shortcut), place[0], (int) place[1], (int) place[2]);
    }

    /**
     * Adds the item's row (values hold what is its own) at the cell of the screen, or on a new
     * screen at the end when the screen shown had no room; the home screen loads its items again.
     */
    private void addItem(ItemInfo item, ContentValues values, long screenId, int cellX, int cellY) {
        if (screenId == -1) {
            screenId = InstallShortcutReceiver.addScreenAtEnd(mLauncher.getContentResolver());
        }
        values.put("itemType", item.itemType);
        values.put("container", -100);
        values.put("screen", screenId);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", item.spanX);
        values.put("spanY", item.spanY);
        mLauncher.getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
        Application.getInstance().getModel().startLoader();
    }

    /** The first cell, row by row, where spanX x spanY free cells start; false when there is none. */
    private static boolean findVacantCell(CellLayout screen, int spanX, int spanY, int[] out) {
        for (int y = 0; y + spanY <= screen.getCountY(); y++) {
            for (int x = 0; x + spanX <= screen.getCountX(); x++) {
                if (!screen.isOccupied(x, y, spanX, spanY, null)) {
                    out[0] = x;
                    out[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    /** A long press is left to the tap that ends it: the entry is placed then. */
    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    /** The list's button: the list closes. */
    @Override
    public void onButtonClick() {
        mLauncher.closeWidgetThumbnailView();
    }

    /** An entry's details lead to its app: the app's activity starts. */
    @Override
    public void onJumpClick(String packageName, String activityName, View textView, Drawable drawable) {
        mLauncher.startActivity(new android.content.Intent().setClassName(packageName, activityName)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
