package com.miui.home.launcher;

import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;

/**
 * Loads the image at the requested uri and sets it as the lock screen wallpaper, off the main
 * thread; then tells the keyguard the result, with the request's wallpaper json.
 */
class Launcher$SystemBroadcastReceiver$HandleBroadcast$SetLockWallpaperTask extends AsyncTask<Uri, Void, Boolean> {
    final Launcher$SystemBroadcastReceiver$HandleBroadcast parent;
    final String wallpaperInfo;

    Launcher$SystemBroadcastReceiver$HandleBroadcast$SetLockWallpaperTask(final Launcher$SystemBroadcastReceiver$HandleBroadcast parent, final String wallpaperInfo) {
        this.parent = parent;
        this.wallpaperInfo = wallpaperInfo;
    }

    @Override
    protected Boolean doInBackground(final Uri... uris) {
        final Launcher launcher = this.parent.parent.launcher;
        try (InputStream in = launcher.getContentResolver().openInputStream(uris[0])) {
            // A uri that opens no stream sets nothing and reports failure.
            if (in == null) {
                return false;
            }
            WallpaperManager.getInstance(launcher).setStream(in, null, true, WallpaperManager.FLAG_LOCK);
            return true;
        } catch (Exception e) {
            Log.e("Launcher", "set lock wallpaper failed: " + uris[0], e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(final Boolean result) {
        final Intent intent = new Intent("com.miui.keyguard.setwallpaper");
        intent.putExtra("set_lock_wallpaper_result", result);
        intent.putExtra("wallpaperInfo", this.wallpaperInfo);
        this.parent.parent.launcher.sendBroadcast(intent);
    }
}
