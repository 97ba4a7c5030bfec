/*
 * Ends a wait, then reports a progress update through ProgressManager for each restored package,
 * with the shared title and that package's icon URI. The updates are sent only when a cloud-backup
 * package is named.
 */
package com.miui.home.launcher;

import android.net.Uri;
import android.text.TextUtils;

import com.miui.home.launcher.progress.ProgressManager;
import com.miui.home.launcher.progress.ProgressUpdateParams;

import java.util.List;

class LauncherModel$LoaderTask$RestoreProgressUpdate implements Runnable
{
    final LauncherModel$LoaderTask loaderTask;
    final String cloudBackupPackageName;
    final Runnable endWaiting;
    final List packageNames;
    final String title;
    final List uris;
    
    LauncherModel$LoaderTask$RestoreProgressUpdate(final LauncherModel$LoaderTask loaderTask, final Runnable endWaiting, final String cloudBackupPackageName, final List packageNames, final List uris, final String title) {
        this.loaderTask = loaderTask;
        this.endWaiting = endWaiting;
        this.cloudBackupPackageName = cloudBackupPackageName;
        this.packageNames = packageNames;
        this.uris = uris;
        this.title = title;
    }
    
    @Override
    public void run() {
        // endWaiting always runs first, even when no backup package is named and nothing else
        // follows.
        this.endWaiting.run();
        if (TextUtils.isEmpty(this.cloudBackupPackageName)) {
            return;
        }
        // packageNames and uris are paired by index, so uris needs at least as many entries as
        // packageNames.
        final int size = this.packageNames.size();
        final ProgressManager manager = ProgressManager.getManager(Application.getLauncherApplication().getApplicationContext());
        for (int i = 0; i < size; ++i) {
            final String s = (String)this.packageNames.get(i);
            final Uri uri = (Uri)this.uris.get(i);
            final ProgressUpdateParams progressUpdateParams = new ProgressUpdateParams(s, this.cloudBackupPackageName, -1);
            progressUpdateParams.setTitle(this.title);
            progressUpdateParams.setIconUri(uri);
            int n;
            // Only the final update passes true. For example, with three packages, indices 0 and 1
            // pass false and index 2 passes true.
            if (i == size - 1) {
                n = 1;
            }
            else {
                n = 0;
            }
            manager.updateProgress(progressUpdateParams, n != 0);
        }
    }
}
