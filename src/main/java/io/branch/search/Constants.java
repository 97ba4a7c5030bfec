package io.branch.search;

/**
 * Common constants/singletons.
 */
public final class Constants {
    /**
     * The default {@link Filter}.
     */
    public static final Filter DEFAULT = new DefaultFilter();
}
