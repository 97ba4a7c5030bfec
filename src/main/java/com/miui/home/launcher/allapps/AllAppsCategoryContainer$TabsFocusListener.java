/*
 * Passes focus changes of the tab strip to its container, which moves the focus on to the selected
 * tab.
 */
package com.miui.home.launcher.allapps;

import android.view.View;

public final class AllAppsCategoryContainer$TabsFocusListener implements View.OnFocusChangeListener {
    private final AllAppsCategoryContainer container;

    public AllAppsCategoryContainer$TabsFocusListener(AllAppsCategoryContainer allAppsCategoryContainer) {
        this.container = allAppsCategoryContainer;
    }

    /**
     * Losing focus, or having no page selected yet (index -1), leaves the focus where it is.
     */
    public final void onFocusChange(View view, boolean hasFocus) {
        this.container.onTabsFocusChange(view, hasFocus);
    }
}
