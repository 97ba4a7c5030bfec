package com.miui.home.launcher.allapps;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Process;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.R;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.allapps.BaseAlphabeticalAppsList.AdapterItem;
import com.miui.home.launcher.allapps.settings.AllAppsSettingHelper;

import io.branch.search.BranchAutoSuggestResult;
import io.branch.search.BranchSearchResult;

import java.util.List;

/**
 * Shows a drawer list's items (AlphabeticalAppsList) in a grid of DeviceConfig's drawer columns:
 * an app takes one cell (a ShortcutIcon over its title); every other item (dividers, titles, the
 * market search, the empty-search note, the Branch search's items, the edit entry) takes a row.
 * New lists go through a differ on the main thread; the hooks before and after the data reaches
 * the view are for subclasses. While the list is a search's results, it is laid out from the
 * bottom up (the list builds it reversed for that).
 */
public class AllAppsGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemPaddingSetter {
    private static final String TAG = "AllAppsGridAdapter";

    // The view types the lists and the pool sizes (AppsListFragment) use: an icon is 2.
    public static final int ICON_VIEW_TYPE = 1 << 1;
    public static final int DIVIDER_RECOMMEND_VIEW_TYPE = 1 << 2;
    public static final int ALLAPPS_HEADER_TITLE_VIEW_TYPE = 1 << 3;
    public static final int SEARCH_MARKET_VIEW_TYPE = 1 << 4;
    public static final int EMPTY_SEARCH_VIEW_TYPE = 1 << 5;
    public static final int EDIT_GRID_VIEW_TYPE = 1 << 6;
    public static final int DIVIDER_FLAT_APP_VIEW_TYPE = 1 << 7;
    public static final int EMPTY_FLAT_APP_ITEM_VIEW_TYPE = 1 << 8;
    public static final int DIVIDER_SEARCH_VIEW_TYPE = 1 << 9;
    public static final int PADDING_VIEW_TYPE = 1 << 10;
    public static final int MARKET_ITEM_VIEW_TYPE = 1 << 11;
    public static final int BADGE_ALL_ITEM_VIEW_TYPE = 1 << 12;
    public static final int COLOR_SEARCH_VIEW_TYPE = 1 << 13;
    // The Branch search's items, all from here up.
    public static final int BRANCH_EMPTY_ITEM_START = 1 << 14;
    public static final int BRANCH_EMPTY_ITEM_END = 1 << 15;
    public static final int BRANCH_TITLE = 1 << 16;
    public static final int BRANCH_HISTORY_ITEM = 1 << 17;
    public static final int BRANCH_SUGGEST_ITEM = 1 << 18;
    public static final int BRANCH_HISTORY_TITLE_TOP = 1 << 19;
    public static final int BRANCH_HISTORY_TITLE = 1 << 20;
    public static final int BRANCH_WEB_SEARCH_ITEM = 1 << 21;
    public static final int BRANCH_SEARCH_RESULT_ITEM = 1 << 22;
    public static final int BRANCH_SEARCH_LOCAL_RESULT_ITEM = 1 << 23;

    protected final Launcher mLauncher;
    protected final AlphabeticalAppsList mApps;
    private AllAppsColorMode mColorMode;
    private final int mDrawTopBound;
    private final GridLayoutManager mGridLayoutMgr;
    private final AdapterListUpdateCallback mUpdateCallback;
    private final AsyncListDiffer<AdapterItem> mDiffer;
    /** Laid out from the bottom up: the list shows a search's results. */
    protected boolean mNeedReverse;
    /** The list submitted last is the apps of a colour: it shows from its top once in. */
    private boolean mScrollToTopOnCommit;
    private RecyclerView mRecyclerView;
    private View.OnClickListener mIconClickListener;
    private View.OnLongClickListener mIconLongClickListener;
    private View.OnFocusChangeListener mIconFocusListener;

    /** The holder of an app's icon (a ShortcutIcon). */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** The holder of a row that is no app (a divider or words). */
    static class RowViewHolder extends RecyclerView.ViewHolder {
        RowViewHolder(View itemView) {
            super(itemView);
        }
    }

