package com.miui.maml;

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
}
