package miuix.preference;

import androidx.preference.PreferenceFragmentCompat;

/**
 * Stand-in for the UI library's preference fragment (miuix.preference.PreferenceFragment):
 * AndroidX's PreferenceFragmentCompat, which inflates the screen's XML and lists its rows.
 */
public abstract class PreferenceFragment extends PreferenceFragmentCompat {
}
