package com.miui.home.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Process;
import android.os.UserHandle;

/**
 * One item of the home screen as the favorites table stores it: where it sits (container, screen,
 * cell and span) and what it is (itemType).
 */
public class ItemInfo implements com.miui.home.launcher.widget.BaseWidgetsVerticalAdapter.MiuiWidget {
    public long id = -1;
    public int itemType;
    public long container = -1;
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    /** The fewest cells the item may be resized to (widgets); one each way for the rest. */
    public int minSpanX = 1;
    public int minSpanY = 1;
    public CharSequence title;
    public Intent mIntent;
    protected UserHandle user = Process.myUserHandle();
    /**
     * The item's flag bits as the favorites table's itemFlags column holds them (e.g. 0x100: the
     * light sweeps over a new app's icon once it shows; 0x200: the app is new and was not opened).
     */
    public int itemFlags;

    public ItemInfo() {
    }

    /** An item placed at the cell, spanning the given cells. */
    public ItemInfo(int cellX, int cellY, int spanX, int spanY) {
        this.cellX = cellX;
        this.cellY = cellY;
        this.spanX = spanX;
        this.spanY = spanY;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /**
     * The title as the home screen shows it; items keep theirs as stored, so the context is only
     * used where a subclass stores a resource name instead.
     */
    public CharSequence getTitle(Context context) {
        return title;
    }

    public UserHandle getUser() {
        return user;
    }

    /**
     * Whether a view showing this item would show other the same (the list dock redraws a cell
     * only when not): the same kind of item, with the same id, place, title and user.
     */
    public boolean areContentsTheSame(ItemInfo other) {
        return other != null && getClass() == other.getClass() && id == other.id && itemType == other.itemType
                && container == other.container && cellX == other.cellX && cellY == other.cellY
                && android.text.TextUtils.equals(title, other.title) && java.util.Objects.equals(user, other.user);
    }

    public ComponentName getTargetComponent() {
        return mIntent == null ? null : mIntent.getComponent();
    }

    public String getPackageName() {
        ComponentName component = getTargetComponent();
        if (component != null) {
            return component.getPackageName();
        }
        return mIntent == null ? null : mIntent.getPackage();
    }

    /**
     * Reads the item from a favorites row, by the columns' names: its id, type, flags, title
     * and where it sits (the columns the row has).
     */
    public void load(Context context, Cursor cursor) {
        id = getLong(cursor, "_id", id);
        itemType = (int) getLong(cursor, "itemType", itemType);
        itemFlags = (int) getLong(cursor, "itemFlags", itemFlags);
        container = getLong(cursor, "container", container);
        screenId = getLong(cursor, "screen", screenId);
        cellX = (int) getLong(cursor, "cellX", cellX);
        cellY = (int) getLong(cursor, "cellY", cellY);
        spanX = (int) getLong(cursor, "spanX", spanX);
        spanY = (int) getLong(cursor, "spanY", spanY);
        int titleIndex = cursor.getColumnIndex("title");
        if (titleIndex >= 0 && !cursor.isNull(titleIndex)) {
            title = cursor.getString(titleIndex);
        }
    }

    private static long getLong(Cursor cursor, String column, long defValue) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? defValue : cursor.getLong(index);
    }

    /** The values of the item's favorites row: what it is, where it sits, its title and intent. */
    public void onAddToDatabase(Context context, android.content.ContentValues values) {
        values.put("itemType", itemType);
        values.put("container", container);
        values.put("screen", screenId);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
        values.put("itemFlags", itemFlags);
        values.put("title", title == null ? null : title.toString());
        values.put("intent", mIntent == null ? null : mIntent.toUri(0));
    }

    /**
     * Set while a drop of the item awaits its outcome (the delete area's dialog): its view stays
     * hidden meanwhile.
     */
    private boolean mPending;

    public void setPending() {
        mPending = true;
    }

    public boolean isPending() {
        return mPending;
    }

    /** The drop's outcome is settled: the item's view shows again if it is still on the home screen. */
    public void finishPending() {
        mPending = false;
        Launcher launcher = Application.getLauncher();
        if (launcher != null) {
            for (android.view.View view : launcher.getAllItemViews()) {
                if (view.getTag() == this) {
                    view.setVisibility(android.view.View.VISIBLE);
                }
            }
        }
    }

    /**
     * Reads where the item sits from six columns of a favorites cursor, starting at the given
     * one: container, screen, cellX, cellY, spanX, spanY.
     */
    public void readPosition(Cursor c, int first) {
        container = c.getLong(first);
        screenId = c.getLong(first + 1);
        cellX = c.getInt(first + 2);
        cellY = c.getInt(first + 3);
        spanX = c.getInt(first + 4);
        spanY = c.getInt(first + 5);
    }
}
