package io.branch.search;

/**
 * The SDK's preference files as the Java files name them.
 */
public final class SharedPrefsFiles {
    public static final BranchSharedPrefs.Files GLIDE_CACHE = BranchSharedPrefs.Files.glide_cache;

    private SharedPrefsFiles() {
    }
}
