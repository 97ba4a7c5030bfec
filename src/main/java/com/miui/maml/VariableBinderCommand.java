/*
 * Refreshes a variable binder found by name. The constructor accepts only the "refresh" command,
 * init looks the binder up on the root, and doPerform refreshes it when both were found.
 */
package com.miui.maml;

import com.miui.maml.data.VariableBinder;
import com.miui.maml.elements.ScreenElement;

import org.w3c.dom.Element;

class VariableBinderCommand extends ActionCommand {
    public static final String TAG_NAME = "BinderCommand";
    private VariableBinder mBinder;
    private Command mCommand = Command.Invalid;
    private String mName;

    private enum Command {
        Refresh,
        Invalid
    }

    public VariableBinderCommand(ScreenElement root, Element node) {
        super(root);
        this.mName = node.getAttribute("name");
        // Matching is exact and case-sensitive. Any other value leaves the command Invalid, so
        // perform does nothing.
        if (node.getAttribute("command").equals("refresh")) {
            this.mCommand = Command.Refresh;
        }
    }

    @Override
    protected void doPerform() {
        VariableBinder variableBinder = this.mBinder;
        if (variableBinder != null && this.mCommand == Command.Refresh) {
            variableBinder.refresh();
        }
    }

    @Override
    public void init() {
        this.mBinder = getRoot().findBinder(this.mName);
    }
}
