package miuix.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import miuix.appcompat.widget.Spinner;

/**
 * Stand-in for the UI library's drop-down list row (miuix.preference.DropDownPreference):
 * AndroidX's ListPreference, which offers the same entries in a choice dialog. The library's
 * row keeps its drop-down in mSpinner once bound; this one shows no drop-down, so mSpinner stays
 * null and there is no popup left to close.
 */
public class DropDownPreference extends ListPreference {
    private Spinner mSpinner;

    public DropDownPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
