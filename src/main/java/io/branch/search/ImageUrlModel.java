/*
 * Pairs an image URL with a type derived from its ImageKey, for loading through Glide. The static
 * table maps ten keys to Constants2 values, and typeFor falls back to DEFAULT for any key not in
 * it. createFetcher asks that type for an OkHttp client from the BranchSearch2 singleton, so each
 * kind of image loads through the client its type picks.
 */
package io.branch.search;

import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ImageUrlModel {

    public static Map<ImageKey, Constants2> typeByKey = new HashMap<ImageKey, Constants2>();

    static {
        typeByKey.put(ImageKey.APP_ICON, Constants2.APP_ICON);
        typeByKey.put(ImageKey.APP_BANNER, Constants2.APP_BANNER);
        typeByKey.put(ImageKey.CONTENT_IMAGE, Constants2.CONTENT_IMAGE);
        typeByKey.put(ImageKey.CONTENT_ICON, Constants2.CONTENT_ICON);
        typeByKey.put(ImageKey.SHORTCUT_ICON, Constants2.SHORTCUT_ICON);
        typeByKey.put(ImageKey.AD_IMAGE, Constants2.AD_IMAGE);
        typeByKey.put(ImageKey.ENTITY_IMAGE, Constants2.ENTITY_IMAGE);
        typeByKey.put(ImageKey.ENTITY_ICON, Constants2.ENTITY_ICON);
        typeByKey.put(ImageKey.SUGGESTION_ICON, Constants2.SUGGESTION_ICON);
        typeByKey.put(ImageKey.HINT_IMAGE, Constants2.HINT_IMAGE);
    }

    public final GlideUrl url;
    public final Constants2 type;
    public final ImageKey key;

    public ImageUrlModel(String url, ImageKey key) {
        this.key = key;
        // The type is fixed at construction; later changes to typeByKey don't affect an existing
        // model.
        this.type = typeFor(key);
        this.url = new GlideUrl(url);
    }

    public static Constants2 typeFor(ImageKey key) {
        Constants2 type = typeByKey.get(key);
        if (type == null) {
            type = Constants2.DEFAULT;
        }
        return type;
    }

    public DataFetcher<InputStream> createFetcher() {
        return new
                OkHttpStreamFetcher(type.clientFor(BranchSearch2.getInstance()), url);
    }

    /**
     * The cache key is the URL alone, so one URL used under two different keys shares one cache
     * entry.
     */
    public Key getCacheKey() {
        return url;
    }
}
