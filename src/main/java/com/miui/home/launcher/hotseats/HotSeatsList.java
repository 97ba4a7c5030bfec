/*
 * Keeps the hotseat's placed items sorted by cellX and flattens them into adapter rows, which it
 * submits to an AsyncListDiffer. The rows come in a fixed order: an optional search row, the
 * placed items, an optional drag outline, then a divider and recommendation rows. Every mutator
 * ends in refillAdapterItems, which rebuilds the rows, restamps their positions and submits a
 * copy. The differ reports each change through handleDataChange, which forwards the precise
 * notification or a full refresh, depending on the user-active supplier. setAdapter must be called
 * before any notification can reach a view.
 */
package com.miui.home.launcher.hotseats;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MiuiSettings;
import android.util.Log;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.MainThreadExecutor;
import com.miui.home.launcher.PairShortcutInfo;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.progress.ProgressShortcutInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;

import miuix.os.Build;

public class HotSeatsList implements HotSeatsListRecentsAppProvider.RecommendContainer {
    /**
     * Caps the recommendation rows appended after the divider; the constructor sets it to three.
     */
    private final int MAX_RECENT_NUMBER;
    private HotSeatsListContentAdapter mAdapter;
    private final ArrayList<AdapterItem> mAdapterItems;
    private ItemInfo mCantAddToLauncherDraggingItem;
    private final CellXComparator mComparator;
    private final Context mContext;
    private final AsyncListDiffer<AdapterItem> mDifferList;
    private final ArrayList<ItemInfo> mItemInfoList;
    private AdapterItem mOutlineItem;
    private final HotSeatsListRecentsAppProvider mRecentsProvider;
    private boolean mShowSearchIcon;
    private final BooleanSupplier mUserActive;

    /**
     * One row of the flattened list. Each kind has its own power-of-two viewType. position is
     * restamped to the row index on every refill, but for an outline it is first read as the
     * requested insertion index.
     */
    public static class AdapterItem {
        public Bitmap bitmap;
        public ItemInfo itemInfo;
        public int position;
        public int viewType;

        /**
         * Item infos are compared by reference. Search, divider and outline rows have no item
         * info, so they match any row of the same kind.
         */
        public boolean areItemsTheSame(AdapterItem newItem) {
            return this.viewType == newItem.viewType && this.itemInfo == newItem.itemInfo;
        }

        public boolean areContentsTheSame(AdapterItem newItem) {
            // Rows without item info compare bitmaps by reference. An outline with a new bitmap
            // therefore counts as changed, while search and divider rows always count as
            // unchanged.
            if (this.itemInfo == null && newItem.itemInfo == null) {
                return this.bitmap == newItem.bitmap;
            } else if (this.itemInfo == null || newItem.itemInfo == null) {
                return false;
            } else {
                return this.itemInfo.areContentsTheSame(newItem.itemInfo);
            }
        }

        public static AdapterItem asSearch() {
            AdapterItem item = new AdapterItem();
            item.viewType = 2;
            return item;
        }

        public static AdapterItem asFolder(ItemInfo info) {
            AdapterItem item = new AdapterItem();
            item.viewType = 8;
            item.itemInfo = info;
            return item;
        }

        public static AdapterItem asShortcut(ItemInfo info) {
            AdapterItem item = new AdapterItem();
            item.viewType = 4;
            item.itemInfo = info;
            return item;
        }

        public static AdapterItem asProgress(ItemInfo info) {
            AdapterItem item = new AdapterItem();
            item.viewType = 16;
            item.itemInfo = info;
            return item;
        }

        public static AdapterItem asRecommend(ItemInfo info) {
            AdapterItem item = new AdapterItem();
            item.viewType = 128;
            item.itemInfo = info;
            return item;
        }

        public static AdapterItem asRecommendPair(ItemInfo info) {
            AdapterItem item = new AdapterItem();
            item.viewType = 256;
            item.itemInfo = info;
            return item;
        }

        public static AdapterItem asDivLine() {
            AdapterItem item = new AdapterItem();
            item.viewType = 64;
            return item;
        }

