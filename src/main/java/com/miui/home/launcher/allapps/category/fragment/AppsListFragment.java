/*
 * Shows the launcher's all-apps list in a RecyclerView, with subclasses supplying the adapter.
 * onCreate builds an AlphabeticalAppsList from the launcher's AllAppsStore, asks the subclass for
 * the adapter, links the two and takes the layout manager from the adapter. onCreateView then
 * wires those objects into the inflated RecyclerView, so onCreate must have run first. Icon clicks
 * and long clicks come back through this fragment, scrolling highlights the first visible icon,
 * and lookup helpers find on-screen icons for drag animations and shortcut display.
 */
package com.miui.home.launcher.allapps.category.fragment;

import android.content.ComponentName;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.LauncherDecoupleHelper;
import com.miui.home.R;
import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.DragObject;
import com.miui.home.launcher.ItemIcon;
import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.allapps.AllAppsGridAdapter;
import com.miui.home.launcher.allapps.AllAppsRecyclerView;
import com.miui.home.launcher.allapps.AllAppsStore;
import com.miui.home.launcher.allapps.AlphabeticalAppsList;
import com.miui.home.launcher.allapps.AppInfoLastUseTimeComparator;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.keyboard.FocusedItemDecorator;
import com.miui.home.launcher.touch.ItemLongClickListener;
import com.miui.home.launcher.util.UiThreadHelper;
import com.miui.home.launcher.view.BaseRecyclerViewFastScroller;
import com.miui.home.launcher.view.LetterRecyclerViewFastScroller;
import com.miui.home.launcher.view.SpringRelativeLayout;
import com.miui.privacy.track.SensorsAnalyticsCollector;

import java.util.Collections;
import java.util.List;

public abstract class AppsListFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {
    protected AllAppsRecyclerView mRecyclerView;
    protected AlphabeticalAppsList mAppsList;
    protected AllAppsGridAdapter mAdapter;
    protected LinearLayoutManager mLayoutManager;
    protected AllAppsStore mAllAppsStore;
    protected SpringRelativeLayout mSpringContainer;
    protected Launcher mLauncher;
    /**
     * Shared by calls to getShowingShortcutIcon to order several installed copies of one component
     * before picking the first.
     */
    protected final AppInfoLastUseTimeComparator mUsedTimeComparator = new AppInfoLastUseTimeComparator();

    /**
     * Subclasses may override this, but the inflated layout must contain spring_container and
     * apps_list_view, which onCreateView dereferences without null checks; fast_scroller_letter is
     * optional.
     */
    protected int getLayoutResourceId() {
        return 2131558526;
    }

