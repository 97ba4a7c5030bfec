package com.miui.msa.internal.preinstall.v1;

import android.net.Uri;

/**
 * Answer of the ad SDK's image loading, given on the main thread: the local uri the ad service
 * saved the image under, or null when it has no image for the url.
 */
public interface ImageCallback {
    void onImageLoaded(Uri uri);
}
