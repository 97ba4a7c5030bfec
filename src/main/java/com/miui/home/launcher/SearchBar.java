/*
 * A launcher search-bar container that forces its own measured width from a stored value and can
 * animate that width through a custom Property and an ObjectAnimator. After inflation it finds a
 * desktop and a drawer child layout. It forwards menu, search, blur and wallpaper-color calls to
 * the desktop one, returning fallbacks when that layout is absent. Style data loads on a
 * background thread, and the exterior is refreshed back on the view's thread via post. Touches are
 * withheld while the launcher reports a folder showing.
 */
package com.miui.home.launcher;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Property;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.miui.home.R;
import com.miui.home.launcher.common.BackgroundThread;

public class SearchBar extends FrameLayout implements WallpaperUtils.WallpaperColorChangedListener {
    /**
     * The setter stores the width and then requests layout, so the next onMeasure applies it. The
     * getter reads the stored field. mWidthAnimator drives the bar through this property.
     */
    public static final Property<SearchBar, Integer> WIDTH = new Property<SearchBar, Integer>(Integer.TYPE, "width") {
        @Override
        public void set(SearchBar object, Integer value) {
            object.setSearchBarWidth(value.intValue());
            object.requestLayout();
        }

        @Override
        public Integer get(SearchBar object) {
            return Integer.valueOf(object.getSearchBarWidth());
        }
    };
    private SearchBarDesktopLayout mDesktopLayout;
    private SearchBarDrawerLayout mDrawerLayout;
    private Launcher mLauncher;
    private int mSearchBarWidth;
    /**
     * The animator starts with 0 to 0. setSearchBarWidthAnim replaces both values before every
     * start.
     */
    private ObjectAnimator mWidthAnimator = ObjectAnimator.ofInt(this, WIDTH, 0, 0);

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.mLauncher = Launcher.getLauncher(this);
        // This initial width becomes the exact measured width in onMeasure until it is changed by
        // the setter or the animation.
        this.mSearchBarWidth = DeviceConfig.getSearchBarWidth();
    }

    public SearchBarDesktopLayout getDesktopLayout() {
        return this.mDesktopLayout;
    }

    public SearchBarDrawerLayout getDrawerLayout() {
        return this.mDrawerLayout;
    }

    public Launcher getLauncher() {
        return this.mLauncher;
    }

    public int getSearchBarWidth() {
        return this.mSearchBarWidth;
    }

    public void setSearchBarWidth(int searchBarWidth) {
        this.mSearchBarWidth = searchBarWidth;
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false keeps the event, and so the gesture, from every child while a folder is
        // open.
        if (this.mLauncher.isFolderShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mDesktopLayout = (SearchBarDesktopLayout) findViewById(R.id.search_bar_desktop_layout);
        this.mDrawerLayout = (SearchBarDrawerLayout) findViewById(R.id.search_bar_drawer_layout);
    }

    public void refreshDesktopLayoutExterior() {
        if (getDesktopLayout() != null) {
            getDesktopLayout().refreshSearchBarExterior();
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 1073741824 is MeasureSpec.EXACTLY, so the parent's width constraint is ignored and the
        // bar is exactly mSearchBarWidth wide. The height spec passes through unchanged.
        super.onMeasure(MeasureSpec.makeMeasureSpec(this.mSearchBarWidth, 1073741824), heightMeasureSpec);
    }

    public void onWallpaperColorChanged() {
        this.mDesktopLayout.onWallpaperColorChanged();
    }

    public void hideMenu() {
        if (this.mDesktopLayout != null) {
            this.mDesktopLayout.hideMenu();
        }
    }

    public boolean isXiaoaiShow() {
        if (this.mDesktopLayout != null) {
            return this.mDesktopLayout.isXiaoaiShow();
        }
        return false;
    }

    public boolean isShowingMenu() {
        if (this.mDesktopLayout != null) {
            return this.mDesktopLayout.isShowingMenu();
        }
        return false;
    }

    public int isThemesShow() {
        if (this.mDesktopLayout != null) {
            return this.mDesktopLayout.isThemesShow();
        }
        // -1 signals that no desktop layout exists to ask.
        return -1;
    }

    public void setTranslationX(float translationX) {
        super.setTranslationX(translationX);
        // Moving the bar changes what lies behind it, so the blur is redrawn after every
        // translation.
        refreshBlur();
    }

    public void setTranslationY(float translationY) {
        super.setTranslationY(translationY);
        refreshBlur();
    }

    public void refreshBlur() {
        // The layout is redrawn only when blur is both enabled and supported and the layout is
        // currently shown.
        if (this.mDesktopLayout != null && this.mDesktopLayout.isBlurEnabledAndSupported() && this.mDesktopLayout.isShown()) {
            this.mDesktopLayout.invalidate();
        }
    }

    // Runs on the background thread; refreshes the exterior on the UI thread once style data is loaded.
    public void initStyleDataAndPost() {
        if (SearchBarStyleData.getInstance().initDataIfNeeded()) {
            post(this::refreshDesktopLayoutExterior);
        }
    }

    public void tryUpdate() {
        // initDataIfNeeded runs off the UI thread. The exterior is refreshed only when that call
        // returns true.
        BackgroundThread.post(this::initStyleDataAndPost);
    }

    public void openSearch(String query) {
        if (this.mDesktopLayout != null) {
            this.mDesktopLayout.openSearch(query);
        }
    }

    public void setSearchBarWidthAnim(int searchBarWidth) {
        // The animation always starts from the stored width. For example, going from 300 to 500,
        // each frame calls WIDTH.set, which stores the interpolated value and requests layout.
        this.mWidthAnimator.setIntValues(new int[]{this.mSearchBarWidth, searchBarWidth});
        this.mWidthAnimator.start();
    }
}
