/*
 * Updates, removes or clears the configuration data of an AnimConfigElement target. The
 * constructor builds expressions for the sub-name, the attribute and the value list, and maps the
 * "command" attribute to a Type. doPerform gets the target through TargetCommand.getTarget and
 * forms a key from the target name plus an optional evaluated sub-name. It then dispatches on the
 * Type, and does nothing for INVALID or a target of another class.
 */
package com.miui.maml;

import com.miui.maml.data.Expression;
import com.miui.maml.elements.AnimConfigElement;
import com.miui.maml.elements.ScreenElement;

import org.w3c.dom.Element;

class AnimConfigCommand extends TargetCommand {
    public static final String TAG_NAME = "AnimConfigCommand";
    private Expression mAttr;
    private Type mCommand;
    private Expression mSubName;
    private Expression[] mValuesExp;

    enum Type {
        UPDATE,
        REMOVE,
        CLEAR,
        INVALID
    }

    public AnimConfigCommand(ScreenElement root, Element node) {
        super(root, node);
        this.mSubName = Expression.build(getVariables(), node.getAttribute("subNameExp"));
        this.mAttr = Expression.build(getVariables(), node.getAttribute("attrExp"));
        this.mValuesExp = Expression.buildMultiple(getVariables(), node.getAttribute("valuesExp"));
        String command = node.getAttribute("command");
        // 65535 marks no match. The hash test only filters before equals, so only an exact
        // "update", "remove" or "clear" changes the value. Anything else, including a missing
        // attribute, ends as INVALID.
        char c = 65535;
        int hashCode = command.hashCode();
        if (hashCode != -934610812) {
            if (hashCode != -838846263) {
                if (hashCode == 94746189 && command.equals("clear")) {
                    c = 2;
                }
            } else if (command.equals("update")) {
                c = 0;
            }
        } else if (command.equals("remove")) {
            c = 1;
        }
        if (c == 0) {
            this.mCommand = Type.UPDATE;
        } else if (c == 1) {
            this.mCommand = Type.REMOVE;
        } else if (c != 2) {
            this.mCommand = Type.INVALID;
        } else {
            this.mCommand = Type.CLEAR;
        }
    }

    @Override
    protected void doPerform() {
        Object target = getTarget();
        if (target != null && (target instanceof AnimConfigElement)) {
            AnimConfigElement elm = (AnimConfigElement) target;
            // The key is the target name, then "." and the evaluated sub-name. For example, target
            // "anim" with sub-name "scale" gives "anim.scale". Without a sub-name expression the
            // key is just the target name.
            StringBuilder sb = new StringBuilder();
            sb.append(this.mTargetName);
            String tmp = "";
            sb.append(this.mSubName != null ? "." + this.mSubName.evaluateStr() : tmp);
            String subName = sb.toString();
            // The attribute stays the empty string when no attrExp expression was built.
            if (this.mAttr != null) {
                tmp = this.mAttr.evaluateStr();
            }
            if (this.mCommand == Type.UPDATE) {
                Expression[] expressionArr = this.mValuesExp;
                // UPDATE is skipped when no values expression list was built.
                if (expressionArr != null) {
                    elm.updateConfigData(subName, tmp, expressionArr);
                }
            } else if (this.mCommand == Type.REMOVE) {
                elm.removeConfigData(subName, tmp);
            } else if (this.mCommand == Type.CLEAR) {
                elm.clearConfigData();
            }
        }
    }
}
