/*
 * Builds the dialog with only content text and a positive button, shows it in a bare activity, and
 * checks that the cancel button and title are GONE and the content text is set. Clicking OK must
 * run the listener and close the dialog.
 */
package com.mi.globallauncher.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mi.globallauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The global launcher's dialog shows only the buttons it was given; a button runs its listener and closes it. */
@RunWith(RobolectricTestRunner.class)
public class GeneralFullScreenDialogTest {
    @Test
    public void aButtonRunsItsListenerAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array, so the lambda can set the flag.
        boolean[] clicked = {false};
        GeneralFullScreenDialog dialog = new GeneralFullScreenDialog.Builder(activity)
                .setContent("Terms")
                .setPositiveButton(android.R.string.ok, v -> clicked[0] = true)
                .create();
        dialog.show();
        View view = dialog.getContentView();
        assertEquals(View.GONE, view.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.txt_title).getVisibility());
        assertEquals("Terms", ((TextView) view.findViewById(R.id.txt_content)).getText().toString());
        // Clicking the real button view runs the dialog's own click handling, and with it its
        // listener.
        view.findViewById(R.id.btn_ok).performClick();
        assertTrue(clicked[0]);
        // The dialog must have closed itself after the click; the test never calls dismiss.
        assertFalse(dialog.isShowing());
    }
}
