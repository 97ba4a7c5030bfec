package com.miui.home.launcher;

import android.net.Uri;
import android.text.TextUtils;

import com.miui.home.launcher.progress.ProgressManager;
import com.miui.home.launcher.progress.ProgressUpdateParams;

import java.util.List;

class LauncherModel$LoaderTask$RestoreProgressUpdate implements Runnable
{
    final LauncherModel$LoaderTask this$0;
    final String val$cloudBackupPackageName;
    final Runnable val$endWaiting;
    final List val$packageNames;
    final String val$title;
    final List val$uris;
    
    LauncherModel$LoaderTask$RestoreProgressUpdate(final LauncherModel$LoaderTask this$0, final Runnable val$endWaiting, final String val$cloudBackupPackageName, final List val$packageNames, final List val$uris, final String val$title) {
        this.this$0 = this$0;
        this.val$endWaiting = val$endWaiting;
        this.val$cloudBackupPackageName = val$cloudBackupPackageName;
        this.val$packageNames = val$packageNames;
        this.val$uris = val$uris;
        this.val$title = val$title;
    }
    
    @Override
    public void run() {
        // Waiting ends before the early return, so it ends even when there is no cloud backup
        // package.
        this.val$endWaiting.run();
        if (TextUtils.isEmpty(this.val$cloudBackupPackageName)) {
            return;
        }
        final int size = this.val$packageNames.size();
        final ProgressManager manager = ProgressManager.getManager(Application.getLauncherApplication().getApplicationContext());
        // Names and uris are read at the same index, so uris must be at least as long as
        // packageNames.
        for (int i = 0; i < size; ++i) {
            final String s = (String)this.val$packageNames.get(i);
            final Uri uri = (Uri)this.val$uris.get(i);
            final ProgressUpdateParams progressUpdateParams = new ProgressUpdateParams(s, this.val$cloudBackupPackageName, -1);
            progressUpdateParams.setTitle(this.val$title);
            progressUpdateParams.setIconUri(uri);
            int n;
            // Only the last item passes true, so the flag is sent once per batch. With three
            // packages the flags are false, false, true. An empty list sends no updates.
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
