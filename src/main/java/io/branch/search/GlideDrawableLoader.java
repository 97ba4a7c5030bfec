package io.branch.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.request.FutureTarget;

import java.io.File;
import java.io.InputStream;

import org.json.JSONObject;

public class GlideDrawableLoader extends DrawableLoader {

    public final RequestManager requestManager;
    public final Context context;
    public final SharedPreferences preferences;

    public GlideDrawableLoader(Context context) {
        this.context = context;
        // Replaces the loader for ImageUrlModel to InputStream on the process-wide Glide registry.
        // This drops any loader registered earlier for that pair.
        Glide.get(context).getRegistry().replace(ImageUrlModel.class, InputStream.class, ImageUrlModelLoader.FACTORY);

        requestManager = Glide.with(context);
        preferences = BranchSharedPrefs.getPreferences(context, SharedPrefsFiles.GLIDE_CACHE);
    }

    /**
     * Both bounds are exclusive. With desired 100, values 91 to 109 pass, while 90 and 110 fail.
     */
    public static boolean isWithinTolerance(int value, int desired) {
        return (desired + 10 > value && value > desired - 10);
    }

    /**
     * Returns a {@link FutureTarget} for the file, retrieved only from the cache.
     */
    @Override
    public FutureTarget<File> getCachedFile(@NonNull ImageUrlModel imageUrl) {
        // The future fails instead of downloading when the file isn't already cached.
        return requestManager.downloadOnly()
                .onlyRetrieveFromCache(true)
                .load(imageUrl)
                .submit();
    }

    public void clearCache() {
        Glide.get(this.context).clearDiskCache();
    }

    /**
     * Loads the image into the view. On error, falls back to the backup path,
     * else the backup URL, else the default drawable.
     */
    public void load2(@NonNull ImageUrlModel imageUrl,
                      @NonNull ImageView imageView,
                      @Nullable Drawable defaultDrawable,
                      @Nullable String backupUrl,
                      @Nullable String backupPath) {

        // The view's tag holds the key of the image it shows.
        // This lets us compare if we need to redraw the image at some point.
        Key url = (Key) imageView.getTag(R.id.branch_url_id);
        // If the view is already tagged with this cache key, the request is skipped so the image
        // isn't reloaded.
        if (url != null && url.equals(imageUrl.getCacheKey())) {
            return;
        }

        GlideRequestListener glideRequestListener = new GlideRequestListener(this, imageView, imageUrl);

        RequestBuilder<Drawable> serverUri = Glide.with(imageView.getContext())
                .asDrawable()
                .placeholder(null)
                .load(imageUrl)
                .listener(glideRequestListener);

        RequestBuilder<Drawable> requestBuilder;

        requestBuilder = serverUri;

        // At most one fallback applies, checked in this order: backup path, backup URL, default
        // drawable. With none set, a failed load sets no error drawable.
        if (!TextUtils.isEmpty(backupPath)) {
            RequestBuilder<Drawable> diskUri = Glide.with(imageView.getContext()).load(new File(backupPath));
            requestBuilder = serverUri.error(diskUri);
        } else if (!TextUtils.isEmpty(backupUrl)) {
            // The backup URL reuses the primary model's image kind.
            RequestBuilder<Drawable> backupUri = Glide.with(imageView.getContext()).load(new ImageUrlModel(backupUrl, imageUrl.key));
            requestBuilder = serverUri.error(backupUri);
        } else if (defaultDrawable != null) {
            requestBuilder =  serverUri.error(defaultDrawable);
        }

        requestBuilder.into(imageView);
    }

    /**
     * Loads a local file into the ImageView.
     */
    public void loadFile(@NonNull String filePath, @NonNull ImageView imageView) {
        RequestBuilder<Drawable> load = requestManager.load(new File(filePath));
        load.into(imageView);
    }

    @Override
    public void loadDiagnostics(JSONObject resultContainer) {

        // The stored count and size act as a cheap cache. Only a file-count drift of 10 or more
        // forces a full scan, which then refreshes both values.
        int expectedFiles = preferences.getInt("count", 0);

        try {
            File cacheLocation = Glide.getPhotoCacheDir(context);
            if (cacheLocation == null) { return; }

            File[] files = cacheLocation.listFiles();
            if (files == null) { return; }

            long size = 0;
            // If expectedFiles is within tolerance of actual files, we can just use the known
            // cached filesize value.
            if (isWithinTolerance(files.length, expectedFiles)) {
                // This size may be stale by whatever changed in fewer than 10 files.
                size = preferences.getLong("size", 0);

                // Otherwise, we must add up all the file sizes.
            } else {
                for (File f : files) {
                    size += f.length();
                }
                preferences.edit().putInt("count", files.length).putLong("size", size).apply();
            }

            JSONObject cache = new JSONObject();
            cache.put("files", files.length);
            cache.put("total_size", size);
            resultContainer.put("glide", cache);
        } catch(Exception e) {
            BranchLogger.logException("GlideDrawableLoader.loadDiagnostics", e);
        }
    }


    @Override
    public FutureTarget<File> downloadFile(@NonNull ImageUrlModel iv) {
        return requestManager.downloadOnly()
                .load(iv)
                .submit();
    }
}
