package io.branch.search;

import io.branch.search.internal.interfaces.LocalInterface;

/**
 * The local interface's settings as the remote configuration drives them: when the settings
 * version changes, the installed apps are indexed again.
 */
public class LocalSettings {

    /** Told of a new settings version. */
    public interface VersionListener {
        void onVersionChanged(int version);
    }

    public final VersionListener versionListener;

    public LocalSettings(LocalInterface localInterface) {
        versionListener = version -> localInterface.post(LocalInterface.getDelegate(localInterface)::indexPackages);
    }
}
