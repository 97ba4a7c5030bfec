package com.miui.home.launcher.allapps.settings;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.miui.home.launcher.allapps.category.CategoryInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The rows of the category order screen: one category row per category, in the drawer's order
 * (priority, then id). A new set of categories is compared with the rows shown, and only the rows
 * that came, went, moved or changed are passed on to the adapter.
 */
class CategoryOrderAdapterList {
    private final ArrayList<AdapterItem> mItems = new ArrayList<>();
    private final ListUpdateCallback mUpdateCallback;

    CategoryOrderAdapterList(ListUpdateCallback updateCallback) {
        mUpdateCallback = updateCallback;
    }

    int size() {
        return mItems.size();
    }

    AdapterItem get(int position) {
        return mItems.get(position);
    }

    /** Shows the categories as read from the provider, in their priority order. */
    void setCategories(List<CategoryInfo> categories) {
        ArrayList<CategoryInfo> sorted = new ArrayList<>(categories);
        sorted.sort(Comparator.comparingInt(CategoryInfo::getPriority).thenComparingInt(CategoryInfo::getCategoryId));
        ArrayList<AdapterItem> newItems = new ArrayList<>();
        for (CategoryInfo info : sorted) {
            newItems.add(AdapterItem.asCategory(info));
        }
        ArrayList<AdapterItem> oldItems = new ArrayList<>(mItems);
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return oldItems.get(oldPosition).areItemsTheSame(newItems.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return oldItems.get(oldPosition).areContentsTheSame(newItems.get(newPosition));
            }
        });
        mItems.clear();
        mItems.addAll(newItems);
        diff.dispatchUpdatesTo(mUpdateCallback);
    }

    /** Takes the row out of its place and puts it in at another, as a drag passes other rows. */
    void move(int from, int to) {
        mItems.add(to, mItems.remove(from));
        mUpdateCallback.onMoved(from, to);
    }

    /** The categories in the order the rows show them now. */
    List<CategoryInfo> getCategoryOrder() {
        ArrayList<CategoryInfo> order = new ArrayList<>();
        for (AdapterItem item : mItems) {
            if (item.viewType == 1) {
                order.add(item.categoryInfo);
            }
        }
        return order;
    }
}
