/*
 * Builds the list rows for the dialog from a cursor, letting SimpleCursorAdapter do the column
 * binding and then adding a press animation and easy-mode text sizing to each row.
 */
package miui.home.lib.dialog;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import miuix.appcompat.internal.util.EasyModeHelper;
import miuix.internal.util.AnimHelper;

class AlertParamsCursorAdapter extends SimpleCursorAdapter {
    final AlertController.AlertParams params;

    AlertParamsCursorAdapter(AlertController.AlertParams params, Context context, int layout, Cursor c, String[] from, int[] to) {
        super(context, layout, c, from, to);
        this.params = params;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Only a newly created row gets the press animation, so a recycled view passed back in as
        // convertView is not given it a second time.
        if (convertView == null) {
            AnimHelper.addPressAnim(view);
        }

        // This runs on every call, for new and recycled rows, so text1's size is updated each time
        // a row is bound.
        EasyModeHelper.updateTextViewSize((TextView)view.findViewById(android.R.id.text1));
        return view;
    }
}
