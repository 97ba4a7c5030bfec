/*
 * Bridges the MAML button callback interface to a MamlButtonActionListener, forwarding each of the
 * four button events with its command string unchanged and returning the listener's result as the
 * handled flag.
 */
package com.miui.launcher.utils;

import com.miui.launcher.views.MamlButtonActionListener;
import com.miui.maml.elements.ButtonScreenElement;

class MamlButtonListenerAdapter implements ButtonScreenElement.ButtonActionListener {
    /**
     * Must be non-null, because every forwarded call dereferences it.
     */
    final MamlButtonActionListener listener;

    MamlButtonListenerAdapter(MamlButtonActionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onButtonUp(String command) {
        return listener.onButtonUp(command);
    }

    @Override
    public boolean onButtonLongClick(String command) {
        return listener.onButtonLongClick(command);
    }

    @Override
    public boolean onButtonDown(String command) {
        return listener.onButtonDown(command);
    }

    @Override
    public boolean onButtonDoubleClick(String command) {
        return listener.onButtonDoubleClick(command);
    }
}
