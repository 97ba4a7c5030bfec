/*
 * Glide model loader that turns an ImageUrlModel into load data: the model's URL serves as the
 * cache key and its fetcher streams the bytes. FACTORY builds a new stateless loader on each call
 * and has nothing to release at teardown.
 */
package io.branch.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class ImageUrlModelLoader implements ModelLoader<ImageUrlModel, InputStream> {

    public static final ModelLoaderFactory<ImageUrlModel, InputStream> FACTORY
            = new ModelLoaderFactory<ImageUrlModel, InputStream>() {
        @NonNull
        @Override
        public ModelLoader<ImageUrlModel, InputStream> build(
                @NonNull MultiModelLoaderFactory multiFactory) {
            return new ImageUrlModelLoader( );
        }

        @Override
        public void teardown() { }
    };

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull ImageUrlModel imageUrlModel,
                                                   int width, int height,
                                                   @NonNull Options options) {
        // Width, height and options are ignored, so the same data loads at every requested size.
        return new LoadData<>(imageUrlModel.getCacheKey(), imageUrlModel.createFetcher());
    }

    @Override
    public boolean handles(@NonNull ImageUrlModel imageUrlModel) {
        // Accepts every model, so Glide never skips this loader for an ImageUrlModel.
        return true;
    }
}
