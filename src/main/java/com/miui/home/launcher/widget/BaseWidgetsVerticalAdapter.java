/*
 * Builds and shows the rows of a vertical widget picker, where each adapter position is one row: a
 * header title and icon above a horizontal list of that row's items. initAllItems clears mAllItems
 * and refills it in a fixed order: a toggle row, the subclass's second line, gadgets, dual clocks,
 * theme clocks, then app widget providers after filtering and reordering them. Every item after
 * the toggle row goes through insertItemToAllItems, which puts it into an existing row of the same
 * category or starts a new one. onBindViewHolder fills the header, loading names and icons in the
 * background through setViewHolderAsync, and hands the row's items to the holder's own horizontal
 * adapter.
 */
package com.miui.home.launcher.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.R;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherAppWidgetProviderInfo;
import com.miui.home.launcher.MIUIWidgetUtil;
import com.miui.home.launcher.ScreenUtils;
import com.miui.home.launcher.ShortcutPlaceholderProviderInfo;
import com.miui.home.launcher.common.StorageMamlClockHelper;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.gadget.DualClockUtils;
import com.miui.home.launcher.gadget.GadgetFactory;
import com.miui.home.launcher.gadget.GadgetInfo;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.launcher.utils.ToggleManagerUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public abstract class BaseWidgetsVerticalAdapter extends RecyclerView.Adapter<BaseWidgetsVerticalAdapter.ViewHolder> {

    public static final ComponentName ADD_CONTACTS_COMPONENT = new ComponentName("com.android.contacts", "com.android.contacts.ContactShortcut");
    /**
     * Provider class names that initAllItems drops from the provider list before any rows are
     * built.
     */
    private static final Collection<String> sDisabledComponents = new ArrayList<>();
    /**
     * Maps a provider package to a widget category id; app widgets from these packages take that
     * id, and gadget rows search the map backwards to pick an app for their header.
     */
    protected static  final HashMap<String, Integer> sCategoryMaps = new HashMap<>();
    /**
     * Toggle codes offered in the first row, in this order; the last one is added only when the
     * device supports tethering.
     */
    private static final ArrayList<Integer> sToggles = new ArrayList<>();

    protected Context mContext = Application.getInstance();
    private LayoutInflater mLayoutInflater;
    /**
     * One inner list per adapter position, so getItemCount is the row count; it stays empty until
     * initAllItems fills it.
     */
    protected ArrayList<ArrayList<ItemInfo>> mAllItems;

    private AppWidgetManager mAppWidgetManager;
    private int mScreenType;

    static {
        sDisabledComponents.add("com.android.alarmclock.AnalogAppWidgetProvider");
        sCategoryMaps.put("com.android.calendar", 6);
        sCategoryMaps.put("com.xiaomi.calendar", 6);
        sCategoryMaps.put("com.miui.notes", 7);
        sCategoryMaps.put("com.miui.player", 1);
        sCategoryMaps.put("com.android.calculator2", 8);
        sCategoryMaps.put("com.miui.weather2", 4);
        sToggles.add(10);
        sToggles.add(15);
        sToggles.add(11);
        sToggles.add(1);
        sToggles.add(9);
        sToggles.add(2);
        if (DeviceConfig.isTetheringSupported()) {
            sToggles.add(24);
        }
    }

    private WidgetThumbnailView mWidgetThumbnailView;

    /**
     * The inflater and the widget manager both come from the application context; no rows exist
     * until initAllItems runs.
     */
    public BaseWidgetsVerticalAdapter(WidgetThumbnailView widgetThumbnailView) {
        mLayoutInflater = LayoutInflater.from(mContext);
        mAppWidgetManager = AppWidgetManager.getInstance(Application.getInstance());
        mAllItems = new ArrayList<>();
        mWidgetThumbnailView = widgetThumbnailView;
    }

    /**
     * Turns each provider into a LauncherAppWidgetProviderInfo and files it into a row, skipping
     * any flagged as hidden from the picker.
     */
    private void buildAppWidgetsItems(List<AppWidgetProviderInfo> list, ArrayList<ArrayList<ItemInfo>> allItems) {
        for (int i=0; i<list.size(); i++) {
            AppWidgetProviderInfo orig = list.get(i);
            LauncherAppWidgetProviderInfo appWidgetInfo = LauncherAppWidgetProviderInfo.fromProviderInfo(mContext, orig);
            if (appWidgetInfo.needsHideFromPicker()) {
                continue;
            }
            // A provider is kept if it is 2x1 while the minus screen 2x1 option is off, or if it
            // is not from the global minus screen package and is either not a MIUI widget or MIUI
            // widgets are unsupported; all others are left out.
            if ((!MIUIWidgetUtil.isMinusScreen2x1Enabled() && appWidgetInfo.spanX == 2 && appWidgetInfo.spanY == 1)
                    || ((!appWidgetInfo.isMIUIWidget || !MIUIWidgetUtil.isMIUIWidgetSupport())
                    && !"com.mi.globalminusscreen".equals(orig.provider.getPackageName()))) {
                String packageName = appWidgetInfo.providerInfo.provider.getPackageName();
                if (TextUtils.isEmpty(packageName)) {
                    return;
                }
                // Packages listed in sCategoryMaps get their mapped id written into
                // mWidgetCategory, overwriting its current value.
                if (sCategoryMaps.containsKey(packageName)) {
                    appWidgetInfo.mWidgetCategory = sCategoryMaps.get(packageName);
                }
                insertItemToAllItems(appWidgetInfo,allItems);
            }
        }
    }

    private void buildDualClockItems(ArrayList<ArrayList<ItemInfo>> allItems) {
        // Adds two dual clock gadgets, built from ids 6 and 8, only when DualClockUtils enables
        // dual clocks; each is filed by category like any other item.
        if (DualClockUtils.shouldUseDualClock()) {
            insertItemToAllItems(GadgetFactory.getDualClockInfo(6), allItems);
            insertItemToAllItems(GadgetFactory.getDualClockInfo(8), allItems);
        }
    }

    /**
     * Builds row 0 directly instead of through insertItemToAllItems: the gadget from
     * getNoMtzInfo(12) first, then one shortcut placeholder per requested toggle code that
     * ToggleManagerUtils lists as available, kept in request order. For example, if the available
     * toggles lack code 9, row 0 holds the gadget and placeholders for the other codes only.
     */
    private void buildFirstLineItems(List<Integer> specialToggles, ArrayList<ArrayList<ItemInfo>> allItems) {
        ArrayList<ItemInfo> items = new ArrayList<>();
        items.add(GadgetFactory.getNoMtzInfo(12));
        ArrayList<Integer> allToggles = ToggleManagerUtils.getAllToggles(mContext);
        for (int i=0; i < specialToggles.size(); i++) {
            int toggleCode = specialToggles.get(i);
            if (allToggles.contains(toggleCode)) {
                ShortcutPlaceholderProviderInfo info = new ShortcutPlaceholderProviderInfo(4);
                // Each placeholder holds its toggle code only in this intent's ToggleId extra.
                Intent intent = new Intent("com.miui.action.TOGGLE_SHURTCUT");
                intent.putExtra("ToggleId", toggleCode);
                info.mIntent = intent;
                info.loadToggleInfo(mContext);
                info.mIconType = 3;
                items.add(info);
            }
        }
        if (!items.isEmpty()) {
            allItems.add(items);
        }
    }

    /**
     * Subclasses add their own items here; it runs right after row 0 exists, so items they pass to
     * insertItemToAllItems land at index 1 or later.
     */
    protected abstract void buildSecondLineItems(ArrayList<ArrayList<ItemInfo>> allItems);

    /**
     * Files every factory gadget by category except id 12; row 0 holds the entry from
     * getNoMtzInfo(12).
     */
    private void buildGadgetItems(ArrayList<ArrayList<ItemInfo>> allItems) {
        int gadgetNum = GadgetFactory.getAllGadgetNum();
        for (int i=0; i<gadgetNum; i++) {
            GadgetInfo gadget = GadgetFactory.getGadgetInfoByIndex(i);
            if (gadget.getGadgetId() == 12) {
                continue;
            }
            insertItemToAllItems(gadget, allItems);
        }
    }

    /**
     * One theme clock gadget per clock that StorageMamlClockHelper reports in storage, filed by
     * category.
     */
    private void buildThemeClockItems(ArrayList<ArrayList<ItemInfo>> allItems) {
        ArrayList<StorageMamlClockHelper.MamlClock_2x4> mamlClocks = StorageMamlClockHelper.getStorageClocks();
        for (StorageMamlClockHelper.MamlClock_2x4 clock : mamlClocks) {
            insertItemToAllItems(GadgetFactory.getThemeClockGadgetInfo(clock), allItems);
        }
    }

    public int getItemCount() {
        return mAllItems.size();
    }

    /**
     * Rebuilds every row from scratch; it does not notify the adapter's observers itself.
     */
    public void initAllItems() {
        mAllItems.clear();
        List<AppWidgetProviderInfo> list = Utilities.getInstalledProvidersForAllUser(mContext, mAppWidgetManager);
        List<AppWidgetProviderInfo> result = list;
        // The gadget list is loaded before buildFirstLineItems and buildGadgetItems read from
        // GadgetFactory.
        GadgetFactory.loadMtzGadgetList();
        // Move player widgets to the front, drop zero-sized and disabled providers
        int i = result.size() - 1;
        // The walk runs from the end, so removals never shift entries not yet visited. moved
        // counts player entries already placed at the front, and the loop stops before them so
        // they are not moved again. After a move, the entry that was at i-1 now sits at i, so i is
        // not decremented. Example: [a, p, b] with p from the player package: b is kept, p moves
        // to the front giving [p, a, b] with moved 1, a is checked at index 1 and kept, then i is
        // 0 and the loop ends.
        int moved = 0;
        while (i >= moved) {
            AppWidgetProviderInfo info = result.get(i);
            if ("com.miui.player".equals(info.provider.getPackageName())) {
                result.remove(i);
                result.add(0, info);
                moved++;
                continue;
            } else if (info.minWidth <= 0 && info.minHeight <= 0) {
                result.remove(i);
            } else if (sDisabledComponents.contains(info.provider.getClassName())) {
                result.remove(i);
            }
            i--;
        }
        // Row 0 must be added first because insertItemToAllItems only searches from index 1; app
        // widgets, built last, join existing gadget rows when their category ids match.
        buildFirstLineItems(sToggles, mAllItems);
        buildSecondLineItems(mAllItems);
        buildGadgetItems(mAllItems);
        buildDualClockItems(mAllItems);
        buildThemeClockItems(mAllItems);
        buildAppWidgetsItems(result,mAllItems);
    }

    /**
     * Appends the item to the first row, from index 1 on, whose head item shares its category,
     * otherwise starts a new row at the end; row 0 is never joined. Example: with rows [toggles],
     * [A in "x"], adding B in "x" gives [A, B], and adding C in "y" creates a third row [C]. Only
     * the head of each row is compared.
     */
    protected void insertItemToAllItems(ItemInfo itemInfo, ArrayList<ArrayList<ItemInfo>> allItems) {
        boolean added = false;
        for (int cellY = 1; cellY < allItems.size(); cellY++) {
            ArrayList<ItemInfo> items = allItems.get(cellY);
            if (!items.isEmpty() && isSameWidgetCategory(itemInfo, items.get(0))) {
                items.add(itemInfo);
                added=true;
                break;
            }
        }
        if (!added) {
            ArrayList<ItemInfo> tempList = new ArrayList<>();
            tempList.add(itemInfo);
            allItems.add(tempList);
        }
    }

    /**
     * When either side is a GadgetInfo only numeric ids are compared, and -999 on the first item
     * means no match; otherwise only category names are compared, and the "" default on the first
     * item means no match. Every call here passes ItemInfo, so ItemInfo is a MiuiWidget.
     */
    protected boolean isSameWidgetCategory(BaseWidgetsVerticalAdapter.MiuiWidget itemInfo1, BaseWidgetsVerticalAdapter.MiuiWidget itemInfo2) {
        if (itemInfo1 instanceof GadgetInfo || itemInfo2 instanceof GadgetInfo) {
            if (itemInfo1.getWidgetCategoryId() != -999 && itemInfo1.getWidgetCategoryId() == itemInfo2.getWidgetCategoryId()) {
                return true;
            }
            return false;
        }
        if (itemInfo1.getWidgetCategoryString() == "") {
            return false;
        }
        if (itemInfo1.getWidgetCategoryString().equals(itemInfo2.getWidgetCategoryString())) {
            return true;
        }
        return false;
    }

    /**
     * Row 0 gets its own top padding and a fixed title and icon; other rows take their header from
     * the type of their first item, loaded in the background. Padding is set on every bind because
     * one holder can serve row 0 and other rows in turn.
     */
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        int paddingTop;
        if (position == 0) {
            paddingTop = mContext.getResources().getDimensionPixelSize(2131166801);
        } else {
            paddingTop = mContext.getResources().getDimensionPixelSize(2131167124);
        }
        holder.itemView.setPadding(holder.itemView.getPaddingLeft(), paddingTop, holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());
        if (position == 0) {
            holder.mTitle.setText(2131821855);
            holder.mSmallIcon.setImageResource(2131232510);
        } else {
            ArrayList<ItemInfo> items = mAllItems.get(position);
            if (!items.isEmpty()) {
                final ItemInfo info = items.get(0);
                if (info instanceof LauncherAppWidgetProviderInfo) {
                    setViewHolderAsync(holder, () -> {
                        QueryResult result = new QueryResult();
                        AppWidgetProviderInfo providerInfo = ((LauncherAppWidgetProviderInfo) info).providerInfo;
                        // The header shows the provider app's name and its icon badged for the
                        // provider's user profile.
                        result.mTitle = String.valueOf(ScreenUtils.getProviderName(mContext, providerInfo.provider.getPackageName(), providerInfo.getProfile()));
                        result.mIcon = Application.getInstance().getIconCache().getAppUserBadgedIcon(providerInfo.provider, providerInfo.getProfile());
                        return result;
                    });
                } else if (info instanceof ShortcutPlaceholderProviderInfo) {
                    setViewHolderAsync(holder, () -> {
                        QueryResult result = new QueryResult();
                        ShortcutPlaceholderProviderInfo providerInfo = ((ShortcutPlaceholderProviderInfo) info);
                        // Only addType 4 and 5 get a title; the icon stays null, so
                        // setViewHolderAsync leaves the header icon as it was, and any other
                        // addType leaves the title unchanged too.
                        if (providerInfo.addType == 4){
                            result.mTitle = mContext.getResources().getString(2131821807);
                        } else if (providerInfo.addType == 5) {
                            result.mTitle = mContext.getResources().getString(2131821661);
                        }
                        result.mIcon = null;
                        return result;
                    });
                } else if (info instanceof GadgetInfo) {
                    setViewHolderAsync(holder, () -> {
                        QueryResult result = new QueryResult();
                        GadgetInfo gadgetInfo = (GadgetInfo) info;
                        int categoryId = gadgetInfo.getCategoryId();
                        // Uses the first sCategoryMaps package with this category id; HashMap
                        // order is not fixed, so where two packages share an id, as both calendar
                        // packages share 6, either may be tried. If that package has no launch
                        // intent the search stops and the gadget's own title and icon are used.
                        if (categoryId != -1) {
                            for (Map.Entry<String, Integer> entry : sCategoryMaps.entrySet()) {
                                if (entry.getValue() == categoryId) {
                                    String packageName = entry.getKey();
                                    Intent intent = Application.getInstance().getPackageManager().getLaunchIntentForPackage(packageName);
                                    if (intent != null) {
                                        result.mTitle = String.valueOf(ScreenUtils.getProviderName(mContext, packageName, gadgetInfo.getUser()));
                                        result.mIcon = Application.getInstance().getIconCache().getAppUserBadgedIcon(intent.getComponent(), gadgetInfo.getUser());
                                        return result;
                                    }
                                    break;
                                }
                            }
                        }
                        // Fallback for category id -1, no mapped package, or a mapped package
                        // without a launch intent.
                        result.mTitle = gadgetInfo.getTitle(mContext);
                        result.mIcon = gadgetInfo.getIcon(mContext);
                        return result;
                    });
                }
            }
        }
        // Every bind, row 0 included, replaces the horizontal adapter's items and refreshes it
        // entirely.
        holder.mWidgetsHorizontalAdapter.setItemInfos(mAllItems.get(position));
        holder.mWidgetsHorizontalAdapter.notifyDataSetChanged();
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(2131558802, parent, false));
    }

    public void setScreenType(int type) {
        mScreenType = type;
    }

    /**
     * What the widget list groups its entries by: a category id (entries of one id share a row
     * with gadgets; -999 is none) and a category name (entries of one name share a row; "" is
     * none). Items have neither unless they say.
     */
    public interface MiuiWidget {
        default int getWidgetCategoryId() {
            return -999;
        }

        default String getWidgetCategoryString() {
            return "";
        }
    }

    static class QueryResult {
        public String mTitle;
        public Drawable mIcon;
    }

    /**
     * Runs the callable in the background, then applies its result to the given holder. An
     * exception is printed and becomes a null result, which leaves the header unchanged; a null
     * title or icon inside a result likewise keeps what the view showed.
     */
    protected void setViewHolderAsync(final ViewHolder holder, final Callable<QueryResult> callable) {
        AsyncTaskExecutorHelper.execParallel(
            (Void v) -> {
                try {
                    return callable.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            },
            (QueryResult result) -> {
                if (result == null) {
                    return;
                }
                if (result.mTitle != null) {
                    holder.mTitle.setText(result.mTitle);
                }
                if (result.mIcon != null) {
                    holder.mSmallIcon.setImageDrawable(result.mIcon);
                }
            }, null
        );
    }

    /**
     * Each row holder builds its own horizontal adapter, handing it the Launcher found from
     * mWidgetThumbnailView, the thumbnail view itself in two further arguments and as details
     * callback, and shows it in a horizontal LinearLayoutManager list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView mRowRecyclerView;
        public WidgetsHorizontalAdapter mWidgetsHorizontalAdapter;
        public TextView mTitle;
        public ImageView mSmallIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.widget_line_title);
            mSmallIcon = itemView.findViewById(R.id.widget_line_title_small_icon);
            mWidgetsHorizontalAdapter = new WidgetsHorizontalAdapter(Launcher.getLauncher(mWidgetThumbnailView), mWidgetThumbnailView, mWidgetThumbnailView);
            mWidgetsHorizontalAdapter.setWidgetDetailsCallback(mWidgetThumbnailView);
            mRowRecyclerView = itemView.findViewById(R.id.widgets_cell_list);
            mRowRecyclerView.setLayoutManager(new LinearLayoutManager(Application.getInstance(), RecyclerView.HORIZONTAL, false));
            mRowRecyclerView.setAdapter(mWidgetsHorizontalAdapter);
        }
    }

}
