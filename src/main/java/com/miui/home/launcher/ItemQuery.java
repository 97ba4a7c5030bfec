package com.miui.home.launcher;

/**
 * The columns of the favorites table that an item is read from, in the order their readers index
 * them: COLUMNS[9] is the app widget id.
 */
public class ItemQuery {
    public static final String[] COLUMNS = {
            "_id", "intent", "title", "container", "screen", "cellX", "cellY", "spanX", "spanY",
            "appWidgetId", "itemType", "itemFlags", "productId"
    };
}
