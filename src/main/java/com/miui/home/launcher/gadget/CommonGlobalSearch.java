/*
 * Global search gadget whose lifecycle and edit-mode callbacks shown here are all empty; only the
 * constructor does anything, passing the context to Gadget.
 */
package com.miui.home.launcher.gadget;

import android.content.Context;

public class CommonGlobalSearch extends Gadget {
    public void onDestroy() {
    }

    public void onDeleted() {
    }

    public void onEditDisable() {
    }

    public void onEditNormal() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public CommonGlobalSearch(Context context) {
        super(context);
    }

    public void onAdded() {
    }

    public void onCreate() {
    }
}