    public AllAppsGridAdapter(Launcher launcher, AlphabeticalAppsList apps, AllAppsColorMode allAppsColorMode, int drawTopBound) {
        mLauncher = launcher;
        mApps = apps;
        mColorMode = allAppsColorMode;
        mDrawTopBound = drawTopBound;
        mGridLayoutMgr = new GridLayoutManager(launcher, Math.max(1, DeviceConfig.getCellCountXDrawerMode()));
        mGridLayoutMgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return isIconViewType(getItem(position).viewType) ? 1 : mGridLayoutMgr.getSpanCount();
            }
        });
        mUpdateCallback = new AdapterListUpdateCallback(this) {
            @Override
            protected boolean isAnimEnable() {
                return !mNeedReverse;
            }

            @Override
            protected void beforeNotifyData() {
                AllAppsGridAdapter.this.beforeNotifyData();
            }

            @Override
            protected void afterNotifyData() {
                AllAppsGridAdapter.this.afterNotifyData();
            }
        };
        mDiffer = new AsyncListDiffer<>(mUpdateCallback, apps.getDifferConfig());
    }

    public static boolean isIconViewType(int viewType) {
        return viewType == ICON_VIEW_TYPE;
    }

    public static boolean isDividerViewType(int viewType) {
        return viewType == DIVIDER_RECOMMEND_VIEW_TYPE || viewType == DIVIDER_FLAT_APP_VIEW_TYPE
                || viewType == DIVIDER_SEARCH_VIEW_TYPE;
    }

    public GridLayoutManager getLayoutManager() {
        return mGridLayoutMgr;
    }

    public List<AdapterItem> getItems() {
        return mDiffer.getCurrentList();
    }

    public AdapterItem getItem(int position) {
        return mDiffer.getCurrentList().get(position);
    }

    @Override
    public int getItemCount() {
        return mDiffer.getCurrentList().size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).viewType;
    }

    public void setIconClickListener(View.OnClickListener listener) {
        mIconClickListener = listener;
    }

    public void setIconLongClickListener(View.OnLongClickListener listener) {
        mIconLongClickListener = listener;
    }

    public void setIconFocusListener(View.OnFocusChangeListener focusListener) {
        mIconFocusListener = focusListener;
    }

    public void submitList(List<AdapterItem> items) {
        submitList(items, false);
    }

    /** A new list to show; colorFiltered when it is the apps of a colour picked in the colour filter. */
    public void submitList(List<AdapterItem> items, boolean colorFiltered) {
        mNeedReverse = mApps.hasFilter();
        mScrollToTopOnCommit = colorFiltered;
        mDiffer.submitList(items, new AllAppsGridAdapter$ListCommittedAction(this));
    }

    /** The new list is in: the apps of a picked colour show from their first. */
    void onListCommitted() {
        if (mScrollToTopOnCommit && mRecyclerView != null && getItemCount() > 0) {
            mRecyclerView.scrollToPosition(mNeedReverse ? getItemCount() - 1 : 0);
        }
    }

    /** Runs before a new list reaches the view. */
    public void beforeNotifyData() {
    }

    /** Runs after a new list reached the view. */
    public void afterNotifyData() {
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mUpdateCallback.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = null;
        mUpdateCallback.onDetachedFromRecyclerView();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mLauncher);
        if (isIconViewType(viewType)) {
            ShortcutIcon icon = ShortcutIcon.createShortcutIcon(R.layout.shortcut_icon, mLauncher, parent);
            icon.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    mLauncher.getResources().getDimensionPixelSize(R.dimen.all_apps_cell_height)));
            icon.setOnClickListener(mIconClickListener);
            icon.setOnLongClickListener(mIconLongClickListener);
            icon.setOnFocusChangeListener(mIconFocusListener);
            return new ViewHolder(icon);
        }
        if (isDividerViewType(viewType)) {
            return new RowViewHolder(inflater.inflate(R.layout.all_apps_divider, parent, false));
        }
        TextView text = (TextView) inflater.inflate(R.layout.all_apps_text_item, parent, false);
        text.setTextColor(getTextColor());
        if (viewType == SEARCH_MARKET_VIEW_TYPE) {
            text.setOnClickListener(new AllAppsGridAdapter$MarketSearchClickListener(this));
        } else if (viewType == EDIT_GRID_VIEW_TYPE) {
            // posted, so the press shows before the drawer gives way to its settings
            text.setOnClickListener(v -> v.post(new AllAppsGridAdapter$OpenSettingsAction(this)));
        } else if (viewType == EMPTY_SEARCH_VIEW_TYPE) {
            text.setGravity(Gravity.CENTER);
        }
        return new RowViewHolder(text);
    }

    /** The edit entry was tapped: the drawer's settings open. */
    void openAllAppsSettings() {
        startActivity(new Intent("com.miui.home.action.ALL_APPS_SETTINGS").setPackage(mLauncher.getPackageName()));
    }

    /** The market search was tapped: the app store searches for what was typed. */
    void searchInMarket(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(mApps.getQuery()))));
    }

    private void startActivity(Intent intent) {
        try {
            mLauncher.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "nothing takes " + intent, e);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdapterItem item = getItem(position);
        if (isIconViewType(item.viewType)) {
            ShortcutIcon icon = (ShortcutIcon) holder.itemView;
            icon.updateInfo(mLauncher, item.appInfo);
            // the drawer's background, not the wallpaper, is behind the titles here
            icon.getTitleView().setTextColor(getTextColor());
            icon.getTitleView().setShadowLayer(0, 0, 0, 0);
        } else if (holder.itemView instanceof TextView) {
            ((TextView) holder.itemView).setText(textOf(item));
            ((TextView) holder.itemView).setTextColor(getTextColor());
            if (item.viewType == BRANCH_SEARCH_LOCAL_RESULT_ITEM) {
                // an app the Branch search found on the device starts on a tap, as its icon would
                String packageName = ((BranchSearchResult.BranchSearchTrackingImpressions) item.payload).getLink();
                holder.itemView.setOnClickListener(v -> startFoundApp(packageName));
            }
        }
    }

    /** The package's first launcher activity, as the system lists it for this user. */
    private void startFoundApp(String packageName) {
        List<LauncherActivityInfo> activities = mLauncher.getSystemService(LauncherApps.class)
                .getActivityList(packageName, Process.myUserHandle());
        if (!activities.isEmpty()) {
            startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(activities.get(0).getComponentName()));
        }
    }

    /** Text over the drawer's background, dark or light as its colour mode and alpha ask. */
    private int getTextColor() {
        return mColorMode.getScrollerTextColor(mLauncher, AllAppsSettingHelper.getInstance().getBackgroundAlpha());
    }

    /** The drawer's colour mode changed: the rows shown take its text colour. */
    public void onColorModeChange(AllAppsColorMode mode) {
        mColorMode = mode;
        notifyDataSetChanged();
    }

    /** The drawer's colour mode as applied in its settings; the system's until one is. */
    public static AllAppsColorMode colorModeOf() {
        String name = AllAppsSettingHelper.getInstance().getColorMode();
        return name == null ? AllAppsColorMode.SYSTEM : AllAppsColorMode.valueOf(name);
    }

    /** Text over the drawer's background as its settings have it now. */
    public static int textColorOf(android.content.Context context) {
        return colorModeOf().getScrollerTextColor(context, AllAppsSettingHelper.getInstance().getBackgroundAlpha());
    }

    /** What a row that is not an app says. */
    private CharSequence textOf(AdapterItem item) {
        switch (item.viewType) {
            case ALLAPPS_HEADER_TITLE_VIEW_TYPE:
            case BRANCH_HISTORY_ITEM:
            case BRANCH_WEB_SEARCH_ITEM:
                return item.payload == null ? "" : item.payload.toString();
            case SEARCH_MARKET_VIEW_TYPE:
                return mLauncher.getString(R.string.all_apps_search_market);
            case EMPTY_SEARCH_VIEW_TYPE:
                return mLauncher.getString(R.string.all_apps_no_search_results);
            case EDIT_GRID_VIEW_TYPE:
                return mLauncher.getString(R.string.all_apps_edit);
            case BRANCH_SUGGEST_ITEM:
                return ((BranchAutoSuggestResult.BranchSuggest) item.payload).getQuery();
            case BRANCH_SEARCH_RESULT_ITEM:
            case BRANCH_SEARCH_LOCAL_RESULT_ITEM:
                return ((BranchSearchResult.BranchSearchTrackingImpressions) item.payload).getName();
            default:
                return "";
        }
    }

    /** The first row keeps clear of what is drawn over the list's top (drawTopBound). */
    @Override
    public void setItemPadding(int position, Rect outRect) {
        if (position >= 0 && position < getItemCount() && getItem(position).rowIndex == 0
                && isIconViewType(getItem(position).viewType) && !mNeedReverse) {
            outRect.top = mDrawTopBound;
        }
    }
}
