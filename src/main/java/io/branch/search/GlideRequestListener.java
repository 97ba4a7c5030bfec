package io.branch.search;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Marks an image view with the image it shows ({@code R.id.branch_url_id}) once the image is
 * there, so {@link GlideDrawableLoader#load2} doesn't load it again; a failed load clears the mark.
 * Glide goes on to show the image or the fallback either way.
 */
public class GlideRequestListener implements RequestListener<Drawable> {
    public final GlideDrawableLoader loader;
    public final ImageView imageView;
    public final ImageUrlModel imageUrl;

    public GlideRequestListener(GlideDrawableLoader loader, ImageView imageView, ImageUrlModel imageUrl) {
        this.loader = loader;
        this.imageView = imageView;
        this.imageUrl = imageUrl;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        imageView.setTag(R.id.branch_url_id, null);
        if (e != null) {
            BranchLogger.logException("GlideRequestListener.onLoadFailed", e);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        imageView.setTag(R.id.branch_url_id, imageUrl.getCacheKey());
        return false;
    }
}
