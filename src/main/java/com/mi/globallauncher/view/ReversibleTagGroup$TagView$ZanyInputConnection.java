/*
 * Wraps the input connection of a tag view so that a soft keyboard deleting exactly one character
 * before the cursor through deleteSurroundingText produces real DEL key events, which key
 * listeners on the view can then react to.
 */
package com.mi.globallauncher.view;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

class ZanyInputConnection extends InputConnectionWrapper {
    final ReversibleTagGroup.TagView tagView;
    public ZanyInputConnection(ReversibleTagGroup.TagView tag, InputConnection target, boolean mutable) {
        super(target, mutable);
        tagView = tag;
    }

    // A single-character backward delete is sent as DEL key down/up events.
    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        if (beforeLength == 1 && afterLength == 0) {
            boolean wasDown = sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_DEL));
            // The key-up is sent only if the key-down succeeded, and true is returned only when
            // both were delivered.
            boolean wasUp = wasDown && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
                    KeyEvent.KEYCODE_DEL));
            return wasDown && wasUp;
        }
        // Any other delete, such as two characters or text after the cursor, passes through
        // unchanged.
        return super.deleteSurroundingText(beforeLength, afterLength);
    }
}
