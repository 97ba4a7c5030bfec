/*
 * Bridges asynchronous inflation to the folder sheet. The inflater's callback supplies only the
 * view, resource id and parent, so this holds the folder info and launcher and forwards all five
 * values to FolderSheet.showInflated once inflation finishes.
 */
package com.miui.home.launcher.folder;

import android.view.View;
import android.view.ViewGroup;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.Launcher;

public final class FolderSheetShowCallback implements AsyncLayoutInflater.OnInflateFinishedListener {
    private final FolderInfo folderInfo;
    private final Launcher launcher;

    public FolderSheetShowCallback(FolderInfo folderInfo, Launcher launcher) {
        this.folderInfo = folderInfo;
        this.launcher = launcher;
    }

    @Override
    public final void onInflateFinished(View view, int i, ViewGroup viewGroup) {
        FolderSheet.showInflated(this.folderInfo, this.launcher, view, i, viewGroup);
    }
}
