package com.miui.home.launcher.common;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import java.util.List;

/**
 * Asks the theme manager's provider for the files a theme keeps in shared storage, which this app
 * may not read by path.
 */
public class ThemeProviderHelper {
    private static final String TAG = "ThemeProviderHelper";
    private static final Uri THEME_PROVIDER_URI = Uri.parse("content://com.android.thememanager.theme_provider");

    /**
     * The content uris, granted to this app, of the file at path (relative to the shared theme
     * storage root), or of every file in it when path is a directory. Null when the theme
     * provider is absent or fails, so callers can fall back to the local path.
     */
    public static List<Uri> requestGrantThemeFiles(Context context, String path, Bundle extras) {
        // An unstable client, because the theme provider may be absent or may die.
        ContentProviderClient client = context.getContentResolver().acquireUnstableContentProviderClient(THEME_PROVIDER_URI);
        if (client == null) {
            return null;
        }
        try {
            Bundle result = client.call("requestGrantThemeFiles", path, extras);
            return result == null ? null : result.getParcelableArrayList("uris", Uri.class);
        } catch (RemoteException | RuntimeException e) {
            Log.w(TAG, "requestGrantThemeFiles: " + path, e);
            return null;
        } finally {
            client.release();
        }
    }
}
