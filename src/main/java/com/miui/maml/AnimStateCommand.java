/*
 * Updates, removes or clears attribute values on an AnimStateElement target. Names and values come
 * from one of two sources. The first is per-item expression lists ("attrsExp", "valuesExp"), whose
 * results go into arrays sized once in the constructor. The second is variables holding a String[]
 * and a double[], looked up by evaluated names at perform time. doPerform resolves the target and
 * dispatches the parsed Type to update, remove or clear.
 */
package com.miui.maml;

import com.miui.maml.data.Expression;
import com.miui.maml.data.Variables;
import com.miui.maml.elements.AnimStateElement;
import com.miui.maml.elements.ScreenElement;

import org.w3c.dom.Element;

class AnimStateCommand extends TargetCommand {
    public static final String TAG_NAME = "AnimStateCommand";
    private Expression mAttrArrayName;
    private String[] mAttrs;
    private Expression[] mAttrsExp;
    private Type mCommand;
    private boolean mIsAttrsValid;
    private boolean mIsValuesValid;
    private Expression mValueArrayName;
    private double[] mValues;
    private Expression[] mValuesExp;

    enum Type {
        UPDATE,
        REMOVE,
        CLEAR,
        INVALID
    }

    public AnimStateCommand(ScreenElement root, Element node) {
        super(root, node);
        Variables vars = getVariables();
        this.mValueArrayName = Expression.build(vars, node.getAttribute("valueArrayNameExp"));
        this.mAttrArrayName = Expression.build(vars, node.getAttribute("attrArrayNameExp"));
        this.mValuesExp = Expression.buildMultiple(vars, node.getAttribute("valuesExp"));
        this.mAttrsExp = Expression.buildMultiple(vars, node.getAttribute("attrsExp"));
        // Each result array is allocated only when isExpressionsValid accepts its list, and it is
        // reused on every perform. Whether the array is null later decides which data source
        // update and remove use.
        this.mIsValuesValid = isExpressionsValid(this.mValuesExp);
        this.mIsAttrsValid = isExpressionsValid(this.mAttrsExp);
        if (this.mIsAttrsValid) {
            this.mAttrs = new String[this.mAttrsExp.length];
        }
        if (this.mIsValuesValid) {
            this.mValues = new double[this.mValuesExp.length];
        }
        String command = node.getAttribute("command");
        // 65535 means no match and ends as INVALID. Only an exact "update", "remove" or "clear"
        // selects another type.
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

    private void update(AnimStateElement elm) {
        String[] strArr = this.mAttrs;
        // The expression source needs both arrays with equal lengths, for example three attribute
        // expressions with three value expressions. A length mismatch falls through to the
        // variable-array source.
        if (strArr != null && this.mValues != null && strArr.length == this.mValues.length) {
            int len = strArr.length;
            for (int i = 0; i < len; i++) {
                // Names and values are evaluated pair by pair into the shared arrays, so the same
                // array objects are passed to updateAttr on every call.
                this.mAttrs[i] = this.mAttrsExp[i].evaluateStr();
                this.mValues[i] = this.mValuesExp[i].evaluate();
            }
            elm.updateAttr(this.mAttrs, this.mValues);
        } else if (this.mAttrArrayName != null && this.mValueArrayName != null) {
            Object attrObj = getVariables().get(this.mAttrArrayName.evaluateStr());
            Object valObj = getVariables().get(this.mValueArrayName.evaluateStr());
            if (attrObj != null && (attrObj instanceof String[]) && valObj != null && (valObj instanceof double[])) {
                elm.updateAttr((String[]) attrObj, (double[]) valObj);
            }
        }
    }

    private void remove(AnimStateElement elm) {
        String[] strArr = this.mAttrs;
        // Remove needs only names. It uses the expression source whenever the name array was
        // allocated, and otherwise the String[] variable named by attrArrayNameExp.
        if (strArr != null) {
            int len = strArr.length;
            for (int i = 0; i < len; i++) {
                this.mAttrs[i] = this.mAttrsExp[i].evaluateStr();
            }
            elm.removeAttr(this.mAttrs);
        } else if (this.mAttrArrayName != null) {
            Object attrObj = getVariables().get(this.mAttrArrayName.evaluateStr());
            if (attrObj != null && (attrObj instanceof String[])) {
                elm.removeAttr((String[]) attrObj);
            }
        }
    }

    @Override
    protected void doPerform() {
        Object target = getTarget();
        // A target that is not an AnimStateElement, or an INVALID command, makes perform do
        // nothing.
        if (target != null && (target instanceof AnimStateElement)) {
            AnimStateElement elm = (AnimStateElement) target;
            if (this.mCommand == Type.UPDATE) {
                update(elm);
            } else if (this.mCommand == Type.REMOVE) {
                remove(elm);
            } else if (this.mCommand == Type.CLEAR) {
                elm.clear();
            }
        }
    }
}
