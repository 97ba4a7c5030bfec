/*
 * Callback with separate methods for a device folding and expanding.
 */
package com.miui.home.recents;

interface FoldedStateCallBack {
    void onExpand();

    void onFold();
}
