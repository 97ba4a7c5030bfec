/*
 * Asks a target screen element to perform a named action, taken from the fixed "action" attribute
 * or, when that attribute is empty, from an "actionExp" expression evaluated on each perform;
 * TargetCommand finds the target.
 */
package com.miui.maml;

import android.text.TextUtils;

import com.miui.maml.data.Expression;
import com.miui.maml.elements.ScreenElement;

import org.w3c.dom.Element;

class ActionPerformCommand extends TargetCommand {
    public static final String TAG_NAME = "ActionCommand";
    private String mAction;
    private Expression mActionExp;

    public ActionPerformCommand(ScreenElement root, Element node) {
        super(root, node);
        this.mAction = node.getAttribute("action");
        // An empty attribute is turned into null so that doPerform can tell the fixed-name case
        // from the expression case.
        if (TextUtils.isEmpty(this.mAction)) {
            this.mAction = null;
            this.mActionExp = Expression.build(getVariables(), node.getAttribute("actionExp"));
        }
    }

    @Override
    public void doPerform() {
        String action;
        ScreenElement target = (ScreenElement) getTarget();
        if (target != null) {
            if (this.mAction != null) {
                target.performAction(this.mAction);
            } else if (this.mActionExp != null && (action = this.mActionExp.evaluateStr()) != null) {
                target.performAction(action);
            }
        }
    }
}
