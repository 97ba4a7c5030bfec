/*
 * Models the rows of a category-ordering list as two kinds of item, each built by a static factory
 * that returns an anonymous subclass. A category row (viewType 1) copies its name and priority
 * from a CategoryInfo. An add row (viewType 2) carries no category data. Each subclass supplies
 * the identity and content comparisons that list-diffing code calls.
 */
package com.miui.home.launcher.allapps.settings;

import android.text.TextUtils;

import com.miui.home.launcher.allapps.category.CategoryInfo;

abstract class AdapterItem {
        int categoryPriority;
        String categoryName;
        CategoryInfo categoryInfo;
        int viewType;

        static AdapterItem asCategory(final CategoryInfo info) {
            AdapterItem item = new AdapterItem() {
                @Override
                public boolean areItemsTheSame(AdapterItem other) {
                    // Comparing viewType first short-circuits before other.categoryInfo is read,
                    // so comparing with an add row, whose categoryInfo is null, returns false
                    // instead of throwing.
                    return viewType == other.viewType && categoryInfo.getCategoryId() == other.categoryInfo.getCategoryId();
                }

                @Override
                public boolean areContentsTheSame(AdapterItem other) {
                    // Compares the name and priority snapshots taken at creation, not the live
                    // CategoryInfo; TextUtils.equals also treats two null names as equal.
                    return TextUtils.equals(categoryName, other.categoryName) && categoryPriority == other.categoryPriority;
                }
            };
            item.viewType = 1;
            item.categoryInfo = info;
            // Copied once here, so later changes to info are invisible to areContentsTheSame until
            // a new item is built.
            item.categoryName = info.getCategoryName();
            item.categoryPriority = info.getPriority();
            return item;
        }

        static AdapterItem asAddCategory() {
            AdapterItem item = new AdapterItem() {
                @Override
                public boolean areItemsTheSame(AdapterItem other) {
                    // Any two add rows count as the same item with the same contents, since
                    // viewType is all they hold.
                    return viewType == other.viewType;
                }

                @Override
                public boolean areContentsTheSame(AdapterItem other) {
                    return viewType == other.viewType;
                }
            };
            item.viewType = 2;
            return item;
        }

        public abstract boolean areItemsTheSame(AdapterItem other);

        public abstract boolean areContentsTheSame(AdapterItem other);
    }
