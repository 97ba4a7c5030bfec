/*
 * Reports a spinner entry as checked only when its position equals the spinner's current
 * selection, so a checkable adapter marks just the selected row.
 */
package com.miui.home.launcher;

import miuix.appcompat.internal.adapter.SpinnerCheckableArrayAdapter;
import miuix.appcompat.widget.Spinner;

class SpinnerCheckedProvider implements SpinnerCheckableArrayAdapter.CheckedStateProvider
{
    private Spinner mSpinner;
    
    public SpinnerCheckedProvider(final Spinner mSpinner) {
        this.mSpinner = mSpinner;
    }
    
    public boolean isChecked(final int n) {
        return this.mSpinner.getSelectedItemPosition() == n;
    }
}
