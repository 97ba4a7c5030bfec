package com.miui.home.launcher;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.common.PreferenceUtils;

import java.io.File;

/**
 * Where the search app hands the home screen's search bar its style and click target
 * (SearchBarProviderResponseBean as JSON), through call():
 * "updateCache" with the JSON in the extra "data" keeps it and restyles the bar at once;
 * "deleteCache" forgets it and the resources kept for it (dataDir/SearchBarResource), in the
 * background, and the bar goes back to its own look. The bar reads the data through
 * SearchBarStyleData, which also weighs the cloud's experiments against it.
 */
public class SearchBarStyleDataProvider extends ContentProvider {
    private static final String TAG = "SearchBarStyleData";
    public static final String METHOD_UPDATE_CACHE = "updateCache";
    public static final String METHOD_DELETE_CACHE = "deleteCache";
    public static final String EXTRA_DATA = "data";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (METHOD_UPDATE_CACHE.equals(method)) {
            String data = extras != null ? extras.getString(EXTRA_DATA) : null;
            if (TextUtils.isEmpty(data)) {
                Log.w(TAG, "update without data");
                return null;
            }
            PreferenceUtils.getInstance().setSearchBarData(data);
            reloadAndRefresh();
        } else if (METHOD_DELETE_CACHE.equals(method)) {
            deleteCache(extras);
        } else {
            Log.w(TAG, "unknown method " + method);
        }
        return null;
    }

    private void deleteCache(Bundle extras) {
        BackgroundThread.post(new SearchBarStyleDataProviderDeleteCacheRunnable(this, extras));
    }

    public void clearCache(Bundle extras) {
        PreferenceUtils.getInstance().setSearchBarData("");
        File[] resources = new File(Application.getInstance().getDataDir(), "SearchBarResource").listFiles();
        if (resources != null) {
            for (File resource : resources) {
                if (!resource.delete()) {
                    Log.w(TAG, "could not delete " + resource);
                }
            }
        }
        reloadAndRefresh();
    }

    /** Loads the style data again now and has the running launcher's bar show it. */
    private void reloadAndRefresh() {
        SearchBarStyleData.getInstance().initData(false);
        Launcher launcher = Application.getLauncher();
        if (launcher != null && launcher.getSearchBarContainer() != null) {
            SearchBar searchBar = launcher.getSearchBarContainer().getSearchBar();
            searchBar.post(searchBar::refreshDesktopLayoutExterior);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
