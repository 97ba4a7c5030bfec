package io.branch.search;

import androidx.annotation.Nullable;

/**
 * Common properties of a link result.
 */
public interface LinkResult {
    /**
     * Package name of the app.
     *
     * @return package name
     */
    @Nullable
    String getDestinationPackageName();

    /**
     * The name to call a {@link LinkResult}.
     *
     * @return name
     */
    @Nullable
    String getName();

    /**
     * The URL for an image to display for this {@link LinkResult}.
     *
     * @return url
     */
    @Nullable
    String getImageUrl();

    /**
     * Description of this {@link LinkResult}.
     *
     * @return description
     */
    @Nullable
    String getDescription();
}
