package com.miui.home.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;

import com.miui.home.launcher.allapps.category.CategoryInfo;
import com.miui.home.launcher.gadget.GadgetFactory;
import com.miui.home.launcher.maml.MaMlWidgetInfo;
import com.miui.home.launcher.progress.ProgressManager;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.TreeSet;

/**
 * Loads the items of the favorites table on the model's worker thread and binds them to the
 * callbacks it was started for: apps and shortcuts, folders, app widgets (type 4), gadgets (type 5)
 * and MaML widgets (rows naming a MaML product). App items of packages that aren't installed are
 * left out, and shortcuts in a folder go into that folder's contents.
 */
class LauncherModel$LoaderTask implements Runnable {
    private final LauncherModel mModel;
    private final LauncherModel.Callbacks mCallbacks;

    LauncherModel$LoaderTask(LauncherModel model, LauncherModel.Callbacks callbacks) {
        mModel = model;
        mCallbacks = callbacks;
    }

    boolean isCallbacksValidate(LauncherModel.Callbacks callbacks) {
        return callbacks != null && callbacks == mModel.getCallback();
    }

    @Override
    public void run() {
        long startTime = SystemClock.uptimeMillis();
        ArrayList<ItemInfo> items = loadWorkspace();
        ArrayList<Long> screenIds = loadScreens(items);
        fitItemsInGrid(items, screenIds);
        ArrayList<AppInfo> apps = mModel.loadAllApps();
        ArrayList<CategoryInfo> categories = mModel.loadAllCategories(apps);
        mModel.setModelLoaded(true);
        mModel.getUiHandler().post(() -> {
            if (isCallbacksValidate(mCallbacks)) {
                mCallbacks.bindScreens(screenIds);
                mCallbacks.bindItems(items);
                mCallbacks.bindAllApplications(apps, categories);
            }
        });
        mModel.getUiHandler().post(new LauncherModel$LoaderTask$FinishBindingSavedItems(this, mCallbacks, startTime));
    }

