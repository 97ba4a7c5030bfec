package com.miui.maml;

import android.content.Context;
import android.content.Intent;

import com.miui.maml.data.Variables;
import com.miui.maml.elements.ScreenElement;

/**
 * A command of a MaML scene, run when an element's action happens (performAction): init once the
 * scene is loaded, perform each time, finish when the scene ends.
 */
public abstract class ActionCommand {
    private final ScreenElement mScreenElement;

    public ActionCommand(ScreenElement screenElement) {
        mScreenElement = screenElement;
    }

    public ScreenElementRoot getRoot() {
        return mScreenElement.getRoot();
    }

    public ScreenElement getScreenElement() {
        return mScreenElement;
    }

    protected Variables getVariables() {
        return getRoot().getVariables();
    }

    public void perform() {
        doPerform();
    }

    protected abstract void doPerform();

    public void init() {
    }

    public void finish() {
    }

    /**
     * Follows a switch of the device (Wi-Fi, Bluetooth ...) for the scene's switch commands, in
     * five states: 0 off, 1 on, 2 turning on, 3 turning off, 4 unknown. The actual state is asked
     * of the device; the tracked one follows the device's broadcasts and the turns asked of it.
     */
    public abstract static class StateTracker {
        private int mCurrentState = 4;

        /** The switch's state as the device tells it now. */
        public abstract int getActualState(Context context);

        /** A broadcast of the device about the switch came. */
        public abstract void onActualStateChange(Context context, Intent intent);

        /** Asks the device to turn the switch on or off. */
        protected abstract void requestStateChange(Context context, boolean desiredState);

        public int getCurrentState() {
            return mCurrentState;
        }

        public void setCurrentState(Context context, int state) {
            mCurrentState = state;
        }

        /** Turns the switch off when it is on or turning on, else on; the state shows the turn. */
        public void toggleState(Context context) {
            int actual = getActualState(context);
            boolean turnOn = actual != 1 && actual != 2;
            setCurrentState(context, turnOn ? 2 : 3);
            requestStateChange(context, turnOn);
        }
    }
}
