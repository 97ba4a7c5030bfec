/*
 * Reads or writes a public field of the command's target through reflection. The constructor
 * records the field name and whether the "method" attribute says get or set. init and doPerform
 * look up the Field on the target's class. doPerform then sets the field from the single prepared
 * parameter or stores its value into the return variable. Lookup and access failures are logged,
 * not thrown.
 */
package com.miui.maml;

import com.miui.maml.elements.ScreenElement;
import com.miui.maml.util.MamlLog;

import java.lang.reflect.Field;

import org.w3c.dom.Element;

class FieldCommand extends ActionCommand.BaseMethodCommand {
    public static final String TAG_NAME = "FieldCommand";
    private Field mField;
    private String mFieldName;
    private boolean mIsSet;

    public FieldCommand(ScreenElement root, Element ele) {
        super(root, ele);
        this.mFieldName = ele.getAttribute("field");
        this.mLogStr = "FieldCommand, " + this.mLogStr + ", field=" + this.mFieldName + "\n";
        String method = ele.getAttribute("method");
        if ("get".equals(method)) {
            // Any value other than "get" or "set" leaves mIsSet at false, so the command acts as a
            // getter.
            this.mIsSet = false;
        } else if ("set".equals(method)) {
            this.mIsSet = true;
        }
    }

    @Override
    public void init() {
        super.init();
        // Only element and variable targets are resolved here. doPerform repeats the lookup
        // whenever mField is still null, for example when the variable held null during init.
        if ((this.mTargetType == TargetType.SCREEN_ELEMENT || this.mTargetType == TargetType.VARIABLE)
                && this.mField == null) {
            loadField();
        }
    }

    /**
     * With no configured class, the runtime class of the current target is used. Class.getField
     * finds only public fields, inherited ones included.
     */
    protected void loadField() {
        if (this.mTargetClass == null) {
            Object target = getTarget();
            if (target != null) {
                this.mTargetClass = target.getClass();
            }
        }
        if (this.mTargetClass != null) {
            try {
                this.mField = this.mTargetClass.getField(this.mFieldName);
            } catch (NoSuchFieldException e) {
                MamlLog.e("ActionCommand", this.mLogStr + e.toString());
            }
        } else {
            MamlLog.e("ActionCommand", this.mLogStr + "class is null.");
        }
    }

    @Override
    protected void doPerform() {
        if (this.mField == null) {
            loadField();
        }
        if (this.mField != null) {
            try {
                if (this.mTargetType == TargetType.SCREEN_ELEMENT || this.mTargetType == TargetType.VARIABLE) {
                    if (this.mIsSet) {
                        prepareParams();
                        // Set needs exactly one parameter value; any other count leaves the field
                        // unchanged.
                        if (this.mParamValues != null && this.mParamValues.length == 1) {
                            this.mField.set(getTarget(), this.mParamValues[0]);
                        }
                    } else if (this.mReturnVar != null) {
                        this.mReturnVar.set(this.mField.get(getTarget()));
                    }
                }
            } catch (IllegalArgumentException e) {
                MamlLog.e("ActionCommand", e.toString());
            } catch (IllegalAccessException e2) {
                MamlLog.e("ActionCommand", e2.toString());
            } catch (NullPointerException e3) {
                MamlLog.e("ActionCommand", this.mLogStr + "Field target is null. " + e3.toString());
            }
        }
    }
}
