package miuix.os;

import android.os.SystemProperties;

/**
 * Stand-in for the UI library's miuix.os.Build: launcher variant flags read from system
 * properties, false unless a property sets them.
 */
public class Build {
    /** The launcher runs as its global (Play-distributed) variant. */
    public static final boolean IS_PELMELIO_LAUNCHER =
            SystemProperties.getBoolean("ro.build.flag.is_pelmelio_launcher", false);
    /** The launcher runs with the HyperArt lock-screen clock styles. */
    public static final boolean IS_HYPERART_LAUNCHER =
            SystemProperties.getBoolean("ro.build.flag.is_hyperart_launcher", false);
}
