package io.branch.search;

/**
 * What takes part in a bundle load: the bundle's definition itself, or a no-op
 * ({@link BundlerLoader.NoOpBundleCallback}). The code asks nothing of it.
 */
public interface BundleCallback {
}