    /**
     * Called from onCreate with the freshly built list; the returned adapter also supplies the
     * LinearLayoutManager that the RecyclerView uses.
     */
    public abstract AllAppsGridAdapter onCreateAdapter(Launcher launcher, AlphabeticalAppsList alphabeticalAppsList);

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = layoutInflater.inflate(getLayoutResourceId(), viewGroup, false);
        mSpringContainer = onCreateView.findViewById(R.id.spring_container);
        // The list view is registered as the spring child before the container's edge effect
        // factory is handed to the RecyclerView.
        mSpringContainer.addSpringView(R.id.apps_list_view);
        mRecyclerView = onCreateView.findViewById(R.id.apps_list_view);
        mRecyclerView.setEdgeEffectFactory(mSpringContainer.createEdgeEffectFactory());
        mRecyclerView.setApps(mAppsList);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        FocusedItemDecorator focusedItemDecorator = new FocusedItemDecorator(mRecyclerView, mAdapter);
        mRecyclerView.addItemDecoration(focusedItemDecorator);
        // The decorator draws focus around icons, so it needs the focus events the adapter
        // reports.
        mAdapter.setIconFocusListener(focusedItemDecorator.getFocusListener());
        mAdapter.setIconClickListener(this);
        mAdapter.setIconLongClickListener(this);
        // Paired with unregisterIconContainer in onDestroyView, so the store only holds the
        // RecyclerView while the view exists.
        mAllAppsStore.registerIconContainer(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                // Every scroll step highlights whatever sits at the first visible adapter
                // position; non-icon rows are ignored by highLightLocatedApp.
                highLightLocatedApp(mLayoutManager.findFirstVisibleItemPosition());
            }
        });
        // mRecyclerView is set by now, so updatePoolSize does not return early here.
        updatePoolSize();
        LetterRecyclerViewFastScroller letterRecyclerViewFastScroller = (LetterRecyclerViewFastScroller) onCreateView.findViewById(R.id.fast_scroller_letter);
        if (letterRecyclerViewFastScroller != null) {
            // The letter index includes its recent entry only when the list shows recommended
            // apps.
            if (mAppsList.mShowRecommendApps) {
                letterRecyclerViewFastScroller.setLetterItems(LetterRecyclerViewFastScroller.DEFAULT_INDEX_ITEM);
            } else {
                letterRecyclerViewFastScroller.setLetterItems(LetterRecyclerViewFastScroller.DEFAULT_INDEX_ITEM_WITHOUT_RECENT);
            }
        }
        return onCreateView;
    }

    private void highLightLocatedApp(int i) {
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
        // A position that is not laid out gives a null holder, which fails instanceof, so no
        // highlight happens.
        if (holder instanceof AllAppsGridAdapter.ViewHolder)
            mLauncher.getDragLayer().highlightLocatedApp((ItemIcon) holder.itemView, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAppsList.onDestroy();
        // onDestroy can run without a view ever having been created, leaving mRecyclerView null.
        if (mRecyclerView != null)
            mRecyclerView.getRecycledViewPool().clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAllAppsStore.unregisterIconContainer(mRecyclerView);
        // The same LinearLayoutManager instance lives on from onCreate; detaching it lets a
        // recreated view attach it again, since RecyclerView rejects a manager still attached
        // elsewhere.
        mRecyclerView.setLayoutManager(null);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mLauncher = (Launcher) getActivity();
        mAllAppsStore = mLauncher.getAllAppsStore();
        mAppsList = new AlphabeticalAppsList(mLauncher, mAllAppsStore);
        mAdapter = onCreateAdapter(mLauncher, mAppsList);
        mAppsList.setAdapter(mAdapter);
        LauncherDecoupleHelper.INSTANCE.setAppListFilter(mAppsList);
        mLayoutManager = mAdapter.getLayoutManager();
    }

    protected final void updatePoolSize() {
        if (mRecyclerView == null)
            return;
        RecyclerView.RecycledViewPool recycledViewPool = mRecyclerView.getRecycledViewPool();
        // View type 2 may keep a full screen of cells, rows times drawer columns, for example 6 ×
        // 5 = 30; the other listed types keep one each.
        recycledViewPool.setMaxRecycledViews(2, DeviceConfig.getCellCountY() * DeviceConfig.getCellCountXDrawerMode());
        recycledViewPool.setMaxRecycledViews(4, 1);
        recycledViewPool.setMaxRecycledViews(8, 1);
        recycledViewPool.setMaxRecycledViews(16, 1);
        recycledViewPool.setMaxRecycledViews(32, 1);
        recycledViewPool.setMaxRecycledViews(64, 1);
    }

    public View getAnimateTarget(DragObject dragObject) {
        if (mRecyclerView == null)
            return null;
        // Only attached children are scanned, so an app scrolled off screen yields null; matching
        // is by component and user, not by object identity.
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            if (child.getTag() instanceof AppInfo) {
                AppInfo appInfo = (AppInfo) child.getTag();
                ItemInfo dragInfoCopy = dragObject.getDragInfo();
                if (appInfo.componentName.equals(dragInfoCopy.getTargetComponent()) && appInfo.getUser().equals(dragInfoCopy.getUser())) {
                    return child;
                }
            }
        }
        return null;
    }

    public boolean locateApp(AppInfo appInfo) {
        int appPosition = mAppsList.getAppPosition(appInfo);
        // A negative position means the app is not in the current list, and nothing scrolls.
        if (appPosition >= 0) {
            mRecyclerView.smoothScrollToPosition(appPosition);
            // The 500 ms delay lets the smooth scroll bring the item on screen; if it is still not
            // laid out, the highlight is skipped.
            mRecyclerView.postDelayed(() -> highLightLocatedApp(appPosition), 500);
            return true;
        }
        return false;
    }

    public BaseRecyclerViewFastScroller getFastScroller(ViewGroup viewGroup, MotionEvent motionEvent, Point point) {
        // The scrollbar is returned only when the touch point hits it as measured in viewGroup's
        // coordinates; point is passed through to that hit test.
        if (mRecyclerView != null && mRecyclerView.getScrollbar().isHitInParent(viewGroup, motionEvent.getX(), motionEvent.getY(), point)) {
            return mRecyclerView.getScrollbar();
        }
        return null;
    }

    public final ShortcutIcon getShowingShortcutIcon(ComponentName componentName, int i) {
        // The user id becomes a user handle, and several AppInfo entries may match; after sorting
        // with mUsedTimeComparator only the first is looked up among visible icons.
        List<AppInfo> appsCompat = mAllAppsStore.getAppsCompat(componentName, Utilities.getUserForUserId(Application.getInstance(), i));
        if (appsCompat.size() > 0) {
            Collections.sort(appsCompat, mUsedTimeComparator);
            return getShowingShortcutIcon(appsCompat.get(0));
        }
        return null;
    }

    protected ShortcutIcon getShowingShortcutIcon(AppInfo appInfo) {
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View childAt = mRecyclerView.getChildAt(i);
            // Matching uses ==, so only the very AppInfo instance bound to the icon counts.
            if (childAt instanceof ShortcutIcon && childAt.getTag() == appInfo) {
                return (ShortcutIcon) childAt;
            }
        }
        return null;
    }

    public void onClick(View view) {
        UiThreadHelper.hideKeyboardAsync(getContext(), view.getWindowToken());
        mLauncher.branchOrMaskLocalAppClick(view);
        // Analytics code 3 marks a click while a filter is active, 1 a click in the plain list.
        if (mAppsList.hasFilter()) {
            SensorsAnalyticsCollector.trackLocalAppsClick(3);
        } else {
            SensorsAnalyticsCollector.trackLocalAppsClick(1);
        }
    }

    public boolean onLongClick(View view) {
        // Long clicks use the all-apps instance of the shared listener, which decides whether a
        // drag starts.
        return ItemLongClickListener.INSTANCE_ALL_APPS.onLongClick(view);
    }
}
