package com.miui.home.launcher.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.R;
import com.miui.home.launcher.allapps.settings.AllAppsSettingHelper;
import com.miui.home.launcher.view.BaseRecyclerViewFastScroller;

import java.util.List;

/**
 * A drawer list: the grid of an AlphabeticalAppsList, with the fast scroller beside it (found in
 * its parent as R.id.fast_scroller_letter) that jumps to the list's sections.
 */
public class AllAppsRecyclerView extends RecyclerView {
    private AlphabeticalAppsList mApps;
    private BaseRecyclerViewFastScroller mScrollbar;

    public AllAppsRecyclerView(Context context) {
        this(context, null);
    }

    public AllAppsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mScrollbar != null) {
                    mScrollbar.onListScrolled(getScrollFraction());
                }
            }
        });
    }

    public void setApps(AlphabeticalAppsList apps) {
        mApps = apps;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View parent = (View) getParent();
        View scrollbar = parent.findViewById(R.id.fast_scroller_letter);
        if (scrollbar instanceof BaseRecyclerViewFastScroller) {
            mScrollbar = (BaseRecyclerViewFastScroller) scrollbar;
            mScrollbar.setRecyclerView(this, (TextView) parent.findViewById(R.id.fast_scroller_popup));
            applyScrollbarColorMode();
        }
    }

    /** The scroller's letters and popup in the drawer's colour mode and alpha, as its settings have them. */
    public void applyScrollbarColorMode() {
        if (mScrollbar != null) {
            mScrollbar.onColorModeChange(AllAppsGridAdapter.colorModeOf(), AllAppsSettingHelper.getInstance().getBackgroundAlpha());
        }
    }

    public BaseRecyclerViewFastScroller getScrollbar() {
        return mScrollbar;
    }

    /** The length the scroller's thumb moves along: the list's height inside its padding. */
    public int getScrollbarTrackHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** How far down the list shows, 0 at its top and 1 at its end. */
    private float getScrollFraction() {
        int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        return range <= 0 ? 0 : (float) computeVerticalScrollOffset() / range;
    }

    /** The section whose share of the scroller holds the fraction; "" without sections. */
    public String getSectionFromFraction(float fraction) {
        BaseAlphabeticalAppsList.FastScrollSectionInfo info = sectionAt(fraction);
        return info == null ? "" : info.sectionName;
    }

    private BaseAlphabeticalAppsList.FastScrollSectionInfo sectionAt(float fraction) {
        if (mApps == null) {
            return null;
        }
        BaseAlphabeticalAppsList.FastScrollSectionInfo found = null;
        for (BaseAlphabeticalAppsList.FastScrollSectionInfo info : mApps.getFastScrollerSections()) {
            if (found != null && info.touchFraction > fraction) {
                break;
            }
            found = info;
        }
        return found;
    }

    /** Scrolls to the section at the fraction of the scroller; its name, "" without sections. */
    public String scrollToPositionAtProgress(float fraction) {
        BaseAlphabeticalAppsList.FastScrollSectionInfo info = sectionAt(fraction);
        if (info == null) {
            return "";
        }
        scrollToItem(info);
        return info.sectionName;
    }

    /**
     * Scrolls to the section of that name; for a letter that no app starts with, to the first
     * section after it (the last one when none is).
     */
    public void scrollToPositionAtSection(String sectionName) {
        if (mApps == null) {
            return;
        }
        List<BaseAlphabeticalAppsList.FastScrollSectionInfo> sections = mApps.getFastScrollerSections();
        BaseAlphabeticalAppsList.FastScrollSectionInfo target = null;
        for (BaseAlphabeticalAppsList.FastScrollSectionInfo info : sections) {
            target = info;
            if (info.sectionName.equals(sectionName) || info.sectionName.compareTo(sectionName) > 0) {
                break;
            }
        }
        if (target != null) {
            scrollToItem(target);
        }
    }

    private void scrollToItem(BaseAlphabeticalAppsList.FastScrollSectionInfo info) {
        int position = getAdapter() == null ? -1 : indexOf(info.fastScrollToItem);
        if (position >= 0 && getLayoutManager() instanceof LinearLayoutManager) {
            stopScroll();
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    private int indexOf(BaseAlphabeticalAppsList.AdapterItem item) {
        return ((AllAppsGridAdapter) getAdapter()).getItems().indexOf(item);
    }
}
