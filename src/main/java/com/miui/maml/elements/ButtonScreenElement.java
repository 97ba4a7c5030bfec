package com.miui.maml.elements;

/**
 * A button of a MAML screen (a widget or clock made in MAML).
 */
public class ButtonScreenElement {
    /** Told of the button's presses by the command the button names; true when handled. */
    public interface ButtonActionListener {
        boolean onButtonDown(String command);

        boolean onButtonUp(String command);

        boolean onButtonLongClick(String command);

        boolean onButtonDoubleClick(String command);
    }
}
