package io.branch.search;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.FutureTarget;

import java.io.File;

import org.json.JSONObject;

/**
 * Loads the images of the search's results into the image cache. One loader serves the
 * process ({@link #getInstance}, Glide's, over the running SDK's context).
 */
public abstract class DrawableLoader {
    private static DrawableLoader sInstance;

    public static synchronized DrawableLoader getInstance() {
        if (sInstance == null) {
            sInstance = new GlideDrawableLoader(BranchSearch2.getInstance().getContext());
        }
        return sInstance;
    }

    /** The image's file, only if it is in the cache already. */
    public abstract FutureTarget<File> getCachedFile(@NonNull ImageUrlModel imageUrl);

    /** Fetches the image into the cache. */
    public abstract FutureTarget<File> downloadFile(@NonNull ImageUrlModel imageUrl);

    /** Adds what the cache holds to a diagnostics report. */
    public abstract void loadDiagnostics(JSONObject resultContainer);

    /** Loads the image into the cache, from the network unless it is there already. */
    public FutureTarget<File> load(@NonNull ImageUrlModel imageUrl) {
        return downloadFile(imageUrl);
    }

    /** Loads the image ahead of its showing, as {@link #load} does. */
    public FutureTarget<File> prefetch(@NonNull ImageUrlModel imageUrl) {
        return load(imageUrl);
    }
}