        public static AdapterItem asOutline(Bitmap bitmap, int position) {
            AdapterItem item = new AdapterItem();
            item.viewType = 32;
            item.bitmap = bitmap;
            item.position = position;
            return item;
        }
    }

    /**
     * Orders by cellX ascending only; equal cells keep their relative order because List.sort is
     * stable.
     */
    private static class CellXComparator implements Comparator<ItemInfo> {
        private CellXComparator() {
        }

        public int compare(ItemInfo o1, ItemInfo o2) {
            return Utilities.longCompare((long) o1.cellX, (long) o2.cellX);
        }
    }

    public HotSeatsList(Context context, HotSeatsListRecentsAppProvider recentsProvider, BooleanSupplier userActive) {
        this.mItemInfoList = new ArrayList<>();
        this.mComparator = new CellXComparator();
        this.MAX_RECENT_NUMBER = 3;
        this.mUserActive = userActive;
        this.mContext = context.getApplicationContext();
        this.mShowSearchIcon = shouldShowSearchIcon(context);
        this.mRecentsProvider = recentsProvider;
        this.mRecentsProvider.bindRecommendContainer(this);
        this.mAdapterItems = new ArrayList<>();
        // The consumers ignore their arguments and notify with the captured range instead
        this.mDifferList = new AsyncListDiffer<>(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                HotSeatsList.this.handleDataChange(position, count,
                        (ignoredStart, ignoredCount) -> HotSeatsList.this.mAdapter.notifyItemRangeInserted(position, count));
            }

            @Override
            public void onRemoved(int position, int count) {
                HotSeatsList.this.handleDataChange(position, count,
                        (ignoredStart, ignoredCount) -> HotSeatsList.this.mAdapter.notifyItemRangeRemoved(position, count));
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                // For moves, the from and to positions travel in the start and count slots.
                HotSeatsList.this.handleDataChange(fromPosition, toPosition,
                        (ignoredFrom, ignoredTo) -> HotSeatsList.this.mAdapter.notifyItemMoved(fromPosition, toPosition));
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                HotSeatsList.this.handleDataChange(position, count,
                        (ignoredStart, ignoredCount) -> HotSeatsList.this.mAdapter.notifyItemRangeChanged(position, count, payload));
            }
        }, getDifferConfig());
    }

    public void setAdapter(HotSeatsListContentAdapter adapter) {
        this.mAdapter = adapter;
    }

    public boolean isFull() {
        // Counts only placed items, not search, outline, divider or recommendation rows.
        return this.mItemInfoList.size() >= DeviceConfig.getHotseatMaxCount();
    }

    public boolean hasOutlineItem() {
        return this.mOutlineItem != null;
    }

    public void addOutlineItem(Bitmap bitmap, int position) {
        // Replaces any earlier outline; position is the requested index in the full row list and
        // is clamped during refill.
        this.mOutlineItem = AdapterItem.asOutline(bitmap, position);
        refillAdapterItems();
    }

    public void updateOutlineItem(int newPosition) {
        AdapterItem adapterItem = this.mOutlineItem;
        if (adapterItem != null && adapterItem.position != newPosition) {
            this.mOutlineItem.position = newPosition;
            refillAdapterItems();
        }
    }

    public void removeOutlineItem() {
        if (this.mOutlineItem != null) {
            this.mOutlineItem = null;
            refillAdapterItems();
        }
    }

    public boolean replaceOutline(ItemInfo info) {
        if (this.mOutlineItem == null) {
            return false;
        }
        // Freezes the shown layout into cellX values: every row's item info except info takes its
        // row index, and info takes the outline's index. Example: search 0, A 1, outline 2, B 3
        // gives A=1, info=2, B=3, so info lands where the outline was shown. Recommendation rows
        // carry item info and are stamped too.
        for (int i = 0; i < this.mAdapterItems.size(); i++) {
            AdapterItem item = this.mAdapterItems.get(i);
            if (item.viewType == 32) {
                info.cellX = this.mOutlineItem.position;
            } else if (item.itemInfo != null && item.itemInfo != info) {
                item.itemInfo.cellX = item.position;
            }
        }
        // Cleared before addItemInfo so the refill it triggers does not insert the outline again.
        this.mOutlineItem = null;
        addItemInfo(info);
        return true;
    }

    /**
     * Shifts every item at or after the inserted cell one step right. With cells 0, 1, 2 and an
     * insert at 1, the old 1 and 2 become 2 and 3.
     */
    private void updateItemPosition(ItemInfo insertedInfo) {
        for (ItemInfo info : this.mItemInfoList) {
            if (info.cellX >= insertedInfo.cellX) {
                info.cellX++;
            }
        }
    }

    public void updateItemInfo(ItemInfo oldItemInfo, ItemInfo newItemInfo) {
        // The old entry leaves first, so its cell is normally free and the replacement takes it
        // without shifting neighbours.
        this.mItemInfoList.remove(oldItemInfo);
        newItemInfo.cellX = oldItemInfo.cellX;
        addItemInfo(newItemInfo);
    }

    public void updateItemIcons(List<ItemInfo> itemInfos) {
        // Rebuilds from scratch, resolving collisions as each item arrives, then sorts once and
        // refills once.
        this.mItemInfoList.clear();
        for (int i = 0; i < itemInfos.size(); i++) {
            Log.d("Launcher.HotSeatsList", "HotSeats ListView addItem: " + itemInfos.get(i));
            addItemInfoInner(itemInfos.get(i));
        }
        this.mItemInfoList.sort(this.mComparator);
        refillAdapterItems();
    }

    private void addItemInfoInner(ItemInfo itemInfo) {
        // Make room when the target cell is already taken
        if (this.mItemInfoList.stream().anyMatch(otherInfo -> otherInfo.cellX == itemInfo.cellX)) {
            updateItemPosition(itemInfo);
        }
        // The collision check does not need the list sorted; after any shift the new item alone
        // holds its cell.
        this.mItemInfoList.add(itemInfo);
    }

    public void addItemInfo(ItemInfo itemInfo) {
        addItemInfoInner(itemInfo);
        this.mItemInfoList.sort(this.mComparator);
        refillAdapterItems();
    }

    public void removeItemInfo(ItemInfo itemInfo) {
        this.mItemInfoList.remove(itemInfo);
        refillAdapterItems();
    }

    private static boolean shouldShowSearchIcon(Context context) {
        // The build flag forces the icon off; otherwise the system setting decides, and the icon
        // shows when the setting is unset.
        if (Build.IS_PELMELIO_LAUNCHER) {
            return false;
        }
        return MiuiSettings.System.getBoolean(context.getContentResolver(), "key_home_screen_search_bar", true);
    }

    public void refreshSearchIcon() {
        this.mShowSearchIcon = shouldShowSearchIcon(this.mContext);
        refillAdapterItems();
    }

    public void onRecommendUpdate() {
        refillAdapterItems();
    }

    public void refillAdapterItems() {
        this.mAdapterItems.clear();
        if (this.mShowSearchIcon) {
            this.mAdapterItems.add(AdapterItem.asSearch());
        }
        for (ItemInfo itemInfo : this.mItemInfoList) {
            if (itemInfo instanceof FolderInfo) {
                this.mAdapterItems.add(AdapterItem.asFolder(itemInfo));
            } else if (itemInfo instanceof ProgressShortcutInfo) {
                this.mAdapterItems.add(AdapterItem.asProgress(itemInfo));
            } else {
                this.mAdapterItems.add(AdapterItem.asShortcut(itemInfo));
            }
        }
        if (this.mOutlineItem != null) {
            // The clamp keeps the index inside the list: with three rows, an outline at 7 goes to
            // index 3, the end. Inserting before the recommendations means the outline never lands
            // after the divider.
            this.mAdapterItems.add(Utilities.boundToRange(this.mOutlineItem.position, 0, this.mAdapterItems.size()), this.mOutlineItem);
        }
        List<PairShortcutInfo> recommendInfos = this.mRecentsProvider.getRecommendApps();
        // The divider appears only when there is at least one recommendation.
        if (recommendInfos != null && recommendInfos.size() > 0) {
            this.mAdapterItems.add(AdapterItem.asDivLine());
            int count = 0;
            for (PairShortcutInfo info : recommendInfos) {
                // Pair entries show the pair's combined title, and the pair and both halves are
                // marked with container -103. Single entries show the first shortcut with its
                // message cleared and are marked -102.
                if (info.hasPairApp()) {
                    this.mAdapterItems.add(AdapterItem.asRecommendPair(info));
                    info.container = -103;
                    info.setTitle(info.getPairName(this.mContext));
                    info.getShortcutInfo1().container = -103;
                    info.getShortcutInfo2().container = -103;
                } else {
                    ShortcutInfo shortcutInfo = info.getShortcutInfo1();
                    shortcutInfo.setMessage(null);
                    this.mAdapterItems.add(AdapterItem.asRecommend(shortcutInfo));
                    info.container = -102;
                    shortcutInfo.container = -102;
                }
                count++;
                // Pairs and singles together count toward the MAX_RECENT_NUMBER limit.
                if (count >= this.MAX_RECENT_NUMBER) {
                    break;
                }
            }
        }
        // After this, each row's position equals its index, which replaceOutline relies on.
        for (int index = 0; index < this.mAdapterItems.size(); index++) {
            this.mAdapterItems.get(index).position = index;
        }
        // A copy is submitted because mAdapterItems is cleared and reused on the next refill.
        this.mDifferList.submitList(new ArrayList<>(this.mAdapterItems));
    }

    public AdapterItem getItem(int position) {
        // Reads the differ's current list, which can lag mAdapterItems until the diff result is
        // delivered.
        return this.mDifferList.getCurrentList().get(position);
    }

    public int getItemCount() {
        return this.mDifferList.getCurrentList().size();
    }

    private AsyncDifferConfig<AdapterItem> getDifferConfig() {
        // The same executor serves as both the background and the main-thread executor, so diffing
        // and delivery run on it alike.
        MainThreadExecutor executor = new MainThreadExecutor();
        return new AsyncDifferConfig.Builder<AdapterItem>(new DiffUtil.ItemCallback<AdapterItem>() {
            public boolean areItemsTheSame(AdapterItem oldItem, AdapterItem newItem) {
                return oldItem.areItemsTheSame(newItem);
            }

            public boolean areContentsTheSame(AdapterItem oldItem, AdapterItem newItem) {
                return oldItem.areContentsTheSame(newItem);
            }
        }).setMainThreadExecutor(executor).setBackgroundThreadExecutor(executor).build();
    }

    public List<ItemInfo> getItemInfoList() {
        // Returns the live list, so a caller's changes affect isFull and later refills.
        return this.mItemInfoList;
    }

    void setCantAddToLauncherDraggingItem(ItemInfo dragInfo) {
        ItemInfo oldItem = this.mCantAddToLauncherDraggingItem;
        this.mCantAddToLauncherDraggingItem = dragInfo;
        // Refreshes the newly dragged item, or the previous one when the drag item is cleared to
        // null.
        if (oldItem != this.mCantAddToLauncherDraggingItem) {
            if (dragInfo == null) {
                dragInfo = oldItem;
            }
            notifyItemChanged(dragInfo);
        }
    }

    ItemInfo getCantAddToLauncherDraggingItem() {
        return this.mCantAddToLauncherDraggingItem;
    }

    private void notifyItemChanged(ItemInfo info) {
        // Searches mAdapterItems, the most recently built rows, and refreshes only the first row
        // whose item info is the same reference; no match means no notification.
        for (int i = 0; i < this.mAdapterItems.size(); i++) {
            if (this.mAdapterItems.get(i).itemInfo == info) {
                this.mAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    public void clear() {
        this.mItemInfoList.clear();
        refillAdapterItems();
    }

    public void handleDataChange(int start, int count, BiConsumer<Integer, Integer> consumer) {
        // With no adapter set, nothing is notified. When the supplier returns false, precise range
        // updates are replaced by a full refresh.
        if (this.mAdapter != null) {
            if (this.mUserActive.getAsBoolean()) {
                consumer.accept(Integer.valueOf(start), Integer.valueOf(count));
            } else {
                this.mAdapter.notifyDataSetChanged();
            }
        }
    }
}
