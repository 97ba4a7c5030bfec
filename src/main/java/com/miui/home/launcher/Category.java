/*
 * Static helpers that read and write app-category rows through a content provider at CONTENT_URI,
 * using only ContentResolver calls. Each row carries categoryId, categoryName and categoryOrder.
 * Built-in categories are recognised by membership in sDefaultCategoryMap, and their display name
 * is resolved from resources at read time when the row has no name. Default-category inserts
 * reject ids outside that map by throwing, while custom categories are inserted as given.
 */
package com.miui.home.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.miui.home.launcher.allapps.category.CategoryInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public final class Category {
    public static final Uri CONTENT_URI = Uri.parse("content://com.miui.home.launcher.category/category");
    /**
     * Keys are the built-in category ids, -2 through 11; values are string resource ids handed to
     * getString. SparseIntArray.get returns 0 for an absent key, which getDefaultCategoryName
     * treats as "not a default id".
     */
    private static final SparseIntArray sDefaultCategoryMap = new SparseIntArray();

    static {
        sDefaultCategoryMap.put(-2, 2131820618);
        sDefaultCategoryMap.put(-1, 2131820613);
        sDefaultCategoryMap.put(0, 2131820604);
        sDefaultCategoryMap.put(1, 2131820605);
        sDefaultCategoryMap.put(2, 2131820607);
        sDefaultCategoryMap.put(3, 2131820615);
        sDefaultCategoryMap.put(4, 2131820617);
        sDefaultCategoryMap.put(5, 2131820612);
        sDefaultCategoryMap.put(6, 2131820616);
        sDefaultCategoryMap.put(7, 2131820609);
        sDefaultCategoryMap.put(8, 2131820611);
        sDefaultCategoryMap.put(9, 2131820608);
        sDefaultCategoryMap.put(10, 2131820614);
        sDefaultCategoryMap.put(11, 2131820610);
    }

    /**
     * No check against the default map here, so any id the CategoryInfo holds is inserted; its
     * priority is stored as categoryOrder. Returns the provider's Uri for the new row.
     */
    public static Uri addCustomAppCategory(ContentResolver contentResolver, CategoryInfo categoryInfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("categoryId", Integer.valueOf(categoryInfo.getCategoryId()));
        contentValues.put("categoryName", categoryInfo.getCategoryName());
        contentValues.put("categoryOrder", Integer.valueOf(categoryInfo.getPriority()));
        return contentResolver.insert(CONTENT_URI, contentValues);
    }

    public static boolean addDefaultAppCategory(ContentResolver contentResolver, int categoryId, int order) {
        // Only built-in ids pass; for example id 12 throws RuntimeException before anything is
        // written. No name is stored, so getAllCategory later fills one in from the map.
        if (sDefaultCategoryMap.indexOfKey(categoryId) >= 0) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("categoryId", Integer.valueOf(categoryId));
            contentValues.put("categoryOrder", Integer.valueOf(order));
            return contentResolver.insert(CONTENT_URI, contentValues) != null;
        } else {
            throw new RuntimeException("please check category id");
        }
    }

    /**
     * Stores ids only, with no order column and no name.
     */
    public static boolean addDefaultAppCategory(ContentResolver contentResolver, HashSet<Integer> hashSet) {
        // The set is copied to a list so each id gets a stable index into the ContentValues array.
        ArrayList arrayList = new ArrayList(hashSet);
        ContentValues[] contentValuesArr = new ContentValues[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            int intValue = ((Integer) arrayList.get(i)).intValue();
            if (sDefaultCategoryMap.indexOfKey(intValue) >= 0) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("categoryId", Integer.valueOf(intValue));
                contentValuesArr[i] = contentValues;
            } else {
                // Throwing mid-loop leaves nothing written, because bulkInsert runs only after
                // every id has been checked.
                throw new RuntimeException("please check category id");
            }
        }
        return contentResolver.bulkInsert(CONTENT_URI, contentValuesArr) > 0;
    }

    public static ArrayList<CategoryInfo> getAllCategory(ContentResolver contentResolver) {
        ArrayList<CategoryInfo> categoryList = new ArrayList<>();
        // try-with-resources closes the cursor; a null cursor yields an empty list. Any exception
        // is printed and the rows collected so far are returned, so callers never see a failure,
        // only a shorter list.
        try (Cursor cursor = contentResolver.query(CONTENT_URI, null, null, null, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int categoryId = cursor.getInt(cursor.getColumnIndex("categoryId"));
                    String categoryName = cursor.getString(cursor.getColumnIndex("categoryName"));
                    // Rows inserted by addDefaultAppCategory have no name, so the name comes from
                    // the default map. A custom row with an empty name also falls back the same
                    // way.
                    if (TextUtils.isEmpty(categoryName)) {
                        categoryName = getDefaultCategoryName(categoryId);
                    }
                    int order = cursor.getInt(cursor.getColumnIndex("categoryOrder"));
                    categoryList.add(new CategoryInfo(categoryId, categoryName, order));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return categoryList;
    }

    /**
     * Example: id 3 maps to its own string resource, while id 20 is absent, so get returns 0 and
     * the fixed fallback resource is used. Depends on Application.getInstance() already being set.
     */
    public static String getDefaultCategoryName(int id) {
        int resId = sDefaultCategoryMap.get(id);
        if (resId <= 0) {
            resId = 2131820606;
        }
        return Application.getInstance().getString(resId);
    }

    public static boolean removeCategory(ContentResolver contentResolver, int categoryId) {
        // Returns true when at least one row matched the id.
        return contentResolver.delete(CONTENT_URI, "categoryId = ?", new String[]{String.valueOf(categoryId)}) > 0;
    }

    /**
     * Deletes every row whose id is not in categoryIds. The joined id list is concatenated into
     * the SQL selection rather than passed as selection arguments.
     */
    public static void removeEmptyCategory(ContentResolver contentResolver, Collection<Integer> categoryIds) {
        contentResolver.delete(CONTENT_URI, "categoryId NOT IN (" + LauncherCategory.joinCategoryIds(categoryIds) + ")", null);
    }

    /**
     * categoryId is written back with its own value; only the name actually changes. Returns true
     * when a row matched.
     */
    public static boolean updateCategoryName(ContentResolver contentResolver, int categoryId, String name) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("categoryId", Integer.valueOf(categoryId));
        contentValues.put("categoryName", name);
        return contentResolver.update(CONTENT_URI, contentValues, "categoryId=?", new String[]{String.valueOf(categoryId)}) > 0;
    }

    /**
     * Same pattern as updateCategoryName but for categoryOrder; returns true when a row matched.
     */
    public static boolean updateCategoryOrder(ContentResolver contentResolver, int categoryId, int order) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("categoryId", Integer.valueOf(categoryId));
        contentValues.put("categoryOrder", Integer.valueOf(order));
        return contentResolver.update(CONTENT_URI, contentValues, "categoryId=?", new String[]{String.valueOf(categoryId)}) > 0;
    }
}
