package com.miui.home.launcher;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.miui.home.launcher.common.BackgroundThread;

import java.util.ArrayList;

/**
 * The home screen's view: shows the bound items and knows the screens they sit on, in the order
 * the model bound them. Its screen lookups may be called from other threads; they read the last
 * bound list.
 */
public class Workspace extends LinearLayout {
    private volatile long[] mScreenIds = new long[0];

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the ids of the home screen's screens, in screen order. */
    void bindScreens(ArrayList<Long> screenIds) {
        long[] ids = new long[screenIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = screenIds.get(i);
        }
        mScreenIds = ids;
    }

    public int getScreenCount() {
        return mScreenIds.length;
    }

    /** The position of the screen with this id, or -1 when no such screen is shown. */
    public int getScreenIndexById(long screenId) {
        long[] ids = mScreenIds;
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == screenId) {
                return i;
            }
        }
        return -1;
    }

    /** The id of the screen at this position, or -1 when there is none. */
    public long getScreenIdByIndex(int index) {
        long[] ids = mScreenIds;
        return index >= 0 && index < ids.length ? ids[index] : -1L;
    }

    private int mCurrentScreenIndex;

    /** Makes the screen at this position the current one, kept within the screens there are. */
    public void snapToScreen(int whichScreen) {
        mCurrentScreenIndex = Math.max(0, Math.min(whichScreen, getScreenCount() - 1));
    }

    /**
     * The overlay (minus-one screen) slides in from the start side: at progress p, 0 closed to 1
     * open, the home screen is pushed p of its width aside.
     */
    public void onOverlayScrollChanged(float progress) {
        setTranslationX(progress * getWidth());
    }

    /**
     * deletedInfo left its cell on the home screen: with the auto-fill setting on, the
     * single-cell items after it on its screen, in reading order, each move back one place into
     * the cell of the one before, so the gap closes. The new cells are saved in the background.
     */
    public void fillEmptyCellAuto(ItemInfo deletedInfo) {
        if (!com.miui.home.launcher.common.Utilities.enableAutoFillEmpty() || deletedInfo.container != -100) {
            return;
        }
        ArrayList<ItemInfo> followers = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            Object tag = getChildAt(i).getTag();
            if (tag instanceof ItemInfo && tag != deletedInfo) {
                ItemInfo item = (ItemInfo) tag;
                if (item.container == -100 && item.screenId == deletedInfo.screenId && item.spanX == 1 && item.spanY == 1
                        && (item.cellY > deletedInfo.cellY || (item.cellY == deletedInfo.cellY && item.cellX > deletedInfo.cellX))) {
                    followers.add(item);
                }
            }
        }
        followers.sort((a, b) -> a.cellY != b.cellY ? Integer.compare(a.cellY, b.cellY) : Integer.compare(a.cellX, b.cellX));
        int cellX = deletedInfo.cellX;
        int cellY = deletedInfo.cellY;
        ArrayList<ContentProviderOperation> moves = new ArrayList<>();
        for (ItemInfo item : followers) {
            int oldX = item.cellX;
            int oldY = item.cellY;
            item.cellX = cellX;
            item.cellY = cellY;
            moves.add(ContentProviderOperation.newUpdate(ContentUris.withAppendedId(LauncherSettings.Favorites.CONTENT_URI, item.id))
                    .withValue("cellX", cellX).withValue("cellY", cellY).build());
            cellX = oldX;
            cellY = oldY;
        }
        if (moves.isEmpty()) {
            return;
        }
        ContentResolver resolver = getContext().getContentResolver();
        BackgroundThread.post(() -> {
            try {
                resolver.applyBatch(LauncherSettings.AUTHORITY, moves);
            } catch (OperationApplicationException | RemoteException e) {
                Log.e("Workspace", "fillEmptyCellAuto: cells not saved", e);
            }
        });
    }

    /**
     * The screen home opens on: the one the default layout made the home screen while it is
     * still there, otherwise the first.
     */
    public int getDefaultScreenIndex() {
        int index = getScreenIndexById(DeviceConfig.getDesignedDefaultScreenId(getContext()));
        return index >= 0 ? index : 0;
    }
}
