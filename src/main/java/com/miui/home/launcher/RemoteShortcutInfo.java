package com.miui.home.launcher;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * A shortcut for an app that is not installed yet, offered by a remote service (preinstall or
 * recommendation): it carries the app's package, the service's id for it and where its icon comes
 * from (a net URL, or a local URI once downloaded), and shows through the icon view bound to it.
 */
public class RemoteShortcutInfo extends ShortcutInfo {
    private String mAppId;
    private String mNetIconUrl;
    private Uri mLocalIconUri;
    private String mPackageName;
    private ShortcutIcon mBuddyIconView;

    public RemoteShortcutInfo(int itemType) {
        this.itemType = itemType;
    }

    public void setAppId(String appId) {
        this.mAppId = appId;
    }

    public String getAppId() {
        return this.mAppId;
    }

    public void setNetIconUrl(String netIconUrl) {
        this.mNetIconUrl = netIconUrl;
    }

    public String getNetIconUrl() {
        return this.mNetIconUrl;
    }

    public void setLocalIconUri(Uri localIconUri) {
        this.mLocalIconUri = localIconUri;
    }

    /** The app is not installed, so its package is the one the remote service named. */
    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    @Override
    public String getPackageName() {
        return this.mPackageName != null ? this.mPackageName : super.getPackageName();
    }

    /**
     * Makes the icon from the local uri the ad service saved it under, off the main thread, and
     * gives it to the consumer on the main thread; the item keeps it. A drawable the item already
     * holds (reuse) is given at once; with no local uri there is nothing to load.
     */
    public void getIconAsync(Context context, IconCache iconCache, Drawable reuse, java.util.function.Consumer<Drawable> consumer) {
        if (reuse != null) {
            consumer.accept(reuse);
            return;
        }
        if (mLocalIconUri == null) {
            return;
        }
        Uri uri = mLocalIconUri;
        com.miui.home.library.utils.AsyncTaskExecutorHelper.execParallel(u -> {
            try (java.io.InputStream in = context.getContentResolver().openInputStream(u)) {
                return Drawable.createFromStream(in, u.toString());
            } catch (Exception e) {
                android.util.Log.w("RemoteShortcutInfo", "can't read icon " + u, e);
                return null;
            }
        }, drawable -> {
            if (drawable != null) {
                setIconDrawable(drawable);
                consumer.accept(drawable);
            }
        }, uri);
    }

    /** The icon view showing this item while its folder shows it; null when none does. */
    public ShortcutIcon getBuddyIconView() {
        return this.mBuddyIconView;
    }

    public void setBuddyIconView(ShortcutIcon buddyIconView) {
        this.mBuddyIconView = buddyIconView;
    }

    /**
     * Lets the loaded icon go, so a closed folder holds no bitmaps of remote apps; the next
     * showing loads it again.
     */
    public void recycleIconRes() {
        setIconDrawable(null);
    }

    /**
     * Sets the title, and writes it to the item's favorites row when the item has one (id -1 means
     * the item is not in the database).
     */
    public void setTitleAndUpdateDB(CharSequence title, Context context) {
        this.title = title;
        if (this.id != -1) {
            ContentValues values = new ContentValues();
            values.put("title", title == null ? null : title.toString());
            context.getContentResolver().update(ContentUris.withAppendedId(LauncherSettings.Favorites.CONTENT_URI, this.id), values, null, null);
        }
    }
}