    private ArrayList<ItemInfo> loadWorkspace() {
        ArrayList<ItemInfo> items = new ArrayList<>();
        LongSparseArray<FolderInfo> folders = new LongSparseArray<>();
        ArrayList<ShortcutInfo> inFolders = new ArrayList<>();
        PackageManager pm = mModel.getApp().getPackageManager();
        try (Cursor c = mModel.getApp().getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[]{"_id", "title", "intent", "container", "screen", "cellX", "cellY", "spanX", "spanY", "itemType", "itemFlags", "appWidgetId", "productId"},
                null, null, "container, screen, cellY, cellX, _id")) {
            while (c != null && c.moveToNext()) {
                int itemType = c.getInt(9);
                ItemInfo item;
                if (itemType == 2 || itemType == 21) {
                    FolderInfo folder = new FolderInfo();
                    folders.put(c.getLong(0), folder);
                    item = folder;
                } else if (!TextUtils.isEmpty(c.getString(12))) {
                    // A row that names a MaML product is that MaML widget, whatever its type.
                    MaMlWidgetInfo maml = new MaMlWidgetInfo();
                    maml.productId = c.getString(12);
                    maml.mIntent = parseIntent(c.getString(2));
                    item = maml;
                } else if (itemType == 4) {
                    LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo();
                    widget.appWidgetId = c.getInt(11);
                    Intent intent = parseIntent(c.getString(2));
                    widget.mIntent = intent;
                    widget.providerName = intent == null ? null : intent.getComponent();
                    item = widget;
                } else if (itemType == 5) {
                    // a gadget's row keeps its gadget id in the appWidgetId column
                    item = GadgetFactory.getNoMtzInfo(c.getInt(11));
                } else if (itemType == 0 || itemType == 1 || itemType == 14) {
                    ShortcutInfo shortcut = loadShortcut(pm, c.getString(2), itemType);
                    if (shortcut == null) {
                        continue;
                    }
                    item = shortcut;
                } else {
                    continue;
                }
                item.id = c.getLong(0);
                item.itemType = itemType;
                item.itemFlags = c.getInt(10);
                item.readPosition(c, 3);
                String title = c.getString(1);
                if (!TextUtils.isEmpty(title)) {
                    item.title = title;
                }
                if (item.container > 0) {
                    inFolders.add((ShortcutInfo) item);
                } else {
                    items.add(item);
                }
            }
        }
        for (ShortcutInfo shortcut : inFolders) {
            FolderInfo folder = folders.get(shortcut.container);
            if (folder != null) {
                folder.contents.add(shortcut);
            }
        }
        return items;
    }

    /**
     * The home screen's screens: those of the screens table in their order (an empty one too),
     * then those that items sit on and the table lacks, by id.
     */
    private ArrayList<Long> loadScreens(ArrayList<ItemInfo> items) {
        ArrayList<Long> screenIds = new ArrayList<>();
        try (Cursor c = mModel.getApp().getContentResolver().query(LauncherSettings.Screens.CONTENT_URI,
                new String[]{"_id"}, null, null, "screenOrder, _id")) {
            while (c != null && c.moveToNext()) {
                screenIds.add(c.getLong(0));
            }
        }
        TreeSet<Long> others = new TreeSet<>();
        for (ItemInfo item : items) {
            if (item.container == -100 && !screenIds.contains(item.screenId)) {
                others.add(item.screenId);
            }
        }
        screenIds.addAll(others);
        return screenIds;
    }

    /**
     * Items of the screens that reach past the grid (made smaller since they were placed) move
     * to the first free place of their size (cut to the grid's), from their own screen on, then
     * the other screens in order; on a new screen after the last when none has room. Dock items
     * past its seats (one a column) move to a free seat, else to a screen as those do. Their new
     * places are saved.
     */
    private void fitItemsInGrid(ArrayList<ItemInfo> items, ArrayList<Long> screenIds) {
        int countX = DeviceConfig.getCellCountX();
        int countY = DeviceConfig.getCellCountY();
        int seats = DeviceConfig.getHotseatMaxCount();
        ArrayList<ItemInfo> outside = new ArrayList<>();
        for (ItemInfo item : items) {
            if (item.container == -100 && (item.cellX + item.spanX > countX || item.cellY + item.spanY > countY)
                    || item.container == -101 && item.cellX >= seats) {
                outside.add(item);
            }
        }
        while (!outside.isEmpty()) {
            ItemInfo item = outside.remove(0);
            if (item.container == -101) {
                item.cellX = freeSeat(item, items, outside, seats);
                if (item.cellX >= 0) {
                    LauncherModel.updateItemInDatabase(mModel.getApp(), item);
                    continue;
                }
                item.container = -100;
            }
            item.spanX = Math.min(item.spanX, countX);
            item.spanY = Math.min(item.spanY, countY);
            ArrayList<Long> order = new ArrayList<>(screenIds);
            if (order.remove(item.screenId)) {
                order.add(0, item.screenId);
            }
            boolean placed = false;
            for (int i = 0; i < order.size() && !placed; i++) {
                placed = placeInFreeCells(item, order.get(i), items, outside, countX, countY);
            }
            if (!placed) {
                long screenId = InstallShortcutReceiver.addScreenAtEnd(mModel.getApp().getContentResolver());
                screenIds.add(screenId);
                placeInFreeCells(item, screenId, items, outside, countX, countY);
            }
            LauncherModel.updateItemInDatabase(mModel.getApp(), item);
        }
    }

    /**
     * Puts the item at the first place of the screen, row by row, where its span covers no cell
     * of the screen's other items (but those still to move aside); false when there is none.
     */
    private static boolean placeInFreeCells(ItemInfo item, long screenId, ArrayList<ItemInfo> items,
                                            ArrayList<ItemInfo> outside, int countX, int countY) {
        boolean[][] occupied = new boolean[countX][countY];
        for (ItemInfo other : items) {
            if (other != item && other.container == -100 && other.screenId == screenId && !outside.contains(other)) {
                for (int x = other.cellX; x < Math.min(countX, other.cellX + other.spanX); x++) {
                    for (int y = other.cellY; y < Math.min(countY, other.cellY + other.spanY); y++) {
                        occupied[x][y] = true;
                    }
                }
            }
        }
        for (int y = 0; y + item.spanY <= countY; y++) {
            for (int x = 0; x + item.spanX <= countX; x++) {
                if (isFree(occupied, x, y, item.spanX, item.spanY)) {
                    item.screenId = screenId;
                    item.cellX = x;
                    item.cellY = y;
                    return true;
                }
            }
        }
        return false;
    }

    /** The first seat of the dock that no other dock item (but those still to move) holds; -1 when none is free. */
    private static int freeSeat(ItemInfo item, ArrayList<ItemInfo> items, ArrayList<ItemInfo> outside, int seats) {
        boolean[] taken = new boolean[seats];
        for (ItemInfo other : items) {
            if (other != item && other.container == -101 && !outside.contains(other)) {
                taken[other.cellX] = true;
            }
        }
        for (int x = 0; x < seats; x++) {
            if (!taken[x]) {
                return x;
            }
        }
        return -1;
    }

    private static boolean isFree(boolean[][] occupied, int cellX, int cellY, int spanX, int spanY) {
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (occupied[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The row's intent; null when it has none or it can't be read. */
    private static Intent parseIntent(String intentUri) {
        if (intentUri == null) {
            return null;
        }
        try {
            return Intent.parseUri(intentUri, 0);
        } catch (URISyntaxException e) {
            Log.w("Launcher.Model", "bad intent " + intentUri);
            return null;
        }
    }

    private static ShortcutInfo loadShortcut(PackageManager pm, String intentUri, int itemType) {
        Intent intent = parseIntent(intentUri);
        if (intent == null) {
            return null;
        }
        ComponentName component = intent.getComponent();
        ShortcutInfo shortcut = null;
        if (itemType == 0 && component == null && intent.getPackage() != null) {
            // An app item naming only its package is the app's progress item while it installs.
            shortcut = ProgressManager.getManager(Application.getInstance()).getProcessor().loadProgressShortcut(intent);
        }
        if (shortcut == null) {
            shortcut = new ShortcutInfo();
        }
        shortcut.mIntent = intent;
        if ("com.miui.action.TOGGLE_SHURTCUT".equals(intent.getAction())) {
            // a quick toggle placed from the widget list: shown and counted as a toggle
            shortcut.mIconType = 3;
        }
        if (itemType == 0 && component != null) {
            try {
                ActivityInfo info = pm.getActivityInfo(component, 0);
                shortcut.title = info.loadLabel(pm);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return shortcut;
    }
}
